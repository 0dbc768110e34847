/*
 * Exercises the order tab of the main screen and a second order list fragment against the order
 * list endpoint. It covers paging, filter switching, failed and unreadable pages, answers that
 * arrive after the view or filter changed, row recycling, the call and detail actions, and the
 * empty state. Failures are produced by pointing the static order list URL at a dead port or an
 * image path and back, and the after-method restores it so no test leaks its URL into the next.
 * settle waits until the HTTP client's dispatcher has no running or queued calls and then idles
 * the main looper, so each check sees the answer already handled.
 */
package com.pribenix.carmaster.common.order;

import static com.pribenix.carmaster.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.TestSupport;
import com.pribenix.carmaster.models.order.OrderListBean;
import com.pribenix.carmaster.common.home.MainActivity;
import com.pribenix.carmaster.network.HttpClient;
import com.pribenix.carmaster.network.HttpUrls;
import com.pribenix.carmaster.storage.SharedPreferencesUtil;
import com.pribenix.carmaster.utils.Config;
import com.pribenix.carmaster.views.LoadingPage;
import com.pribenix.carmaster.views.loadmore.LoadMoreListView;
import com.pribenix.carmaster.views.xlistview.XListView;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class OrdertrackingPagerFragmentTest {
    /**
     * DEAD is port 1 on the loopback address, where the connection fails. UNREADABLE swaps the
     * list path under /master/api for an image path, so a response comes back that is not an order
     * list.
     */
    private static final String ORDERS = TestSupport.SERVER.baseUrl() + "/order/getorderlist", DEAD = "http://127.0.0.1:1/",
            UNREADABLE = ORDERS.replace("/master/api/order/getorderlist", "/img/x.png");
    private MainActivity main;
    private OrdertrackingPagerFragment tab;

    /**
     * The last OrdertrackingPagerFragment in the manager is kept, and the wait on the title ties
     * the start to the first handled answer.
     */
    private void openOrderTab(String title) {
        main = TestSupport.start(MainActivity.class, null);
        TestSupport.click(main, R.id.foot_bar_order);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrdertrackingPagerFragment) tab = (OrdertrackingPagerFragment) f;
        }
        waitForTitle(title);
    }

    @Before
    public void login() {
        // Every test needs a technician session before the main screen starts.
        TestSupport.loginTechnician();
    }

    @After
    public void serveOrders() {
        // GET_ORDER_LIST is static, so a test that fails while pointing it elsewhere would
        // otherwise leave the next test on a dead or unreadable URL.
        HttpUrls.GET_ORDER_LIST = ORDERS;
    }

    /** Runs the main looper until every request has been answered and its answer handled. */
    static void settle() {
        // The client is a private static field of HttpClient, read by reflection to reach its
        // OkHttp dispatcher.
        final Dispatcher d = ((OkHttpClient) ReflectionHelpers.getStaticField(HttpClient.class, "client")).getDispatcher();
        // Zero running plus queued calls means every request has been answered, though its
        // callbacks may still be waiting on the main looper.
        waitFor(() -> d.getRunningCallCount() + d.getQueuedCallCount() == 0);
        // Idling runs those callbacks so the answers reach the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's last row comes into view, as a scroll to the end brings it. */
    static void toEnd(LoadMoreListView list) {
        // Reports first visible item 0 and a visible count equal to the total, for example 31 of
        // 31, so the list sees its last row as shown and asks for the next page.
        list.onScroll(list, 0, list.getCount(), list.getCount());
    }

    /** The next page is asked for twice and does not come: the request fails, then its answer can't be read. */
    static void nextPageFailsTwice(LoadMoreListView list) {
        // DEAD fails at connection, and UNREADABLE answers with a body that can't be read as a
        // list. After each, a further scroll must ask again, which the next round and the final
        // fetch rely on.
        for (String url : new String[]{DEAD, UNREADABLE}) {
            HttpUrls.GET_ORDER_LIST = url;
            toEnd(list);
            settle();
        }
        // Restores the endpoint so the caller's next scroll gets the page.
        HttpUrls.GET_ORDER_LIST = ORDERS;
    }

    /** A recycled row shows nothing of the order it showed before, and its call button again. */
    static void recycledRowsShowTheirOwnOrder(ListView list) {
        // The list's adapter wraps the order adapter with header and footer views, and the wrapped
        // one is asked for items and rows directly.
        Adapter a = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        int with = -1, without = -1;
        // Scans the first page of 30, keeping the last index with a coupon code and the last
        // without. The page must hold both, or getItem(-1) below fails.
        for (int i = 0; i < 30; i++) {
            if (((OrderListBean.OrderListEntity) a.getItem(i)).getCouponsCode() == null) without = i; else with = i;
        }
        // With name, mobile and guide price cleared, this order has nothing to show in its text
        // fields, so any text left in the reused row would come from the previous order.
        OrderListBean.OrderListEntity bare = (OrderListBean.OrderListEntity) a.getItem(without);
        bare.setOrderUserName(null);
        bare.setOrderUserMobile(null);
        bare.setOfficialPriceString(null);
        View row = a.getView(with, null, list);
        assertTrue(((TextView) row.findViewById(R.id.tv_couponsCode)).getText().toString().startsWith("YH"));
        // The row made for the coupon order is reused for the bare one. All four fields must come
        // out empty and the call button hidden.
        row = a.getView(without, row, list);
        for (int id : new int[]{R.id.tv_couponsCode, R.id.tv_contact, R.id.tv_officialPriceString, R.id.tv_wan2}) {
            assertEquals("", ((TextView) row.findViewById(id)).getText().toString());
        }
        assertEquals(View.GONE, row.findViewById(R.id.iv_make_a_call).getVisibility());
        // Reusing the row once more for the coupon order must bring the call button back.
        assertEquals(View.VISIBLE, a.getView(with, row, list).findViewById(R.id.iv_make_a_call).getVisibility());
    }

    /**
     * The title carries the filter and its total, so a matching title marks a handled answer.
     */
    private void waitForTitle(final String title) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return title.equals(tab.mTopbar.getTitleTextView().getText().toString());
            }
        });
    }

    /**
     * Depth-first and the root included, this returns the first view of the type in child order,
     * or null. The detail screen test also uses it.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private LoadMoreListView list() {
        // Looked up again on each call from the tab's current view instead of being kept.
        return find(tab.getView(), LoadMoreListView.class);
    }

    @Test
    public void firstPageThenNextPageThenNoMore() {
        openOrderTab("未完成订单(32)");
        final LoadMoreListView list = list();
        // The first page holds 30 of the 32 orders, and the footer is the extra adapter item.
        assertEquals(30 + 1, list.getAdapter().getCount()); // 30 rows and the footer
        View row = list.getChildAt(0);
        assertEquals("王先生", ((TextView) row.findViewById(R.id.tv_contact)).getText().toString());
        assertEquals("贷款", ((TextView) row.findViewById(R.id.tv_payTypeDes)).getText().toString());
        TextView guide = (TextView) row.findViewById(R.id.tv_officialPriceString);
        // The guide price is drawn struck through: the strike-through bit is set in the paint
        // flags.
        assertTrue(guide.getText().toString().startsWith("指导价:") && (guide.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // 4 of 5 steps done: done steps are highlighted, the last one is grey
        LinearLayout strip = (LinearLayout) row.findViewById(R.id.ll_order_status);
        assertEquals(5, strip.getChildCount());
        TextView first = (TextView) strip.getChildAt(0).findViewById(R.id.tv_title), last = (TextView) strip.getChildAt(4).findViewById(R.id.tv_title);
        assertEquals("下单", first.getText().toString());
        assertEquals(main.getResources().getColor(R.color.text_red_orange), first.getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.text_grey), last.getCurrentTextColor());
        recycledRowsShowTheirOwnOrder(list);

        // the next page fails, then comes unreadable, then comes: each time the next scroll asks for it again
        nextPageFailsTwice(list);
        // Selecting row 29, the last of 30, then scrolling a full list height brings the footer
        // into view, so the list's own scrolling asks for the page instead of toEnd.
        list.setSelection(29); // the last row, then on to the footer
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollListBy(list.getHeight());
        // 32 orders plus the footer means the remaining 2 arrived.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 32 + 1;
            }
        });
        // Position 32 is the footer after 32 rows, and with all orders loaded it shows the no-more
        // text.
        TextView footer = (TextView) list.getAdapter().getView(32, null, list);
        assertEquals("没有更多数据了", footer.getText().toString());
    }

    @Test
    public void filterSwitchesBetweenUnfinishedAndAll() {
        openOrderTab("未完成订单(32)");
        // Tapping the title opens the filter popup, where rl_all picks all orders and rl_exist the
        // unfinished ones.
        tab.mTopbar.getTitleTextView().performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.rl_all).performClick();
        waitForTitle("全部订单(40)");
        assertEquals(30 + 1, list().getAdapter().getCount());

        // 全部 again, then 未完成 before its answer: only the last choice's answer counts
        tab.mTopbar.getTitleTextView().performClick();
        // Two choices back to back before either answer is handled; the title and list must follow
        // the second, so the first answer is dropped when it arrives.
        popup.getContentView().findViewById(R.id.rl_all).performClick();
        popup.getContentView().findViewById(R.id.rl_exist).performClick();
        // settle waits for both requests, so the earlier answer has already come and gone before
        // the checks.
        settle();
        assertEquals("未完成订单(32)", tab.mTopbar.getTitleTextView().getText().toString());
        assertEquals(30 + 1, list().getAdapter().getCount());
    }

    @Test
    public void failureAfterTheTabIsLeftIsDropped() {
        main = TestSupport.start(MainActivity.class, null);
        TestSupport.click(main, R.id.main_footbar_user);
        // Lets whatever the start requested finish before the endpoint is pointed at the dead
        // address.
        settle();
        HttpUrls.GET_ORDER_LIST = DEAD;
        main.findViewById(R.id.foot_bar_order).performClick(); // the order tab asks again
        main.findViewById(R.id.main_footbar_user).performClick(); // and its view is gone before the answer
        // The test passes if handling the failure after the tab's view is gone throws nothing.
        settle();
    }

    @Test
    public void secondOrderListPagesRefreshesAndDropsStaleAnswers() {
        main = TestSupport.start(MainActivity.class, null);
        OrdertrackingPagerFragment2 tab2 = new OrdertrackingPagerFragment2();
        // commitNow attaches the fragment at once, so its first request is under way before
        // settle.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab2).commitNow();
        settle();
        // XListView counts a header and a footer, hence the +2 in the counts below.
        XListView list = find(tab2.getView(), XListView.class);
        recycledRowsShowTheirOwnOrder(list);
        // the next page fails, then comes unreadable, then comes (rows, header and footer)
        nextPageFailsTwice(list);
        toEnd(list);
        settle();
        // All 32 orders, plus header and footer.
        assertEquals(32 + 2, list.getCount());
        // a refresh after the last page offers more again
        tab2.onRefresh();
        settle();
        assertEquals(30 + 2, list.getCount());
        assertEquals("加载更多", ((TextView) list.getAdapter().getView(31, null, list)).getText().toString());
        // another filter chosen while the next page is on its way: that page is dropped
        toEnd(list);
        tab2.mTopbar.getTitleTextView().performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_exist).performClick();
        settle();
        // Still 30 rows: the page answered after the filter changed was not appended.
        assertEquals(30 + 2, find(tab2.getView(), XListView.class).getCount());
    }

    @Test
    public void callAsksThenDialsAndRowOpensDetail() {
        openOrderTab("未完成订单(32)");
        View row = list().getChildAt(0);
        // The call button first asks with a dialog, and its positive button dials.
        row.findViewById(R.id.iv_make_a_call).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = TestSupport.next(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI carries the order's mobile number.
        assertTrue(dial.getData().toString().startsWith("tel:13"));

        row.findViewById(R.id.ll_item_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = TestSupport.next(main);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the order id under orderid.
        assertTrue(detail.getStringExtra("orderid").startsWith("DD"));
    }

    @Test
    public void noOrdersShowsEmptyPage() throws Exception {
        // Readies an account with no orders on the server before logging in as it.
        TestSupport.SERVER.setAccountStatus("13900139000", 4); // a technician without orders
        // Logs in over plain HTTP outside the app, then stores the returned token under
        // Config.TOKEN so the app's requests are made as this account.
        HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.SERVER.baseUrl() + "/user/account/login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("clientVersion=1.0.0&name=13900139000&password=654321".getBytes("UTF-8"));
        String token = new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject().get("token").getAsString();
        SharedPreferencesUtil.setParam(RuntimeEnvironment.getApplication(), Config.TOKEN, token);
        openOrderTab("未完成订单(0)");
        LoadingPage page = find(tab.getView(), LoadingPage.class);
        // LoadingPage keeps one child per LoadResult in enum order, so the EMPTY child is found by
        // its ordinal.
        assertEquals(View.VISIBLE, page.getChildAt(LoadingPage.LoadResult.EMPTY.ordinal()).getVisibility());
        assertEquals(View.GONE, list().getVisibility());
    }
}
