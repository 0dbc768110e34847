/*
 * Exercises the profile screen, reached the way the app reaches it, and provides helpers the other
 * profile tests build on. openMyInfo() resets the fake server and runs splash, login, home and the
 * member tab in order. At each step it waits for the background load the next step depends on, and
 * it keeps home in a static field. serverGet() reads the server's current record with the stored
 * token, so tests confirm what was sent rather than only what the screen shows. Other helpers pick
 * an image through the chooser, find a list inside a drawer and step a drawer's slide.
 */
package com.pribenix.carmaster.common.myinfo;

import static com.pribenix.carmaster.TestSupport.click;
import static com.pribenix.carmaster.TestSupport.next;
import static com.pribenix.carmaster.TestSupport.text;
import static com.pribenix.carmaster.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.TestSupport;
import com.pribenix.carmaster.common.SplashActivity;
import com.pribenix.carmaster.common.home.MainActivity;
import com.pribenix.carmaster.common.login.LoginActivity;
import com.pribenix.carmaster.common.order.OrdertrackingPagerFragment;
import com.pribenix.carmaster.storage.ACache;
import com.pribenix.carmaster.storage.InterfaceClientManager;
import com.pribenix.carmaster.storage.SharedPreferencesUtil;
import com.pribenix.carmaster.utils.Config;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.views.TopBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {
    /**
     * Home screen from the last openMyInfo call, kept so the logout test can check that it closes
     * too.
     */
    static MainActivity home;
    static ActivityController<MyInfoActivity> infoController;

    /** Splash (list sync), login, member tab, header: the profile screen as the app opens it. */
    static MyInfoActivity openMyInfo() {
        // Every call starts from a reset server, so saves from earlier tests do not carry over.
        TestSupport.SERVER.reset();
        final SplashActivity splash = TestSupport.start(SplashActivity.class, new Intent());
        // Login starts only after splash has cached non-zero province and brand list versions,
        // that is, once its list sync finished.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                InterfaceClientManager v = (InterfaceClientManager) ACache.get(splash).getAsObject(Config.LOCALVERSION);
                return v.updateCacheInfo.provinceListVersion > 0 && v.updateCacheInfo.masterCarBrandListVersion > 0;
            }
        });
        // Splash's next intent leads to login, which is filled and submitted as in
        // LoginActivityTest.
        final LoginActivity login = TestSupport.start(LoginActivity.class, next(splash));
        ((EditText) login.findViewById(R.id.et_name)).setText(TestSupport.TECH);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login, R.id.tv_submit);
        Intent main = TestSupport.waitForNext(login);
        home = TestSupport.start(MainActivity.class, main);
        // The order tab beside home loads its list at once; it arrives before the user moves on.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                    if (f instanceof OrdertrackingPagerFragment && f.getView() != null) {
                        TopBarView bar = (TopBarView) f.getView().findViewById(R.id.topbar);
                        return bar.getTitleTextView().getText().toString().contains("(");
                    }
                }
                return false;
            }
        });
        // The member tab loads the user info in the background, so the header is clicked only once
        // the application holds it.
        click(home, R.id.main_footbar_user);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return UIUtils.getApplication().getUserInfo() != null;
            }
        });
        home.findViewById(R.id.rl_root).performClick();
        // setup() takes the profile screen through create, start and resume, so its views are
        // ready when returned.
        infoController = Robolectric.buildActivity(MyInfoActivity.class, next(home)).setup();
        return infoController.get();
    }

    /** What the server now holds for the user: the object under member in the answer to path. */
    static JsonObject serverGet(String path, String member) {
        try {
            String token = (String) SharedPreferencesUtil.getParam(RuntimeEnvironment.getApplication(), Config.TOKEN, "");
            // Failures become unchecked exceptions, so helpers called inside Callables need no
            // throws clause.
            URL url = new URL(TestSupport.SERVER.baseUrl() + path + "?clientVersion=1.0.0&token=" + token);
            return new JsonParser().parse(new InputStreamReader(url.openStream(), "UTF-8")).getAsJsonObject().getAsJsonObject(member);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static JsonObject serverProfile() {
        return serverGet("/user/getuserbaseinfo", "userInfo");
    }

    /**
     * Same depth-first search as RegisterActivityTest.firstList: it returns the first ListView at
     * or below view, or null.
     */
    static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the drawer's slide to its end (nothing draws here, so its scroll is stepped by hand). */
    static void settle(DrawerLayout drawer) {
        // Six 100 ms steps give 600 ms of main-looper time, each followed by computeScroll to
        // advance the slide.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawer.computeScroll();
        }
    }

    /**
     * Polls the server profile until field holds value, since the drawer picks send their update
     * in the background.
     */
    static void waitForServer(final String field, final String value) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return value.equals(serverProfile().get(field).getAsString());
            }
        });
    }

    /** Hands a real image back to the screen as the gallery would, after tapping the picker's second item. */
    static void pickImage(Activity activity, int tapped) throws Exception {
        // An 8x8 PNG written to the cache dir gives the screen a real file to read.
        File file = new File(activity.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        click(activity, tapped);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Index 1 is the chooser's second item, which is expected to start ACTION_PICK for a
        // result.
        chooser.getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        // The file's Uri goes back with RESULT_OK, as the gallery's answer would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void avatarPickedUploadedAndStoredInProfile() throws Exception {
        MyInfoActivity info = openMyInfo();
        assertEquals(TestSupport.TECH, text(info, R.id.tv_phone_number));
        pickImage(info, R.id.iv_user_head);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The upload has landed once the stored head image key carries the UserHeadPhoto/
                // prefix.
                return serverProfile().get("headImageUrl").getAsString().startsWith("UserHeadPhoto/");
            }
        });
        String key = serverProfile().get("headImageUrl").getAsString();
        // The same key must appear in the app's cached user info, and the picked file's local path
        // must appear in preferences.
        assertEquals(key, UIUtils.getApplication().getUserInfo().getUserInfo().getHeadImageUrl());
        assertTrue(((String) SharedPreferencesUtil.getParam(info, Config.USER_HEAD_LOCATION, "")).endsWith("picked.png"));
    }

    @Test
    public void brandAndAreaFromDrawerAreSent() {
        MyInfoActivity info = openMyInfo();
        DrawerLayout drawer = (DrawerLayout) info.findViewById(R.id.drawlayout);
        click(info, R.id.ll_car_brand);
        // The drawer slides rather than snapping, so its open state is checked only after settle.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(info.findViewById(R.id.fl_d)));
        listIn(info.findViewById(R.id.sortframlayout)).performItemClick(null, 0, 0);
        String brand = text(info, R.id.tv_car_brand);
        // Picking item 0 changes the label. The server is then polled until it holds the same
        // brand, and the drawer closes by itself.
        assertFalse(brand.equals("博远"));
        waitForServer("brand", brand);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(info.findViewById(R.id.fl_d)));

        click(info, R.id.ll_location);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(info.findViewById(R.id.fl_d)));
        ListView areas = (ListView) info.findViewById(R.id.listview);
        // Province index 2 turns the list into three cities, and city index 1 gives 广东 深圳. The ids
        // sent are 44 and 4403, and the city id is also cached locally.
        areas.performItemClick(null, 2, 2);
        assertEquals(3, areas.getAdapter().getCount());
        areas.performItemClick(null, 1, 1);
        assertEquals("广东 深圳", text(info, R.id.tv_provice) + " " + text(info, R.id.tv_city));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(info.findViewById(R.id.fl_d)));
        waitForServer("cityId", "4403");
        assertEquals("44", serverProfile().get("provinceId").getAsString());
        assertEquals("4403", ACache.get(info).getAsString(Config.CITYID));
    }

    @Test
    public void locatedCityIsSent() {
        System.setProperty("amap.province", "浙江省");
        System.setProperty("amap.city", "杭州市");
        // The class has no teardown, so the properties are cleared in finally even when an
        // assertion fails.
        try {
            MyInfoActivity info = openMyInfo();
            click(info, R.id.ll_location);
            assertEquals("浙江省 杭州市", text(info, R.id.tv_location_city));
            // Taking the located entry sets the city label to the city alone and sends ids 33 and
            // 3301.
            click(info, R.id.ll_location_dl);
            assertEquals("杭州市", text(info, R.id.tv_city));
            waitForServer("cityId", "3301");
            assertEquals("33", serverProfile().get("provinceId").getAsString());
        } finally {
            System.clearProperty("amap.province");
            System.clearProperty("amap.city");
        }
    }

    @Test
    public void logoutAsksThenClosesAllAndOpensLogin() {
        MyInfoActivity info = openMyInfo();
        click(info, R.id.tv_change_info);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog logs out: profile and home both finish, and login is the next
        // screen.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), next(info).getComponent().getClassName());
        assertTrue(info.isFinishing());
        assertTrue(home.isFinishing());
        // The defaults true and x are the opposites of the expected values, so these checks pass
        // only if logout wrote false and an empty token.
        assertEquals(false, SharedPreferencesUtil.getParam(info, Config.ISLOGIN, true));
        assertEquals("", SharedPreferencesUtil.getParam(info, Config.TOKEN, "x"));
    }
}
