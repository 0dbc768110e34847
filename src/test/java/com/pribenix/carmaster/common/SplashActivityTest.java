/*
 * Drives the splash screen under Robolectric in three launch cases. On a first use it pages
 * through a three-page guide, syncs list versions from the test server into ACache and ends on the
 * login screen. On a later launch by a logged-in technician it shows the logo, then moves to home
 * after a delay. In the last case a version reply that cannot be parsed must leave the cached
 * record alone. ACache and the preferences live in the test application, so each test sets the
 * server and preference state it relies on before it starts the activity.
 */
package com.pribenix.carmaster.common;

import static com.pribenix.carmaster.TestSupport.next;
import static com.pribenix.carmaster.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.TestSupport;
import com.pribenix.carmaster.common.home.MainActivity;
import com.pribenix.carmaster.common.login.LoginActivity;
import com.pribenix.carmaster.storage.ACache;
import com.pribenix.carmaster.storage.InterfaceClientManager;
import com.pribenix.carmaster.storage.SharedPreferencesUtil;
import com.pribenix.carmaster.utils.Config;
import com.pribenix.carmaster.utils.UIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstUseShowsGuideSyncsListsAndOpensLogin() {
        TestSupport.SERVER.reset();
        // With a fresh test application the first-use preference is unset, so the splash builds
        // its guide pager instead of showing the logo.
        final SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ViewPager pager = (ViewPager) splash.findViewById(R.id.pager);
        View home = splash.findViewById(R.id.btnHome);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, pager.getVisibility());
        // The home button stays hidden on the middle page (index 1) and shows only once the last
        // of the three pages (index 2) is current.
        pager.setCurrentItem(1);
        assertEquals(View.GONE, home.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, home.getVisibility());

        // version sync: the server's newer lists replace the asset copies in ACache
        final ACache cache = ACache.get(splash);
        // The sync runs off the main thread, so poll until the HTML5 data is cached and the local
        // version record shows each of the brand, province and master brand list versions above
        // zero.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                InterfaceClientManager local = (InterfaceClientManager) cache.getAsObject(Config.LOCALVERSION);
                return cache.getAsString(Config.HTML5DATA) != null && local.updateCacheInfo.brandListVersion > 0
                        && local.updateCacheInfo.provinceListVersion > 0 && local.updateCacheInfo.masterCarBrandListVersion > 0;
            }
        });
        // The stored brand text now carries a brandListVersion field from the server reply, and
        // the server's version record is kept under LASTVERSION as an InterfaceClientManager.
        assertTrue(cache.getAsString(Config.BRANDDATA).contains("brandListVersion"));
        assertTrue(cache.getAsObject(Config.LASTVERSION) instanceof InterfaceClientManager);

        // Leaving the guide from its last page opens login, clears the first-use flag in the
        // "splash" preferences and stores the running app version as the history version; the
        // later-launch test presets exactly these two values to skip the guide.
        home.performClick();
        assertEquals(LoginActivity.class.getName(), next(splash).getComponent().getClassName());
        assertFalse(splash.getSharedPreferences("splash", Context.MODE_PRIVATE).getBoolean(Config.FIRSTUSE, true));
        assertEquals(UIUtils.getVersion(splash), SharedPreferencesUtil.getParam(splash, Config.HISTORYVERSION, ""));
    }

    @Test
    public void laterLaunchShowsLogoThenHomeWhenLoggedIn() {
        // Preset what a finished first use leaves behind: first-use false and a history version
        // equal to the running version, so the splash shows its logo image rather than the guide.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("splash", Context.MODE_PRIVATE).edit().putBoolean(Config.FIRSTUSE, false).commit();
        SharedPreferencesUtil.setParam(app, Config.HISTORYVERSION, UIUtils.getVersion(app));
        TestSupport.loginTechnician();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.guideImage).getVisibility());
        // Advancing the main looper clock by 600 ms runs the delayed move from logo to home; with
        // a technician logged in the target is MainActivity, and the splash finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unreadableVersionReplyKeepsTheCachedCopy() {
        TestSupport.SERVER.reset();
        final ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        // Seed a cached server record with brand list version 7 before launch, so the test can
        // tell whether the bad reply replaced it.
        InterfaceClientManager cached = new InterfaceClientManager();
        cached.updateCacheInfo.brandListVersion = 7;
        cache.put(Config.LASTVERSION, cached);
        // Only the next call to the version endpoint gets an HTML body instead of the JSON the
        // splash parses.
        TestSupport.SERVER.answerOnce("/system/getupdatecacheinfo", "<html>busy</html>");
        Robolectric.setupActivity(SplashActivity.class);
        // Wait until the HTML5 data is cached and at least one second has passed, which gives the
        // bad version reply time to be handled before the seed is checked.
        final long end = System.currentTimeMillis() + 1000;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cache.getAsString(Config.HTML5DATA) != null && System.currentTimeMillis() > end;
            }
        });
        // The record still holds 7, so the unparsable reply did not overwrite LASTVERSION.
        assertEquals(7, ((InterfaceClientManager) cache.getAsObject(Config.LASTVERSION)).updateCacheInfo.brandListVersion);
    }
}
