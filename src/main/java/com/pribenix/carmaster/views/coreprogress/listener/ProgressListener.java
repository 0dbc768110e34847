/*
 * Callback that reports bytes read so far against the total length, with a completion flag.
 */
package com.pribenix.carmaster.views.coreprogress.listener;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
