/*
 * Covers the home screen reached from the splash. A tapped brand unlocks the right-hand drawer
 * with in-stock and reserve series tabs, and the footer tabs switch pages, with a toast on the
 * first back press. Banner ads scroll on a timer, refresh and are read from cache, and further
 * rows open find-car and web pages. startHome prepares a logged-in later launch, waits for the
 * splash's list sync, runs the 600 ms logo delay and builds MainActivity from the intent the
 * splash started; the help tab tests enter home through it. find, tapBrand, seriesTabs and loaded
 * search view trees and wait for asynchronous lists to fill before the tests act.
 */
package com.pribenix.carmaster.common.home;

import static com.pribenix.carmaster.TestSupport.click;
import static com.pribenix.carmaster.TestSupport.next;
import static com.pribenix.carmaster.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.TestSupport;
import com.pribenix.carmaster.common.CarSeriesActivity;
import com.pribenix.carmaster.common.FindCarActivity;
import com.pribenix.carmaster.common.SplashActivity;
import com.pribenix.carmaster.common.webview.WebViewActivity;
import com.pribenix.carmaster.storage.ACache;
import com.pribenix.carmaster.storage.InterfaceClientManager;
import com.pribenix.carmaster.storage.SharedPreferencesUtil;
import com.pribenix.carmaster.utils.Config;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.views.bannerview.ViewPagerBannerView;
import com.pribenix.carmaster.views.viewpager.TabsNoscollAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Logged in, a later launch: the splash syncs the lists and opens home. */
    public static MainActivity startHome() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("splash", Context.MODE_PRIVATE).edit().putBoolean(Config.FIRSTUSE, false).commit();
        SharedPreferencesUtil.setParam(app, Config.HISTORYVERSION, UIUtils.getVersion(app));
        TestSupport.loginTechnician();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        final ACache cache = ACache.get(app);
        waitFor(() -> {
            // local is null-checked because the version record may not be written yet when polling
            // starts.
            InterfaceClientManager local = (InterfaceClientManager) cache.getAsObject(Config.LOCALVERSION);
            return cache.getAsString(Config.HTML5DATA) != null && local != null && local.updateCacheInfo.brandListVersion > 0
                    && local.updateCacheInfo.provinceListVersion > 0 && local.updateCacheInfo.masterCarBrandListVersion > 0;
        });
        idle(600);
        // MainActivity is built from the splash's own started intent, so home gets whatever extras
        // the splash put in it.
        return Robolectric.buildActivity(MainActivity.class, next(splash)).setup().get();
    }

    public static void idle(long ms) {
        // Advances the main looper's simulated clock by ms and runs every task that falls due,
        // delayed posts such as the banner timer included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The first view of the type under root, depth first. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V find(View root, Class<V> type) {
        // The root itself is checked first, then each child is searched in turn down to its
        // leaves; a non-group that does not match yields null.
        if (type.isInstance(root)) return (V) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V v = find(((ViewGroup) root).getChildAt(i), type);
            if (v != null) return v;
        }
        return null;
    }

    /** Taps the row of the brand list (rows after the header are sorted A–Z). */
    public static void tapBrand(View root, int index) {
        final ListView brands = find(root.findViewById(R.id.id_swipe_ly), ListView.class);
        // The wait covers the brand list filling asynchronously. ListView positions count header
        // rows, so the position is headers plus index: one header and index 1 give 2, which is
        // passed as both position and id.
        waitFor(() -> brands.getAdapter().getCount() > index);
        int row = brands.getHeaderViewsCount() + index;
        brands.performItemClick(null, row, row);
    }

    /** The series lists of the drawer's in-stock and reserve tabs, once both have loaded. */
    public static ListView[] seriesTabs(View drawer) {
        final ViewPager pager = (ViewPager) drawer.findViewById(R.id.pager);
        // Both pager pages must exist and have hidden their loading view before their ListViews
        // are read.
        waitFor(() -> pager.getChildCount() == 2 && loaded(pager.getChildAt(0)) && loaded(pager.getChildAt(1)));
        return new ListView[]{find(pager.getChildAt(0), ListView.class), find(pager.getChildAt(1), ListView.class)};
    }

    /** A LoadingPage whose loading state (its first child) has gone. */
    public static boolean loaded(View page) {
        // Relies on the loading view being child 0 of the page.
        return ((ViewGroup) page).getChildAt(0).getVisibility() == View.GONE;
    }

    @Test
    public void brandTapOpensSeriesTabsThenCarSeries() {
        MainActivity main = startHome();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.maindrawlayout);
        // The end drawer stays locked closed until a brand is tapped, and the tap unlocks it.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.END));
        tapBrand(main.findViewById(R.id.vp_content), 1); // 博远
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.END));
        ListView[] tabs = seriesTabs(main.findViewById(R.id.pagerIndicatorMainTitle));
        assertEquals(2, tabs[0].getCount()); // 博远 EV has none in stock
        assertEquals(3, tabs[1].getCount());
        tabs[1].performItemClick(null, 2, 2);
        Intent intent = next(main);
        assertEquals(CarSeriesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2023", intent.getStringExtra("seriesId"));
    }

    @Test
    public void brandWithNothingInStockShowsEmptyStockTab() {
        MainActivity main = startHome();
        tapBrand(main.findViewById(R.id.vp_content), 3); // 东岳
        ListView[] tabs = seriesTabs(main.findViewById(R.id.pagerIndicatorMainTitle));
        assertEquals(View.GONE, tabs[0].getVisibility());
        // With nothing in stock the stock list is hidden, and its sibling at index 2 of the same
        // parent is shown in its place.
        assertEquals(View.VISIBLE, ((ViewGroup) tabs[0].getParent()).getChildAt(2).getVisibility());
        assertEquals(View.VISIBLE, tabs[1].getVisibility());
        assertEquals(1, tabs[1].getCount());
    }

    @Test
    public void footerTabsSwitchPagesAndFirstBackToasts() {
        MainActivity main = startHome();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_content);
        assertTrue(pager.getAdapter() instanceof TabsNoscollAdapter);
        // Each tap moves the pager to the next index in turn: order→1, help→2, user→3, home→0,
        // hence (i + 1) % 4. The status bar shows only on order and home.
        int[] buttons = {R.id.foot_bar_order, R.id.foot_bar_help, R.id.main_footbar_user, R.id.foot_bar_home};
        int[] bar = {View.VISIBLE, View.GONE, View.GONE, View.VISIBLE};
        for (int i = 0; i < 4; i++) {
            click(main, buttons[i]);
            assertEquals((i + 1) % 4, pager.getCurrentItem());
            assertEquals(bar[i], main.findViewById(R.id.statusBar).getVisibility());
        }
        idle(3000); // a second press within 2 s of the first exits
        main.onBackPressed();
        assertEquals("再次点击退出车达人", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void bannerAdsScrollOpenTheirPageAndRefresh() {
        MainActivity main = startHome();
        final View top = main.findViewById(R.id.rl_galleryTop);
        // The gallery header becomes visible once the ad answer has been shown.
        waitFor(() -> top.getVisibility() == View.VISIBLE);
        ViewGroup dots = (ViewGroup) main.findViewById(R.id.indicator);
        // Two ads give two indicator dots, with the first one lit.
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isEnabled());
        ACache cache = ACache.get(main);
        assertTrue(cache.getAsString(Config.HOMEDATA).contains("推荐有礼"));
        assertEquals(2, ((InterfaceClientManager) cache.getAsObject(Config.LOCALVERSION)).updateCacheInfo.homeAdListVersion);

        ViewPagerBannerView banner = (ViewPagerBannerView) main.findViewById(R.id.bannerView);
        // 3.1 s of simulated time covers one auto-scroll step, so the banner moves to ad 1 and the
        // lit dot moves with it.
        idle(3100);
        assertEquals(1, banner.getCurrentPosition());
        assertTrue(dots.getChildAt(1).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());
        // Each banner child opens a web page whose link starts with the ad page path, which is
        // derived from the server base by replacing /master/api with /h5/ad.html?id=.
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            Intent intent = next(main);
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue(intent.getStringExtra("linkUrl").startsWith(TestSupport.SERVER.baseUrl().replace("/master/api", "/h5/ad.html?id=")));
        }

        // the refresh brings three ads in place of two while the second is shown
        String ad = "{\"title\":\"t\",\"picUrl\":\"" + TestSupport.SERVER.baseUrl() + "/a.png\",\"linkUrl\":\"x\"}";
        // Queued once, so only this refresh gets the three ads and version 3.
        TestSupport.SERVER.answerOnce("/home/gethomead", "{\"homeAdList\":[" + ad + "," + ad + "," + ad + "],\"homeAdListVersion\":3}");
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.id_swipe_ly);
        swipe.setRefreshing(true);
        // Index 0 of the fragment list is taken as the home fragment; the spinner is set on and
        // onRefresh is called directly, as a pull gesture would do.
        MainPagerFragment home = (MainPagerFragment) main.getSupportFragmentManager().getFragments().get(0);
        home.onRefresh();
        // Each poll advances 100 ms so the delayed close can run between checks.
        waitFor(() -> {
            idle(100); // the spinner closes 1 s after the answer
            return !swipe.isRefreshing();
        });
        assertEquals(3, dots.getChildCount());
        idle(3100);
        // After another scroll period exactly one of the three dots is lit, so the scroll state
        // matches the new dot set.
        int lit = 0;
        for (int i = 0; i < 3; i++) lit += dots.getChildAt(i).isEnabled() ? 1 : 0;
        assertEquals(1, lit);
    }

    @Test
    public void currentAdVersionShowsCachedAds() {
        // A first home launch records home ad version 2 locally, as the banner test checks.
        startHome().finish();
        ACache.get(RuntimeEnvironment.getApplication()).put(Config.HOMEDATA,
                "{\"homeAdList\":[{\"title\":\"t\",\"picUrl\":\"" + TestSupport.SERVER.baseUrl() + "/a.png\",\"linkUrl\":\"x\"}],\"homeAdListVersion\":2}");
        // The cached answer's version matches that record, so this home screen shows the single
        // cached ad at once, not the server's two.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_galleryTop).getVisibility());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.indicator)).getChildCount());
    }

    @Test
    public void findCarAndWebPageRowsOpenTheirScreens() {
        MainActivity main = startHome();
        click(main, R.id.iv_findcar);
        assertEquals(FindCarActivity.class.getName(), next(main).getComponent().getClassName());
        // h5 is the server base with /master/api replaced by /h5/, the root the rows' page links
        // are built on.
        String h5 = TestSupport.SERVER.baseUrl().replace("/master/api", "/h5/");
        int[] rows = {R.id.ll_fundBill, R.id.ll_coupon, R.id.ll_activites};
        String[][] pages = {{"基金账单", "fund_bill.html"}, {"优惠券", "coupons.html"}, {"优惠活动", "activity.html"}};
        for (int i = 0; i < 3; i++) {
            click(main, rows[i]);
            Intent intent = next(main);
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(pages[i][0], intent.getStringExtra("titleStr"));
            assertEquals(h5 + pages[i][1], intent.getStringExtra("linkUrl"));
        }
    }
}
