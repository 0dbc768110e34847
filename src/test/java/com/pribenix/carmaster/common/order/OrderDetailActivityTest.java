/*
 * Walks from the order tab of the main screen into the first order's detail screen and checks what
 * it draws: the title, a five-step status strip, three tabbed pages with fixed names, and the
 * first page's timeline. The timeline's adapter is called directly, with and without a view to
 * reuse, so row binding and recycling are checked apart from scrolling. It ends by tapping the
 * phone action, confirming the dialog and expecting a dial intent. The view search comes from the
 * order list test.
 */
package com.pribenix.carmaster.common.order;

import static com.pribenix.carmaster.TestSupport.waitFor;
import static com.pribenix.carmaster.common.order.OrdertrackingPagerFragmentTest.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.TestSupport;
import com.pribenix.carmaster.common.home.MainActivity;
import com.pribenix.carmaster.views.BaseListView;
import com.pribenix.carmaster.views.loadmore.LoadMoreListView;
import com.pribenix.carmaster.views.viewpagerindicator.TabPageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)

public class OrderDetailActivityTest {

    @Test
    public void firstOrderShowsCarStripOneTabPerSubStatusAndCalls() {
        TestSupport.loginTechnician();
        MainActivity main = TestSupport.start(MainActivity.class, null);
        TestSupport.click(main, R.id.foot_bar_order);
        final ViewGroup root = (ViewGroup) main.findViewById(R.id.vp_content);
        // The list fills from a network answer, so the test polls until it has at least one row.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = find(root, LoadMoreListView.class);
                return list != null && list.getChildCount() > 0;
            }
        });
        // the newest unfinished order: 王先生, paid by loan, 4 of 5 steps done
        find(root, LoadMoreListView.class).getChildAt(0).findViewById(R.id.ll_item_root).performClick();
        // next(main) picks up the intent the row click started, which carries the order id the row
        // put there.
        final OrderDetailActivity detail = TestSupport.start(OrderDetailActivity.class, TestSupport.next(main));
        // The title appears once the detail answer has been handled, so it marks the end of
        // loading.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "王先生的订单(贷款)".equals(detail.getActionTitleBar().getTitleView().getText().toString());
            }
        });
        // Runs work still posted to the main looper before the strip's children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, ((LinearLayout) detail.findViewById(R.id.ll_order_status)).getChildCount());

        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        // Three pages, one per tab name checked below.
        assertEquals(3, pager.getAdapter().getCount());
        // The indicator's first child is the layout holding one text view per tab, in page order.
        LinearLayout tabs = (LinearLayout) ((TabPageIndicator) detail.findViewById(R.id.indicator)).getChildAt(0);
        String[] names = {"订单跟踪", "车辆跟踪", "金融进度"};
        for (int i = 0; i < names.length; i++) assertEquals(names[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        // the first tab's timeline, latest step on top: 7 of 8 steps reached
        ListView timeline = find(pager, BaseListView.class);
        // A null view to reuse makes fresh rows; index 0 is the latest step reached.
        View top = timeline.getAdapter().getView(0, null, timeline), next = timeline.getAdapter().getView(1, null, timeline);
        assertEquals("完成提车", ((TextView) top.findViewById(R.id.tv_state)).getText().toString());
        // The latest step's time field is empty, while the reached step below it carries a time.
        assertEquals("", ((TextView) top.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("办理上牌", ((TextView) next.findViewById(R.id.tv_state)).getText().toString());
        assertEquals(false, ((TextView) next.findViewById(R.id.tv_time)).getText().toString().isEmpty());
        // rows are recycled: a row between the first and the last shows both lines again
        View middle = timeline.getAdapter().getView(1, top, timeline);
        assertEquals(View.VISIBLE, middle.findViewById(R.id.view_line_top).getVisibility());
        // Same check for the bottom line, this time reusing a row made for the last index.
        middle = timeline.getAdapter().getView(1, timeline.getAdapter().getView(timeline.getAdapter().getCount() - 1, null, timeline), timeline);
        assertEquals(View.VISIBLE, middle.findViewById(R.id.view_line_bottom).getVisibility());

        // the phone action in the title bar asks, then dials
        ((ViewGroup) detail.getActionTitleBar().getChildAt(1)).getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dial intent comes from posted work, so the looper is idled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = TestSupport.next(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
    }
}
