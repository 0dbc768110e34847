/*
 * Tests the find-car screen reached from the home screen's find-car icon. It covers hot cars in a
 * horizontal strip, hot brands in a grid, and a drawer of series tabs for a chosen brand. It also
 * checks that a second screen shows both hot lists at once after the first has loaded them. open
 * builds the activity from the intent the home screen started, so it gets the same extras as in
 * the app.
 */
package com.pribenix.carmaster.common;

import static com.pribenix.carmaster.TestSupport.next;
import static com.pribenix.carmaster.TestSupport.waitFor;
import static com.pribenix.carmaster.common.home.MainActivityTest.seriesTabs;
import static com.pribenix.carmaster.common.home.MainActivityTest.startHome;
import static com.pribenix.carmaster.common.home.MainActivityTest.tapBrand;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.TestSupport;
import com.pribenix.carmaster.common.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindCarActivityTest {

    static FindCarActivity open() {
        MainActivity main = startHome();
        TestSupport.click(main, R.id.iv_findcar);
        // next(main) is the intent the icon click started.
        return Robolectric.buildActivity(FindCarActivity.class, next(main)).setup().get();
    }

    static ViewGroup hotCars(FindCarActivity a) {
        // Hot car views are the children of the strip's only child.
        return (ViewGroup) ((HorizontalScrollView) a.findViewById(R.id.horizontalScrollView)).getChildAt(0);
    }

    @Test
    public void hotCarsAndHotBrandsOpenSeriesAndDrawer() {
        final FindCarActivity find = open();
        final GridView brands = (GridView) find.findViewById(R.id.myGridView);
        // Both lists arrive from the network, so the test waits for the strip to fill and the grid
        // to get an adapter.
        waitFor(() -> hotCars(find).getChildCount() > 0 && brands.getAdapter() != null);
        assertEquals(3, hotCars(find).getChildCount());
        assertEquals("长风 H6", ((TextView) hotCars(find).getChildAt(1).findViewById(R.id.tv_car_name)).getText().toString());
        assertEquals(View.VISIBLE, find.findViewById(R.id.tv_hotCarTitle).getVisibility());
        assertEquals(4, brands.getAdapter().getCount());

        // Hot car 1 opens the series page for series 2031.
        hotCars(find).getChildAt(1).performClick();
        Intent intent = next(find);
        assertEquals(CarSeriesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2031", intent.getStringExtra("seriesId"));

        // A grid click with no view, at position 2, picks that brand and unlocks the end drawer.
        brands.performItemClick(null, 2, 2); // 冠途
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, ((DrawerLayout) find.findViewById(R.id.drawlayout)).getDrawerLockMode(Gravity.END));
        ListView[] tabs = seriesTabs(find.findViewById(R.id.pagerIndicatorTitle));
        // The first series tab has one row and the second has two.
        assertEquals(1, tabs[0].getCount());
        assertEquals(2, tabs[1].getCount());
    }

    @Test
    public void brandListOpensDrawerAndHotListsComeFromCacheOnceCurrent() {
        final FindCarActivity first = open();
        waitFor(() -> hotCars(first).getChildCount() > 0 && ((GridView) first.findViewById(R.id.myGridView)).getAdapter() != null);
        // This second instance is checked without any wait, so both lists must already be there
        // from the first load.
        FindCarActivity find = Robolectric.setupActivity(FindCarActivity.class);
        assertEquals(3, hotCars(find).getChildCount());
        assertEquals(4, ((GridView) find.findViewById(R.id.myGridView)).getAdapter().getCount());
        // Taps brand 2 in the sorted brand list, which also opens the series drawer.
        tapBrand(find.findViewById(R.id.sortframlayout), 2); // 长风
        ListView[] tabs = seriesTabs(find.findViewById(R.id.pagerIndicatorTitle));
        assertEquals(1, tabs[0].getCount());
        // Tapping the first series row starts the series page with its id.
        tabs[0].performItemClick(null, 0, 0);
        assertEquals("2031", next(find).getStringExtra("seriesId"));
    }

    @Test
    public void unreadableHotCarsShowNone() {
        MainActivity main = startHome();
        // Only the next hot-car answer is HTML instead of JSON.
        TestSupport.SERVER.answerOnce("/system/gethotcarlist", "<html>busy</html>");
        TestSupport.click(main, R.id.iv_findcar);
        final FindCarActivity find = Robolectric.buildActivity(FindCarActivity.class, next(main)).setup().get();
        final long end = System.currentTimeMillis() + 1000;
        // Waits for the grid and for at least a full second, giving a late hot-car strip time to
        // appear before the count is checked.
        waitFor(() -> ((GridView) find.findViewById(R.id.myGridView)).getAdapter() != null && System.currentTimeMillis() > end);
        // The unreadable answer leaves the strip empty instead of failing the screen.
        assertEquals(0, hotCars(find).getChildCount());
    }
}
