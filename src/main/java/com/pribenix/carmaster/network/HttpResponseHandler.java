package com.pribenix.carmaster.network;

import com.pribenix.carmaster.utils.LogUtils;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.views.LoadingPage;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Callbacks of an HttpClient request, on the main thread. A 2xx response arrives at the fullest
 * onSuccess, and each default hands on to the next simpler form. Another status goes to
 * onErrorCode, a failed exchange to onFailure.
 */
public class HttpResponseHandler {
    /** The page given to HttpClient.setLoadingPage, if any. */
    LoadingPage loadingPage;

    public void onSuccess(int statusCode, Headers headers, String content) {
        onSuccess(statusCode, content, loadingPage);
    }

    public void onSuccess(int statusCode, String content, LoadingPage loadingPage) {
        onSuccess(statusCode, content);
    }

    public void onSuccess(int statusCode, String content) {
        onSuccess(content);
    }

    public void onSuccess(String content) {
    }

    /** Shows the server's resultMessage, when the body carries one. */
    public void onErrorCode(int statusCode, String content) {
        LogUtils.e("HTTP " + statusCode + ": " + content);
        try {
            String message = new JSONObject(content).optString("resultMessage");
            if (message.length() > 0) UIUtils.showToastSafe(UIUtils.getApplication(), message);
        } catch (JSONException e) {
            // not a JSON body: nothing to show
        }
    }

    public void onFailure(Request request, IOException e) {
        LogUtils.e(request.urlString() + ": " + e);
        UIUtils.showToastSafe(UIUtils.getApplication(), "网络连接失败");
    }
}
