package com.pribenix.carmaster.hybrid;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.pribenix.carmaster.utils.Base64Utils;
import com.pribenix.carmaster.utils.GsonUtils;
import com.pribenix.carmaster.utils.LogUtils;

public class WebViewHandler {

    private static final String TAG = "WebViewHandler";

    private HybridFactory mHybridFactory;

    protected WebView mWebView;

    public WebViewHandler(WebView webView) {
        this.mWebView = webView;
        this.mHybridFactory = HybridFactory.getInstance();
    }

    /**
     * Parse failures and exceptions that escape dispatch are caught and reported as NOT_CONSUME.
     */
    public HandleResult handleUrl(String url) {
        HandleResult consume = HandleResult.NOT_CONSUME;
        try {
            consume = handleUri(Uri.parse(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return consume;
    }

    public HandleResult handleUri(Uri uri) {
        HandleResult consume = HandleResult.NOT_CONSUME;
        if (uri == null) return consume;
        String schemeStr = uri.getScheme();
        String authorityStr = uri.getAuthority();
        String tempPath = uri.getPath();
        // A URI with neither a scheme nor an authority, such as a bare relative path, is not
        // dispatched.
        if (!TextUtils.isEmpty(schemeStr) || !TextUtils.isEmpty(authorityStr)) {
            String param = uri.getQueryParameter("param");
            String path = String.format("%s://%s%s", schemeStr, authorityStr, tempPath);
            HybridEvent hybridEvent = new HybridEvent();
            hybridEvent.setEventSource(mWebView);
            // Keeps the full URI, query included, for handlers and for the factory's http
            // fallback.
            hybridEvent.setEventExtras(new Object[]{uri.toString()});
            if (!TextUtils.isEmpty(param)) {
                // getQueryParameter decodes '+' as a space, so spaces are turned back into '+'
                // before Base64 decoding. The decoded text is parsed as JSON into a HybridModel.
                param = Base64Utils.decode(param.replace(" ", "+"));
                HybridModel hybridModel = GsonUtils.fromJson(param, HybridModel.class);
                hybridEvent.setHybridModel(hybridModel);
            }
            consume = mHybridFactory.execute(path, hybridEvent);
        }
        return consume;
    }

    //======================================= 通知js执行结果 begin ============================================

    public static boolean executeDoneJS(WebView webView, String data) {
        return executJS(webView, "onCallbackDone", data);
    }

    public static boolean executeFailJS(WebView webView, String data) {
        return executJS(webView, "onCallbackFail", data);
    }

    public static boolean executeCancelJS(WebView webView, String data) {
        return executJS(webView, "onCallbackCancel", data);
    }

    /**
     * Base64 output contains no quote characters, so encoded data cannot break the single-quoted
     * JS argument, and null or empty data is passed as ''. A true result only means loadUrl was
     * called, not that the script ran.
     */
    public static boolean executJS(WebView webView, String methodName, String data) {
        boolean isSuc = false;
        if (webView != null) {
            webView.loadUrl(String.format("javascript:Prius.%s('%s')", methodName, TextUtils.isEmpty(data) ? "" : Base64Utils.encode(data)));
            isSuc = true;
        } else {
            LogUtils.e(TAG, "mWebView is null! Can't execute js!");
        }
        return isSuc;
    }

    /**
     * Works like the one-argument form, with each argument encoded or left empty on its own.
     */
    public static boolean executJS(WebView webView, String methodName, String data1, String data2) {
        boolean isSuc = false;
        if (webView != null) {
            webView.loadUrl(String.format("javascript:Prius.%s('%s', '%s')", methodName, TextUtils.isEmpty(data1) ? "" : Base64Utils.encode(data1), TextUtils.isEmpty(data2) ? "" : Base64Utils.encode(data2)));
            isSuc = true;
        } else {
            LogUtils.e(TAG, "mWebView is null! Can't execute js!");
        }
        return isSuc;
    }

    //======================================= 通知js执行结果 end ============================================
}
