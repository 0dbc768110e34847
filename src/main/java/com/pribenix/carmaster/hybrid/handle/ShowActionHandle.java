package com.pribenix.carmaster.hybrid.handle;

import android.support.annotation.NonNull;
import android.webkit.WebView;
import android.widget.Toast;

import com.pribenix.carmaster.hybrid.HandleResult;
import com.pribenix.carmaster.hybrid.HybridController;
import com.pribenix.carmaster.hybrid.HybridControllerMethod;
import com.pribenix.carmaster.hybrid.HybridEvent;
import com.pribenix.carmaster.hybrid.HybridModel;

@HybridController(authority = "show", scheme = "ymcar")
public class ShowActionHandle {

    @HybridControllerMethod(path = "/toast")
    public HandleResult showToast(@NonNull HybridEvent hybridEvent) {
        HybridModel hybridModel = hybridEvent.getHybridModel();
        HandleResult handleResult = HandleResult.NOT_CONSUME;
        // Without a model no toast is shown, and NOT_CONSUME is returned to the caller.
        if (hybridModel != null) {
            WebView webView = hybridEvent.getEventSource();
            Toast.makeText(webView.getContext(), hybridModel.getData().get("content"), Toast.LENGTH_SHORT).show();
            handleResult = HandleResult.COSUMED;
        }
        return handleResult;
    }
}
