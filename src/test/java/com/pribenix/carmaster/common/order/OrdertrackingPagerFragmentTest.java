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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.TestSupport;
import com.pribenix.carmaster.models.order.OrderListBean;
import com.pribenix.carmaster.common.home.MainActivity;
import com.pribenix.carmaster.storage.SharedPreferencesUtil;
import com.pribenix.carmaster.utils.Config;
import com.pribenix.carmaster.views.LoadingPage;
import com.pribenix.carmaster.views.loadmore.LoadMoreListView;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class OrdertrackingPagerFragmentTest {
    private MainActivity main;
    private OrdertrackingPagerFragment tab;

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
        TestSupport.loginTechnician();
    }

    private void waitForTitle(final String title) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return title.equals(tab.mTopbar.getTitleTextView().getText().toString());
            }
        });
    }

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

    private ListView list() {
        return find(tab.getView(), LoadMoreListView.class);
    }

    @Test
    public void firstPageThenNextPageThenNoMore() {
        openOrderTab("未完成订单(32)");
        final ListView list = list();
        assertEquals(30 + 1, list.getAdapter().getCount()); // 30 rows and the footer
        View row = list.getChildAt(0);
        assertEquals("王先生", ((TextView) row.findViewById(R.id.tv_contact)).getText().toString());
        assertEquals("贷款", ((TextView) row.findViewById(R.id.tv_payTypeDes)).getText().toString());
        TextView guide = (TextView) row.findViewById(R.id.tv_officialPriceString);
        assertTrue(guide.getText().toString().startsWith("指导价:") && (guide.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // 4 of 5 steps done: done steps are highlighted, the last one is grey
        LinearLayout strip = (LinearLayout) row.findViewById(R.id.ll_order_status);
        assertEquals(5, strip.getChildCount());
        TextView first = (TextView) strip.getChildAt(0).findViewById(R.id.tv_title), last = (TextView) strip.getChildAt(4).findViewById(R.id.tv_title);
        assertEquals("下单", first.getText().toString());
        assertEquals(main.getResources().getColor(R.color.text_red_orange), first.getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.text_grey), last.getCurrentTextColor());
        // a recycled row keeps no coupon code of the order it showed before
        int with = -1, without = -1;
        for (int i = 0; i < 30; i++) {
            if (((OrderListBean.OrderListEntity) list.getAdapter().getItem(i)).getCouponsCode() == null) without = i; else with = i;
        }
        View recycled = list.getAdapter().getView(with, null, list);
        assertTrue(((TextView) recycled.findViewById(R.id.tv_couponsCode)).getText().toString().startsWith("YH"));
        assertEquals("", ((TextView) list.getAdapter().getView(without, recycled, list).findViewById(R.id.tv_couponsCode)).getText().toString());

        list.setSelection(29); // the last row, then on to the footer
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollListBy(list.getHeight());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 32 + 1;
            }
        });
        TextView footer = (TextView) list.getAdapter().getView(32, null, list);
        assertEquals("没有更多数据了", footer.getText().toString());
    }

    @Test
    public void filterSwitchesBetweenUnfinishedAndAll() {
        openOrderTab("未完成订单(32)");
        tab.mTopbar.getTitleTextView().performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.rl_all).performClick();
        waitForTitle("全部订单(40)");
        assertEquals(30 + 1, list().getAdapter().getCount());

        tab.mTopbar.getTitleTextView().performClick();
        popup.getContentView().findViewById(R.id.rl_exist).performClick();
        waitForTitle("未完成订单(32)");
    }

    @Test
    public void callAsksThenDialsAndRowOpensDetail() {
        openOrderTab("未完成订单(32)");
        View row = list().getChildAt(0);
        row.findViewById(R.id.iv_make_a_call).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = TestSupport.next(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:13"));

        row.findViewById(R.id.ll_item_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = TestSupport.next(main);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("orderid").startsWith("DD"));
    }

    @Test
    public void noOrdersShowsEmptyPage() throws Exception {
        TestSupport.SERVER.setAccountStatus("13900139000", 4); // a technician without orders
        HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.SERVER.baseUrl() + "/user/account/login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("clientVersion=1.0.0&name=13900139000&password=654321".getBytes("UTF-8"));
        String token = new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject().get("token").getAsString();
        SharedPreferencesUtil.setParam(RuntimeEnvironment.getApplication(), Config.TOKEN, token);
        openOrderTab("未完成订单(0)");
        LoadingPage page = find(tab.getView(), LoadingPage.class);
        assertEquals(View.VISIBLE, page.getChildAt(LoadingPage.LoadResult.EMPTY.ordinal()).getVisibility());
        assertEquals(View.GONE, list().getVisibility());
    }
}
