/*
 * Drives CarSeriesActivity against stub series data. A series page lists years, and each year row
 * holds an inner list of models. The helpers bind rows straight from adapters with a null
 * convertView, so every check sees a freshly bound row rather than what is drawn on screen. The
 * tests toggle colour swatches, switch between in-stock and all models through the title popup,
 * and check the empty page for a series with nothing in stock.
 */
package com.pribenix.carmaster.common;

import static com.pribenix.carmaster.TestSupport.next;
import static com.pribenix.carmaster.TestSupport.waitFor;
import static com.pribenix.carmaster.common.home.MainActivityTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.TestSupport;
import com.pribenix.carmaster.common.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarSeriesActivityTest {

    /** Opened as a series row or hot car opens it; returns once the models have loaded. */
    static CarSeriesActivity open(String seriesId) {
        TestSupport.loginTechnician();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarSeriesActivity.class).putExtra("seriesId", seriesId);
        CarSeriesActivity a = Robolectric.buildActivity(CarSeriesActivity.class, intent).setup().get();
        // Polls until loaded reports the loading page as finished.
        waitFor(() -> loaded(a.mLoadingpage));
        return a;
    }

    static int years(CarSeriesActivity a) {
        // The number of year rows in the outer list.
        return a.mListview.getAdapter().getCount();
    }

    /** The row of a year (a freshly bound row of the outer list). */
    static View year(CarSeriesActivity a, int year) {
        return a.mListview.getAdapter().getView(year, null, a.mListview);
    }

    /** Model j of a year row, bound by its inner list's adapter. */
    static View model(View yearRow, int j) {
        // The inner model list is the first child of the year row's fl_content container.
        ListView inner = (ListView) ((ViewGroup) yearRow.findViewById(R.id.fl_content)).getChildAt(0);
        return inner.getAdapter().getView(j, null, inner);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void headerModelsPricesStockAndColours() {
        final CarSeriesActivity a = open("2021");
        assertEquals("博远 S3", a.mTvCarname.getText().toString());
        // The header image and background load later than the text, so the test waits for both.
        waitFor(() -> a.mIvCiv.getDrawable() != null && a.mTvText.getBackground() != null);
        // The in-stock view is the default, so only one year is listed.
        assertEquals(1, years(a)); // in stock: the two 2016 models
        View year = year(a, 0);
        assertEquals("2016款", text(year, R.id.tv_year));
        View m = model(year, 0);
        assertEquals("1.5L 手动 精英型", text(m, R.id.tv_carname));
        // The price is split across two views: the amount, and a separate unit "/万".
        assertEquals("￥7.39", text(m, R.id.tv_ymPrice));
        assertEquals("/万", text(m, R.id.tv_unit));
        TextView guide = (TextView) m.findViewById(R.id.tv_marketPrice);
        assertEquals("指导价:￥7.99万", guide.getText().toString());
        // The guide price is drawn struck through via the paint flag.
        assertTrue((guide.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("现货", text(m, R.id.tv_Stock));
        // Colour swatches stay hidden until the toggle is pressed.
        assertEquals(View.GONE, m.findViewById(R.id.ll_color).getVisibility());

        a.mTvShowColor.performClick();
        assertEquals("隐藏颜色", a.mTvShowColor.getText().toString());
        // Binds the row again, because the earlier row was bound before the toggle.
        m = model(year(a, 0), 0);
        assertEquals(View.VISIBLE, m.findViewById(R.id.ll_color).getVisibility());
        ViewGroup swatches = (ViewGroup) m.findViewById(R.id.fl_grid_view);
        // Three swatches; the second one carries both the outer and inner colour names.
        assertEquals(3, swatches.getChildCount());
        assertEquals("(外) 星光银", text(swatches.getChildAt(1), R.id.tv_outColorName));
        assertEquals("(內) 黑/灰", text(swatches.getChildAt(1), R.id.tv_inColorName));
        a.mTvShowColor.performClick();
        assertEquals("显示颜色", a.mTvShowColor.getText().toString());
        assertEquals(View.GONE, model(year(a, 0), 0).findViewById(R.id.ll_color).getVisibility());
    }

    @Test
    public void titlePopupSwitchesAllAndInStockAndModelsOpenTheirPage() {
        final CarSeriesActivity a = open("2021");
        TextView title = a.getActionTitleBar().getTitleView();
        // The title starts in the in-stock mode, and tapping it opens the mode popup.
        assertEquals("有货车型", title.getText().toString());
        title.performClick();
        assertTrue(a.popupWindow.isShowing());
        a.popupWindow.getContentView().findViewById(R.id.rl_all).performClick();
        assertFalse(a.popupWindow.isShowing());
        assertEquals("全部车型", title.getText().toString());
        // Choosing all models reloads the list, which now has two years with 2017 first.
        waitFor(() -> years(a) == 2);
        assertEquals("2017款", text(year(a, 0), R.id.tv_year));
        View offSale = model(year(a, 0), 0);
        assertEquals("期货", text(offSale, R.id.tv_Stock));
        // An off-sale model only shows a toast and opens no page.
        offSale.performClick();
        assertEquals("该车型已下架", ShadowToast.getTextOfLatestToast());

        // The second model of the second year opens the detail web page for model 30212, with a
        // share button text.
        model(year(a, 1), 1).performClick();
        Intent page = next(a);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("linkUrl").endsWith("/h5/car_detail.html?modelId=30212"));
        assertEquals("车辆详情", page.getStringExtra("titleStr"));
        assertEquals("分享", page.getStringExtra("rightStr"));

        title.performClick();
        a.popupWindow.getContentView().findViewById(R.id.rl_exist).performClick();
        assertEquals("有货车型", title.getText().toString());
        // Switching back to in-stock reloads the list down to one year.
        waitFor(() -> years(a) == 1);
    }

    @Test
    public void nothingInStockShowsEmptyPageUntilAllIsChosen() {
        final CarSeriesActivity a = open("2023");
        // With nothing in stock, child 2 of the loading page shows and child 3 stays hidden.
        assertEquals(View.VISIBLE, a.mLoadingpage.getChildAt(2).getVisibility()); // no data
        assertEquals(View.GONE, a.mLoadingpage.getChildAt(3).getVisibility());
        a.getActionTitleBar().getTitleView().performClick();
        a.popupWindow.getContentView().findViewById(R.id.rl_all).performClick();
        // Loading all models brings child 3 into view.
        waitFor(() -> a.mLoadingpage.getChildAt(3).getVisibility() == View.VISIBLE);
        assertEquals(1, years(a));
        // The series name is filled from the all-models answer.
        assertEquals("博远 EV", a.mTvCarname.getText().toString());
    }
}
