/*
 * A builder-style wrapper around one shared OkHttpClient. builder() creates a per-request object
 * that carries a context, a progress flag and an optional LoadingPage and content pair. get, post
 * and postImage build an OkHttp Request and pass it to execute, which shows the dialog and loading
 * state and then enqueues the call. On OkHttp's thread the body is read, and the outcome is posted
 * to the main thread. There the dialog is dismissed, the page switched, and exactly one of the
 * handler's onSuccess, onErrorCode or onFailure is called. Call showProgress and setLoadingPage
 * before the verb, because execute reads them.
 */
package com.pribenix.carmaster.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pribenix.carmaster.utils.Config;
import com.pribenix.carmaster.views.LoadingPage;
import com.pribenix.carmaster.views.coreprogress.listener.ProgressListener;
import com.pribenix.carmaster.views.coreprogress.listener.impl.UIProgressListener;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * One request per builder: HttpClient.builder(context).showProgress(false).get(url, params, handler).
 * All calls share one OkHttpClient; the handler is called on the main thread.
 */
public class HttpClient {
    /**
     * Created lazily on the first construction under the class lock. The timeouts and the cache
     * location are fixed by that first call and shared by every later request.
     */
    private static OkHttpClient client;
    /**
     * Bound to the main Looper, so the posted runnables run on the UI thread whatever thread
     * OkHttp calls back on.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Used for the progress dialog and, on the first construction only, for the cache directory.
     */
    private Context context;
    /**
     * A dialog is shown unless showProgress(false) is called.
     */
    private boolean showProgress = true;
    private LoadingPage loadingPage;
    private View content;

    private HttpClient(Context context) {
        this.context = context;
        // Locking on the class means two threads constructing at once create only one client.
        synchronized (HttpClient.class) {
            if (client == null) {
                client = new OkHttpClient();
                // The Config timeouts are read as milliseconds.
                client.setConnectTimeout(Config.HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
                client.setReadTimeout(Config.HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS);
                client.setCache(new Cache(new File(context.getCacheDir(), Config.RESPONSE_CACHE), Config.RESPONSE_CACHE_SIZE));
            }
        }
    }

    public static HttpClient builder(Context context) {
        return new HttpClient(context);
    }

    /** Shows a progress dialog while the request runs (default true). */
    public HttpClient showProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    /** The page shows loading, then the content on success or the error state on failure. */
    public HttpClient setLoadingPage(LoadingPage loadingPage, View content) {
        this.loadingPage = loadingPage;
        this.content = content;
        return this;
    }

    public void get(String url, Map<String, String> params, HttpResponseHandler handler) {
        // HttpUrl.parse returns null for a malformed or non-http(s) URL, so newBuilder then throws
        // a NullPointerException. params must be non-null, and addQueryParameter percent-encodes
        // each key and value.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        execute(new Request.Builder().url(builder.build()).build(), handler);
    }

    public void post(String url, Map<String, String> params, HttpResponseHandler handler) {
        // Builds a form-encoded body from params, which must be non-null.
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.add(e.getKey(), e.getValue());
        }
        execute(new Request.Builder().url(url).post(builder.build()).build(), handler);
    }

    /** Multipart upload: the "imageFile" entry is a local path sent as the file part. */
    public void postImage(String url, Map<String, String> params, HttpResponseHandler handler, UIProgressListener listener) {
        // The FORM type makes the body multipart/form-data.
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            if ("imageFile".equals(e.getKey())) {
                File file = new File(e.getValue());
                builder.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            } else {
                builder.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        // Wrapped so the listener sees the upload's byte counts while OkHttp writes the body.
        execute(new Request.Builder().url(url).post(new ProgressRequestBody(builder.build(), listener)).build(), handler);
    }

    private void execute(Request request, final HttpResponseHandler handler) {
        // A dialog is shown only for a live Activity. A dialog on a non-Activity context or on a
        // finishing activity fails with a window token error, so those cases get null.
        final ProgressDialog dialog = showProgress && context instanceof Activity && !((Activity) context).isFinishing()
                ? ProgressDialog.show(context, null, "加载中...") : null;
        // Copies the page into the handler so that the default three-argument onSuccess receives
        // it.
        handler.loadingPage = loadingPage;
        if (loadingPage != null) {
            // content is added only when it has no parent. Reusing the same page for repeated
            // requests would otherwise make addView throw an IllegalStateException.
            if (content.getParent() == null) loadingPage.addView(content);
            loadingPage.showPage(LoadingPage.LoadResult.LOADING);
        }
        // enqueue runs the call on OkHttp's thread pool, and both callbacks arrive there rather
        // than on the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                // Posted because the dialog, the page and the handler all touch views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) dialog.dismiss();
                        if (loadingPage != null) loadingPage.showPage(LoadingPage.LoadResult.ERROR);
                        handler.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(final Response response) {
                final String body;
                try {
                    // string() does blocking I/O, so it must run here and not on the main thread;
                    // it also closes the body.
                    body = response.body().string();
                } catch (IOException e) {
                    // A failed body read takes the same path as a network failure, so the handler
                    // gets onFailure with the original request.
                    onFailure(response.request(), e);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) dialog.dismiss();
                        // isSuccessful means a 2xx status. A 200 shows SUCCESS and then calls
                        // onSuccess, while a 404 shows ERROR and calls onErrorCode(404, body).
                        if (response.isSuccessful()) {
                            // The page switches before the handler runs, so the handler can fill
                            // the content that is now visible.
                            if (loadingPage != null) loadingPage.showPage(LoadingPage.LoadResult.SUCCESS);
                            handler.onSuccess(response.code(), response.headers(), body);
                        } else {
                            if (loadingPage != null) loadingPage.showPage(LoadingPage.LoadResult.ERROR);
                            handler.onErrorCode(response.code(), body);
                        }
                    }
                });
            }
        });
    }

    /** Passes a body through, reporting the bytes written to the listener. */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody body;
        private final ProgressListener listener;

        ProgressRequestBody(RequestBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            // If the wrapped body reports -1 for an unknown length, written never equals length,
            // and the done flag stays false.
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The length is read once, before writing starts, and every progress call compares
            // against it.
            final long length = contentLength();
            // Counts the bytes passed to the real sink. For a 3000-byte body written as 2048 and
            // then 952 bytes, the listener gets (2048, 3000, false) and then (3000, 3000, true).
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Forwarding first means the count covers only bytes actually handed on. If
                    // the write throws, no progress is reported for it.
                    super.write(source, byteCount);
                    written += byteCount;
                    // This runs on OkHttp's writing thread, not the main thread.
                    listener.onProgress(written, length, written == length);
                }
            });
            body.writeTo(counting);
            // counting is buffered, so without this flush the last bytes would stay in its buffer,
            // never reach the sink, and never be reported.
            counting.flush();
        }
    }
}
