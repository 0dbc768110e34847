package com.pribenix.carmaster.hybrid.handle;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;

import com.pribenix.carmaster.common.webview.WebViewActivity;
import com.pribenix.carmaster.hybrid.HandleResult;
import com.pribenix.carmaster.hybrid.HybridController;
import com.pribenix.carmaster.hybrid.HybridControllerMethod;
import com.pribenix.carmaster.hybrid.HybridEvent;
import com.pribenix.carmaster.hybrid.HybridModel;

@HybridController(authority = "open", scheme = "ymcar")
public class OpenActionHandle {

    @HybridControllerMethod(path = "/newpage")
    public HandleResult openNewPage(@NonNull HybridEvent hybridEvent) {
        HybridModel hybridModel = hybridEvent.getHybridModel();
        HandleResult handleResult = HandleResult.NOT_CONSUME;
        // Without a model or a non-empty link, nothing starts. The factory's http fallback does
        // not apply to this ymcar key, so the caller gets NOT_CONSUME.
        if (hybridModel != null && !TextUtils.isEmpty(hybridModel.getData().get("link"))) {
            WebView webView = hybridEvent.getEventSource();
            // The title may be absent, in which case the titleStr extra is null.
            webView.getContext().startActivity(new Intent(webView.getContext(), WebViewActivity.class)
                    .putExtra("titleStr", hybridModel.getData().get("title"))
                    .putExtra("linkUrl", hybridModel.getData().get("link")));
            handleResult = HandleResult.COSUMED;
        }
        return handleResult;
    }
}
