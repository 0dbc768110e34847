package com.pribenix.carmaster.hybrid.handle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.pribenix.carmaster.hybrid.HandleResult;
import com.pribenix.carmaster.hybrid.HybridController;
import com.pribenix.carmaster.hybrid.HybridControllerMethod;
import com.pribenix.carmaster.hybrid.HybridEvent;
import com.pribenix.carmaster.hybrid.HybridModel;
import com.pribenix.carmaster.hybrid.WebViewHandler;
import com.pribenix.carmaster.models.PayResult;
import com.pribenix.carmaster.utils.GsonUtils;
import com.pribenix.carmaster.wxapi.WXPayEntryActivity;

@HybridController(authority = "pay", scheme = "ymcar")
public class PayActionHandle {

    @HybridControllerMethod(path = "/alipay")
    public HandleResult aliPayHandle(HybridEvent hybridEvent) {
        final HybridModel hybridModel = hybridEvent.getHybridModel();
        final WebView webView = hybridEvent.getEventSource();

        HandleResult handleResult = HandleResult.NOT_CONSUME;

        if (hybridModel != null) {
            // pay blocks until the payment flow finishes, so it runs off the UI thread. The
            // WebView's context must be an Activity for both PayTask and runOnUiThread.
            new Thread() {
                @Override
                public void run() {
                    final PayTask alipay = new PayTask((Activity) webView.getContext());
                    final String result = alipay.pay(hybridModel.getData().get("orderInfo"));
                    // The reply is posted back through runOnUiThread because the WebView has to be
                    // driven from the UI thread.
                    if (webView.getContext() != null) {
                        ((Activity) webView.getContext()).runOnUiThread(new Runnable() {
                            public void run() {
                                if (!TextUtils.isEmpty(result)) {
                                    PayResult payResult = new PayResult(result);
                                    // Only tradeNo survives from the request data, so the reply
                                    // holds tradeNo plus a message.
                                    String tradeNo = hybridModel.getData().get("tradeNo");
                                    hybridModel.getData().clear();
                                    hybridModel.getData().put("tradeNo", tradeNo);
                                    // PayResult parses the raw result string, and a failed payment
                                    // has its result status appended to the message.
                                    if (payResult.isPaySuc()) {
                                        hybridModel.getData().put("msg", "支付宝支付成功！");
                                        WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(hybridModel));
                                    } else {
                                        hybridModel.getData().put("msg", "支付宝支付失败，" + payResult.getResultStatus());
                                        WebViewHandler.executeFailJS(webView, GsonUtils.toJson(hybridModel));
                                    }
                                } else {
                                    // An empty result string is treated as a failure, with a fixed
                                    // message and no tradeNo.
                                    hybridModel.getData().clear();
                                    hybridModel.getData().put("msg", "支付宝支付失败，返回参数错误!");
                                    WebViewHandler.executeFailJS(webView, GsonUtils.toJson(hybridModel));
                                }
                            }
                        });
                    }
                }
            }.start();
            handleResult = HandleResult.COSUMED;
        }
        return handleResult;
    }

    @HybridControllerMethod(path = "/weixin")
    public HandleResult wechatPayHandle(HybridEvent hybridEvent) {
        HybridModel hybridModel = hybridEvent.getHybridModel();
        WebView webView = hybridEvent.getEventSource();

        HandleResult handleResult = HandleResult.NOT_CONSUME;

        if (hybridModel != null) {
            PackageInfo packageInfo = null;
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, which
                // leaves packageInfo null.
                packageInfo = webView.getContext().getPackageManager().getPackageInfo("com.tencent.mm", 0);
            } catch (PackageManager.NameNotFoundException e) {
                // do nothing
            }
            if (packageInfo == null) {
                // The user sees a toast, and the page gets the cancel callback rather than fail.
                Toast.makeText(webView.getContext(), "微信支付失败，请先安装微信!", Toast.LENGTH_SHORT).show();
                hybridModel.getData().clear();
                hybridModel.getData().put("msg", "微信支付失败，没有安装微信!");
                WebViewHandler.executeCancelJS(webView, GsonUtils.toJson(hybridModel));
            } else {
                // The model goes to the activity as an intent extra keyed by HybridModel's class
                // name. No JS callback is sent from here.
                webView.getContext().startActivity(new Intent(webView.getContext(), WXPayEntryActivity.class).putExtra(HybridModel.class.getName(), hybridModel));
            }
            handleResult = HandleResult.COSUMED;
        }
        return handleResult;
    }
}
