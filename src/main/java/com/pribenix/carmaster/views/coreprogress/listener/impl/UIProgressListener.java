/*
 * Each report given to onProgress, from any thread, is wrapped in a Runnable posted to one Handler
 * on the main looper, so the UI callbacks run on the main thread in the order the reports were
 * posted.
 */
package com.pribenix.carmaster.views.coreprogress.listener.impl;

import android.os.Handler;
import android.os.Looper;

import com.pribenix.carmaster.views.coreprogress.listener.ProgressListener;

/**
 * Delivers transfer progress on the main thread: onUIStart once with the first report,
 * onUIProgress with every report, onUIFinish once when done.
 */
public abstract class UIProgressListener implements ProgressListener {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read and set only inside posted runnables, so only the main thread touches it; nothing
     * resets it, so an instance gives onUIStart once in its life.
     */
    private boolean started;

    @Override
    public void onProgress(final long bytesWrite, final long contentLength, final boolean done) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    started = true;
                    onUIStart(bytesWrite, contentLength, done);
                }
                onUIProgress(bytesWrite, contentLength, done);
                if (done) {
                    onUIFinish(bytesWrite, contentLength, done);
                }
            }
        });
    }

    public abstract void onUIProgress(long bytesWrite, long contentLength, boolean done);

    public void onUIStart(long bytesWrite, long contentLength, boolean done) {
    }

    public void onUIFinish(long bytesWrite, long contentLength, boolean done) {
    }
}
