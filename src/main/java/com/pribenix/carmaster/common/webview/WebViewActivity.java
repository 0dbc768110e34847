/*
 * Reads the titleStr, rightStr and linkUrl extras, shows the title, optionally adds a right-hand
 * action that opens a share dialog, and loads linkUrl in a WebView with JavaScript enabled. Each
 * URL navigation goes through a WebViewHandler, which may consume it using the handle classes
 * registered with HybridFactory. Payment results arrive later as a WechatPayEvent on EventBus and
 * are answered by running done, cancel or fail JavaScript in the page. The EventBus registration
 * in onCreate is paired with the unregister in onDestroy.
 */
package com.pribenix.carmaster.common.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;

import com.pribenix.carmaster.common.base.ActionBarActivity;
import com.pribenix.carmaster.event.WechatPayEvent;
import com.pribenix.carmaster.hybrid.HandleResult;
import com.pribenix.carmaster.hybrid.HybridFactory;
import com.pribenix.carmaster.hybrid.WebViewHandler;
import com.pribenix.carmaster.hybrid.handle.AppInfoHandle;
import com.pribenix.carmaster.hybrid.handle.LocationHandle;
import com.pribenix.carmaster.hybrid.handle.OpenActionHandle;
import com.pribenix.carmaster.hybrid.handle.PayActionHandle;
import com.pribenix.carmaster.hybrid.handle.ShareActionHandle;
import com.pribenix.carmaster.hybrid.handle.ShowActionHandle;
import com.pribenix.carmaster.utils.GsonUtils;
import com.pribenix.carmaster.views.actionbar.TextAction;
import com.pribenix.carmaster.views.webview.MyWebChromeClient;
import com.pribenix.carmaster.wxapi.ShareHelper;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.velnedor.umeng.ShareDialog;

import de.greenrobot.event.EventBus;

/**
 * 网页页面：标题、分享，以及页面与 App 之间的 ymcar:// 交互
 */
public class WebViewActivity extends ActionBarActivity {

    private WebView webView;
    private String titleStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleStr = getIntent().getStringExtra("titleStr");
        String rightStr = getIntent().getStringExtra("rightStr");
        getActionTitleBar().setTitle(titleStr);
        // The bar's back action is rewired to onBackPressed, so it steps back through web history
        // before it closes the screen.
        getmReturnAction().overWriteBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The right-hand action is added only when rightStr is non-empty, and its label is
        // rightStr itself.
        if (!TextUtils.isEmpty(rightStr)) {
            TextAction shareAction = new TextAction(this, rightStr);
            shareAction.setHorizontalRule(1);
            getActionTitleBar().addAction(shareAction);
            shareAction.setClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share();
                }
            });
        }
        webView = new WebView(this);
        // ActionBarActivity's setContentView places the WebView below the title bar, where it
        // takes all the remaining height.
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new MyWebChromeClient());
        // The handlers are registered before loadUrl, so they are in place before the first page
        // can navigate.
        HybridFactory.getInstance().registerEntity(AppInfoHandle.class, LocationHandle.class, OpenActionHandle.class,
                PayActionHandle.class, ShareActionHandle.class, ShowActionHandle.class);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any result other than NOT_CONSUME returns true, which stops the WebView from
                // loading the URL. NOT_CONSUME returns false, and the WebView loads the URL
                // itself.
                return new WebViewHandler(view).handleUrl(url) != HandleResult.NOT_CONSUME;
            }
        });
        // While the activity is registered, EventBus calls onEventMainThread on the main thread
        // for each posted WechatPayEvent.
        EventBus.getDefault().register(this);
        webView.loadUrl(getIntent().getStringExtra("linkUrl"));
    }

    private void share() {
        // Captures titleStr together with the page's title and URL at the moment of the tap, so
        // the share reflects whatever page is showing then.
        final ShareHelper shareHelper = new ShareHelper(this, titleStr, webView.getTitle(), webView.getUrl());
        new ShareDialog(this) {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // Item 0 shares through handleShareWechat, and any other index shares through
                // handleShareFriend; the dialog is dismissed either way.
                if (index == 0) {
                    shareHelper.handleShareWechat();
                } else {
                    shareHelper.handleShareFriend();
                }
                dismiss();
            }
        }.show();
    }

    /**
     * The event's HybridModel is serialized to JSON and handed to the page. Success runs the done
     * JavaScript, ERR_USER_CANCEL runs the cancel JavaScript, and every other code runs the fail
     * JavaScript.
     */
    public void onEventMainThread(WechatPayEvent event) {
        String data = GsonUtils.toJson(event.getHybridModel());
        if (event.isPaySuccess()) {
            WebViewHandler.executeDoneJS(webView, data);
        } else if (event.getPayCode() == BaseResp.ErrCode.ERR_USER_CANCEL) {
            WebViewHandler.executeCancelJS(webView, data);
        } else {
            WebViewHandler.executeFailJS(webView, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering to a destroyed
        // activity and from keeping a reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
