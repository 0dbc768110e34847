/*
 * WebView chrome client whose progress callback only defers to the default behavior.
 */
package com.pribenix.carmaster.views.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class MyWebChromeClient extends WebChromeClient {

    /**
     * 网页加载进度变化时回调
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

}
