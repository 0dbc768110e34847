package com.pribenix.carmaster.hybrid.handle;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.pribenix.carmaster.hybrid.HandleResult;
import com.pribenix.carmaster.hybrid.HybridController;
import com.pribenix.carmaster.hybrid.HybridControllerMethod;
import com.pribenix.carmaster.hybrid.HybridEvent;
import com.pribenix.carmaster.hybrid.HybridModel;
import com.pribenix.carmaster.hybrid.WebViewHandler;
import com.pribenix.carmaster.utils.AppUtils;
import com.pribenix.carmaster.utils.GsonUtils;

@HybridController(authority = "app", scheme = "ymcar")
public class AppInfoHandle {

    @HybridControllerMethod(path = "/version")
    public HandleResult getVersion(@NonNull HybridEvent hybridEvent) {
        // Reuses the request model so its other fields travel back with the reply. Only the data
        // map is cleared and refilled with the version.
        HybridModel hybridModel = hybridEvent.getHybridModel() != null ? hybridEvent.getHybridModel() : new HybridModel();
        WebView webView = hybridEvent.getEventSource();
        hybridModel.getData().clear();
        hybridModel.getData().put("version", AppUtils.getVersionName(webView.getContext()));
        WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(hybridModel));
        return HandleResult.COSUMED;
    }

    @HybridControllerMethod(path = "/telephone")
    public HandleResult dialPhoneNumber(@NonNull HybridEvent hybridEvent) {
        HybridModel hybridModel = hybridEvent.getHybridModel();
        WebView webView = hybridEvent.getEventSource();
        // ACTION_DIAL only opens the dialer with the number from data key tel filled in. No call
        // is placed and no JS callback is sent.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hybridModel.getData().get("tel")));
        webView.getContext().startActivity(intent);
        return HandleResult.COSUMED;
    }
}
