package com.pribenix.carmaster.hybrid.handle;

import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.velnedor.umeng.ShareDialog;
import com.pribenix.carmaster.hybrid.HandleResult;
import com.pribenix.carmaster.hybrid.HybridController;
import com.pribenix.carmaster.hybrid.HybridControllerMethod;
import com.pribenix.carmaster.hybrid.HybridEvent;
import com.pribenix.carmaster.hybrid.HybridModel;
import com.pribenix.carmaster.wxapi.ShareHelper;

@HybridController(authority = "share", scheme = "ymcar")
public class ShareActionHandle {

    /**
     * Time in milliseconds of the last accepted share request on this instance; 0 until the first
     * one.
     */
    private long mCurtimemills = 0l;

    @HybridControllerMethod(path = "/info")
    public HandleResult shareInfo(@NonNull HybridEvent hybridEvent) {
        // A request within 1000 ms of the last accepted one is reported as consumed without
        // showing anything. If one was accepted at 5000, a call at 5800 gives 800 ≤ 1000 and is
        // dropped, while a call at 6100 gives 1100 and is accepted.
        if (System.currentTimeMillis() - mCurtimemills <= 1000)
            return HandleResult.COSUMED;
        else {
            mCurtimemills = System.currentTimeMillis();
        }
        WebView webView = hybridEvent.getEventSource();
        HybridModel hybridModel = hybridEvent.getHybridModel();
        if (hybridModel != null) {
            // Created on first use with the WebView's context and reused by this instance's later
            // shares.
            if (mShareHelper == null) {
                mShareHelper = new ShareHelper(webView.getContext());
            }
            String title = hybridModel.getData().get("title");
            String content = hybridModel.getData().get("content");
            String sharelink = hybridModel.getData().get("link");
            String iconlink = hybridModel.getData().get("imgLink");
            mShareHelper.setShareInfo(title, iconlink, content, sharelink);
            new ShareDialog(webView.getContext()) {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int index, long arg3) {
                    if (mShareHelper != null) {
                        if (index == 0) {
                            mShareHelper.handleShareWechat();
                        } else if (index == 1) {
                            mShareHelper.handleShareFriend();
                        } else if (index == 2) {
                            mShareHelper.handleShareSinaWeibo();
                        }
                    }
                    // The dialog closes after every click, including indexes other than 0 to 2.
                    dismiss();
                }
            }.show();
            return HandleResult.COSUMED;
        } else {
            return HandleResult.NOT_CONSUME;
        }
    }

    private ShareHelper mShareHelper;
}
