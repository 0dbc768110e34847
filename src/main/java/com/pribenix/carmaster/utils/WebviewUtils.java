/*
 * Collects a URL, a title and a right-hand label through chained setters, then jump starts
 * WebViewActivity with them as intent extras. Any value left unset is passed as a null extra.
 */
package com.pribenix.carmaster.utils;

import android.content.Context;
import android.content.Intent;

import com.pribenix.carmaster.common.webview.WebViewActivity;

/**
 * Opens WebViewActivity with a url, a title and an optional right-action word.
 */
public class WebviewUtils {
    private Context context;
    private String url;
    private String title;
    private String right;

    private WebviewUtils(Context context) {
        this.context = context;
    }

    /**
     * Each call returns a new builder, so values do not carry over from one jump to the next.
     */
    public static WebviewUtils bulider(Context context) {
        return new WebviewUtils(context);
    }

    public WebviewUtils setUrl(String url) {
        this.url = url;
        return this;
    }

    public WebviewUtils setTitle(String title) {
        this.title = title;
        return this;
    }

    public WebviewUtils setRight(String right) {
        this.right = right;
        return this;
    }

    /**
     * May be called again on the same builder, and each call starts another activity with the
     * current values.
     */
    public void jump() {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("titleStr", title);
        intent.putExtra("linkUrl", url);
        intent.putExtra("rightStr", right);
        context.startActivity(intent);
    }
}
