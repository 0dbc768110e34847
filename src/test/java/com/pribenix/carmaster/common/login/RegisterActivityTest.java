/*
 * Walks a shop user from the apply screen's SMS check through registration to the review page.
 * Brand and area are picked from drawers, and the code is either typed or scanned as a QR code
 * through a live capture screen. Setup caches the brand and area lists and grants location.
 * Teardown clears the amap properties that one test sets to supply a located city. The last test
 * checks each required field's toast in turn, then checks that back asks before leaving.
 */
package com.pribenix.carmaster.common.login;

import static com.pribenix.carmaster.TestSupport.SERVER;
import static com.pribenix.carmaster.TestSupport.click;
import static com.pribenix.carmaster.TestSupport.text;
import static com.pribenix.carmaster.TestSupport.waitFor;
import static com.pribenix.carmaster.TestSupport.waitForToast;
import static com.pribenix.carmaster.common.login.ApplyActivityTest.pressBack;
import static com.pribenix.carmaster.common.login.ApplyActivityTest.type;
import static com.pribenix.carmaster.TestSupport.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.content.Intent;
import android.view.View;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.TestSupport;
import com.pribenix.carmaster.common.ExamineRegisterActivity;
import com.pribenix.carmaster.storage.ACache;
import com.pribenix.carmaster.utils.AssetsFileData;
import com.pribenix.carmaster.utils.Config;
import com.pribenix.carmaster.views.zxing.activity.CaptureActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * The registering shop user's phone. After registration, logging in with this phone also lands
     * on the review page.
     */
    static final String SHOP = "13900139000";

    /** The brand and area lists as the splash screen caches them on first use. */
    @Before
    public void cacheLists() {
        SERVER.reset();
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        AssetsFileData af = new AssetsFileData();
        cache.put(Config.BRANDDATA, af.getFromAssets(RuntimeEnvironment.getApplication(), "partbrand.json.txt"));
        cache.put(Config.AREASDATA, af.getFromAssets(RuntimeEnvironment.getApplication(), "getprovincelist.json.txt"));
        // granted before: opening the area drawer asks for the location, not for the permission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void noLocation() {
        // Cleared after every test so only the test that sets them sees a located city. The
        // missing-field test expects the retry label instead.
        System.clearProperty("amap.city");
        System.clearProperty("amap.province");
    }

    /** The shop user verifies the phone with the SMS code alone and is sent on to registration. */
    static RegisterActivity openFromApply() {
        ApplyActivity apply = ApplyActivityTest.open(false);
        type(apply, R.id.et_phone, SHOP);
        // The first tap sends the SMS. The second submits the code the fake server last sent to
        // this phone, and the token in the resulting intent is handed to registration.
        click(apply, R.id.tv_next);
        waitForToast("验证码已发送");
        assertEquals(View.GONE, apply.findViewById(R.id.ll_password).getVisibility());
        type(apply, R.id.et_telephone_code, SERVER.lastSmsCode(SHOP));
        click(apply, R.id.tv_next);
        Intent intent = waitForNext(apply);
        assertNotNull(intent.getStringExtra("token"));
        RegisterActivity register = TestSupport.start(RegisterActivity.class, intent);
        assertEquals(SHOP, text(register, R.id.tv_telephone));
        return register;
    }

    /**
     * Depth-first search that returns the first ListView at or below view, or null. The brand list
     * is nested somewhere inside the sort frame layout.
     */
    static ListView firstList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A camera preview frame (NV21) showing the QR code of the text. */
    static byte[] qrFrame(String text, int width, int height) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        // NV21 holds width*height luma bytes followed by half as many chroma bytes; 640x480 gives
        // 307200 + 153600 = 460800. Only the luma plane is written, dark modules as 0 and light
        // ones as 255, and the chroma half stays zero.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) frame[y * width + x] = (byte) (code.get(x, y) ? 0 : 255);
        return frame;
    }

    static void pickBrand(RegisterActivity register, int position) {
        click(register, R.id.rl_brand);
        // The item is clicked with a null view, and the position doubles as the id.
        firstList(register.findViewById(R.id.sortframlayout)).performItemClick(null, position, position);
    }

    static void pickArea(RegisterActivity register, int province, int city) {
        click(register, R.id.rl_area);
        // One ListView serves both levels. The province click switches it to cities and shows the
        // back arrow, and then the city index is clicked in the same list, so (2, 1) yields 广东 深圳.
        ListView list = (ListView) register.findViewById(R.id.listview);
        list.performItemClick(null, province, province);
        assertEquals(View.VISIBLE, register.findViewById(R.id.iv_areaBack).getVisibility());
        list.performItemClick(null, city, city);
    }

    static void submitToReview(RegisterActivity register) {
        click(register, R.id.tv_next);
        // Register finishes itself once it hands over to the review page.
        assertEquals(ExamineRegisterActivity.class.getName(), waitForNext(register).getComponent().getClassName());
        assertTrue(register.isFinishing());
    }

    @Test
    public void brandAndCityFromDrawersTypedCodeGoesToReview() {
        RegisterActivity register = openFromApply();
        type(register, R.id.et_name, "张师傅");
        pickBrand(register, 0);
        assertEquals("奥驰", text(register, R.id.tv_brand));
        pickArea(register, 2, 1);
        assertEquals("广东 深圳", text(register, R.id.tv_area));
        type(register, R.id.et_code, "QD001");
        submitToReview(register);

        // Logging in with the same phone afterwards also routes to the review page.
        LoginActivity login = LoginActivityTest.login(SHOP, "654321");
        assertEquals(ExamineRegisterActivity.class.getName(), LoginActivityTest.submit(login).getComponent().getClassName());
    }

    @Test
    public void locatedCityAndScannedCodeGoToReview() throws Exception {
        // These properties supply the located province and city shown in the area drawer. Camera
        // is granted up front, as location is in setup.
        System.setProperty("amap.city", "深圳市");
        System.setProperty("amap.province", "广东省");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RegisterActivity register = openFromApply();
        type(register, R.id.et_name, "张师傅");
        pickBrand(register, 3);
        click(register, R.id.rl_area);
        assertEquals("广东省 深圳市", text(register, R.id.tv_location_city));
        // Taking the located entry copies the full names, including their suffixes, into the area
        // field.
        click(register, R.id.ll_location);
        assertEquals("广东省 深圳市", text(register, R.id.tv_area));

        click(register, R.id.iv_erwei);
        // The scan is started for a result. Its intent is read from the for-result queue and
        // reused later to deliver the result back.
        ShadowActivity.IntentForResult scan = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        TestSupport.next(register); // the same start stands in the plain queue too
        CaptureActivity capture = TestSupport.start(CaptureActivity.class, scan.intent);
        // The capture screen's preview surface is the first child of the content view.
        // surfaceCreated is called by hand on each registered callback, and only after that is the
        // mCamera field read.
        SurfaceView surface = (SurfaceView) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        Camera camera = ReflectionHelpers.getField(capture, "mCamera");
        // The frame is built at the camera's own preview size, so its length matches what the
        // preview callback expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(qrFrame("QD002", size.width, size.height));
        // Decoding ends with the capture screen finishing. Its result code and intent are then
        // passed to register through receiveResult with the original scan intent.
        waitFor(capture::isFinishing);
        shadowOf(register).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("QD002", text(register, R.id.et_code));
        submitToReview(register);
    }

    @Test
    public void eachMissingFieldToastsAndBackKeyAsks() {
        // Started directly with the tel extra, skipping the apply flow, because only the local
        // checks are exercised.
        RegisterActivity register = TestSupport.start(RegisterActivity.class, new Intent().putExtra("tel", SHOP));
        // Fields are filled one at a time, and each submit toasts the first field that is still
        // invalid. A Latin name is rejected as a name, then brand, area and code follow in that
        // order.
        type(register, R.id.et_name, "Zhang");
        click(register, R.id.tv_next);
        assertEquals(register.getString(R.string.tost_name), ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_name, "张师傅");
        click(register, R.id.tv_next);
        assertEquals(register.getString(R.string.tost_brand), ShadowToast.getTextOfLatestToast());
        pickBrand(register, 0);
        click(register, R.id.tv_next);
        assertEquals(register.getString(R.string.tost_area), ShadowToast.getTextOfLatestToast());
        pickArea(register, 0, 0);
        click(register, R.id.tv_next);
        assertEquals(register.getString(R.string.tost_carmastercode), ShadowToast.getTextOfLatestToast());
        // No activity is started while any field fails.
        assertEquals(null, shadowOf(register).getNextStartedActivity());

        // no located position: the label offers a retry
        assertEquals("定位失败点击重试", text(register, R.id.tv_location_city));

        // pressBack returning true means the key was handled. The screen stays open and shows a
        // confirm dialog instead.
        assertTrue(pressBack(register));
        assertFalse(register.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
