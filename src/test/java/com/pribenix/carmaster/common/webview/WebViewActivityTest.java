package com.pribenix.carmaster.common.webview;

import static com.pribenix.carmaster.TestSupport.next;
import static com.pribenix.carmaster.TestSupport.start;
import static com.pribenix.carmaster.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.TestSupport;
import com.pribenix.carmaster.hybrid.HybridModel;
import com.pribenix.carmaster.utils.WebviewUtils;
import com.pribenix.carmaster.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Built from the API base URL with /master/api replaced by the page path, so the same server
     * serves the page.
     */
    private static final String PAGE = TestSupport.SERVER.baseUrl().replace("/master/api", "/h5/car_detail.html?modelId=1");
    /**
     * Location answers follow these system properties, so clearing them after each test keeps a
     * set city from carrying over.
     */
    private static final String[] AMAP = {"amap.city", "amap.cityCode", "amap.address"};

    @After
    public void clearLocation() {
        for (String key : AMAP) System.clearProperty(key);
    }

    private static WebViewActivity open(String title, String right) {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The builder starts the screen from the host, and next(host) picks up that intent with
        // the title and right-hand text in it.
        WebviewUtils.bulider(host).setUrl(PAGE).setTitle(title).setRight(right).jump();
        return start(WebViewActivity.class, next(host));
    }

    private static WebView web(Activity page) {
        // The web view is found by position: the second child of the content view's first child.
        return (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }

    /** Navigates the page to ymcar://action?param=Base64(json), as a page's link would. */
    private static boolean nav(WebView web, String action, String json) {
        // The JSON goes into the param query value, Base64-encoded with the standard alphabet.
        String url = "ymcar://" + action + "?param=" + Base64.getEncoder().encodeToString(json.getBytes());
        // The result tells whether the client took the URL itself instead of letting the view load
        // it.
        boolean consumed = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        // Runs posted work, such as starting an activity or loading the answer, before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        return consumed;
    }

    /** The callback the page got last and its decoded data. */
    private static String callback(WebView web) {
        String js = shadowOf(web).getLastLoadedUrl();
        // Cuts out the method name between the 17-character prefix javascript:Prius. and the first
        // parenthesis; onCallbackDone('…') gives onCallbackDone, and any other URL is returned
        // whole.
        return js.startsWith("javascript:Prius.") ? js.substring(17, js.indexOf('(')) : js;
    }

    private static JsonObject data(WebView web) {
        String js = shadowOf(web).getLastLoadedUrl();
        // Takes the text between (' and the closing ') then Base64-decodes it and returns the
        // JSON's data object.
        String arg = js.substring(js.indexOf("('") + 2, js.length() - 2);
        return new JsonParser().parse(new String(Base64.getDecoder().decode(arg))).getAsJsonObject().getAsJsonObject("data");
    }

    private static void installWechat(Activity activity) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // A package named com.tencent.mm is enough for the screen to treat WeChat as installed.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /**
     * The dialog must offer two targets and close on the click. Index 0 sends to a chat session
     * and 1 to moments, as the tests below check.
     */
    private static void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = (GridView) dialog.findViewById(R.id.id_share_select);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void opensPageWithTitleAndSharesItToWechat() {
        WebViewActivity page = open("车辆详情", "分享");
        assertEquals("车辆详情", page.getActionTitleBar().getTitleView().getText().toString());
        assertEquals(PAGE, shadowOf(web(page)).getLastLoadedUrl());
        ArrayList<View> share = new ArrayList<>();
        page.getActionTitleBar().findViewsWithText(share, "分享", View.FIND_VIEWS_WITH_TEXT);
        share.get(0).performClick();
        pick(0);
        // Without WeChat, picking a target only toasts.
        assertEquals("您还没有安装微信,请先安装!", ShadowToast.getTextOfLatestToast());

        installWechat(page);
        // sent keeps growing across calls, so it is cleared to make index 0 this share's request.
        WXAPIFactory.sent.clear();
        share.get(0).performClick();
        pick(0);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("车辆详情", req.message.title);
        assertEquals(PAGE, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0);

        share.clear();
        // With no right-hand text there is no share action in the title bar.
        open("车辆详情", null).getActionTitleBar().findViewsWithText(share, "分享", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(share.isEmpty());
    }

    @Test
    public void appVersionAnswersAndTelephoneDials() {
        WebViewActivity page = open("页面", null);
        WebView web = web(page);
        assertTrue(nav(web, "app/version", "{\"data\":{}}"));
        assertEquals("onCallbackDone", callback(web));
        assertEquals("1.0", data(web).get("version").getAsString());

        // The telephone action opens the dialer with the number rather than placing a call.
        assertTrue(nav(web, "app/telephone", "{\"data\":{\"tel\":\"4008001234\"}}"));
        Intent dial = next(page);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void locationFailsWithItsCodeThenAnswersCityAndAddress() throws Exception {
        WebView web = web(open("页面", null));
        assertTrue(nav(web, "location/city", "{\"data\":{}}"));
        // With no location properties set the request fails, and the message carries the AMap
        // error code.
        assertEquals("onCallbackFail", callback(web));
        assertEquals("定位失败，err=" + AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, data(web).get("msg").getAsString());
        // asked once: the location client is stopped after its answer and the page hears no more
        web.loadUrl("about:blank");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());

        System.setProperty("amap.city", "杭州市");
        System.setProperty("amap.cityCode", "0571");
        System.setProperty("amap.address", "浙江省杭州市西湖区文三路 1 号");
        // With the properties set, city and address requests succeed with their values.
        assertTrue(nav(web, "location/city", "{\"data\":{}}"));
        assertEquals("onCallbackDone", callback(web));
        assertEquals("杭州市", data(web).get("cityName").getAsString());
        assertEquals("0571", data(web).get("cityId").getAsString());
        assertTrue(nav(web, "location/address", "{\"data\":{}}"));
        assertEquals("浙江省杭州市西湖区文三路 1 号", data(web).get("address").getAsString());
    }

    @Test
    public void openNewPageStartsWebPageAndOtherLinksLoadInPlace() {
        WebViewActivity page = open("页面", null);
        WebView web = web(page);
        String link = PAGE.replace("car_detail.html?modelId=1", "activity.html");
        // With a title and a link, open/newpage starts another web page screen showing them.
        assertTrue(nav(web, "open/newpage", "{\"data\":{\"title\":\"优惠活动\",\"link\":\"" + link + "\"}}"));
        WebViewActivity second = start(WebViewActivity.class, next(page));
        assertEquals("优惠活动", second.getActionTitleBar().getTitleView().getText().toString());
        assertEquals(link, shadowOf(web(second)).getLastLoadedUrl());

        // Without title or link the URL is not consumed.
        assertFalse(nav(web, "open/newpage", "{\"data\":{}}"));
        // The link on the page's own server is left to the view, while the other http link is
        // consumed and loaded into the same view by the client.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.shop.example/a.html"));
        assertEquals("http://m.shop.example/a.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void showToastToasts() {
        assertTrue(nav(web(open("页面", null)), "show/toast", "{\"data\":{\"content\":\"已保存\"}}"));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareInfoOpensDialogAndSendsToWechatMoments() {
        WebViewActivity page = open("页面", null);
        installWechat(page);
        WXAPIFactory.sent.clear();
        // The share image is served from the same server.
        String img = PAGE.replace("h5/car_detail.html?modelId=1", "img/color-FF0000.png");
        assertTrue(nav(web(page), "share/info", "{\"data\":{\"title\":\"保养季\",\"content\":\"到店八折\",\"link\":\"" + PAGE + "\",\"imgLink\":\"" + img + "\"}}"));
        pick(1);
        // a collection while the image loads: the share still goes out
        System.gc();
        // Moves the main looper 250 ms per poll so delayed work for the image load runs, until a
        // request has been sent.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return !WXAPIFactory.sent.isEmpty();
        });
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("保养季", req.message.title);
        assertEquals("到店八折", req.message.description);
        assertEquals(PAGE, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0);
    }

    @Test
    public void alipayAnswersThePageWithTheUnpaidFailure() {
        final WebView web = web(open("页面", null));
        assertTrue(nav(web, "pay/alipay", "{\"data\":{\"orderInfo\":\"out_trade_no=T1\",\"tradeNo\":\"T1\"}}"));
        // The alipay answer comes back asynchronously, so the test polls until a javascript: URL
        // is loaded.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(web).getLastLoadedUrl().startsWith("javascript:");
            }
        });
        assertEquals("onCallbackFail", callback(web));
        assertEquals("T1", data(web).get("tradeNo").getAsString());
        // The failure message carries the status 6001, and the answer also carries the trade
        // number.
        assertEquals("支付宝支付失败，6001", data(web).get("msg").getAsString());
    }

    @Test
    public void wechatPayCancelsWithoutWechatElsePaysThroughEntryToThePage() {
        WebViewActivity page = open("页面", null);
        WebView web = web(page);
        String order = "{\"data\":{\"partnerId\":\"P1\",\"prepayId\":\"W1\",\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"paySign\":\"s\"}}";
        assertTrue(nav(web, "pay/weixin", order));
        // Without WeChat the page gets a cancel callback and a toast.
        assertEquals("onCallbackCancel", callback(web));
        assertEquals("微信支付失败，请先安装微信!", ShadowToast.getTextOfLatestToast());

        installWechat(page);
        WXAPIFactory.sent.clear();
        assertTrue(nav(web, "pay/weixin", order));
        // With WeChat, the pay order goes to the entry screen as a HybridModel parcelable keyed by
        // its class name.
        Intent entry = next(page);
        assertEquals(WXPayEntryActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("W1", ((HybridModel) entry.getParcelableExtra(HybridModel.class.getName())).getData().get("prepayId"));
        // Setting up the entry screen sends a PayReq built from the order.
        ActivityController<WXPayEntryActivity> pay = Robolectric.buildActivity(WXPayEntryActivity.class, entry).setup();
        assertEquals("W1", ((PayReq) WXAPIFactory.sent.get(0)).prepayId);
        // The intent the entry screen started is fed back through onNewIntent. After handling it
        // the screen finishes, and the page gets a fail callback carrying the order's partnerId.
        pay.newIntent(next(pay.get()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.get().isFinishing());
        assertEquals("onCallbackFail", callback(web));
        assertEquals("P1", data(web).get("partnerId").getAsString());
    }
}
