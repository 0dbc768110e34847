/*
 * Checks that the fund bill screen, after login, fills its list with the stub server's three cash
 * records and formats each row's fields for display.
 */
package com.pribenix.carmaster.common;

import static com.pribenix.carmaster.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FundBillActivityTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCashRecordsFromTheServer() {
        TestSupport.loginTechnician();
        FundBillActivity bill = TestSupport.start(FundBillActivity.class, new Intent(RuntimeEnvironment.getApplication(), FundBillActivity.class));
        assertEquals("基金账单", bill.getActionTitleBar().getTitleView().getText().toString());
        final ListView list = bill.lv_content;
        // The records arrive from the network, so the test polls until the adapter holds all
        // three.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Binds row 0 fresh from the adapter rather than reading what is on screen.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("订单佣金提现", text(row, R.id.tv_cash_reason));
        assertEquals("2000.00", text(row, R.id.tv_amount));
        // The bank name ends with a colon, so it reads on from the card number view.
        assertEquals("招商银行北京分行:", text(row, R.id.tv_bank_name));
        // The card number is shown masked, with only its last four digits.
        assertEquals("**** 5678", text(row, R.id.tv_bank_number));
        assertEquals("2016-07-28 15:20", text(row, R.id.tv_time));
        assertEquals("(处理中)", text(row, R.id.tv_status));
        // The third record has a different status from the first, so both status texts are
        // covered.
        assertEquals("(已退回)", text(list.getAdapter().getView(2, null, list), R.id.tv_status));
    }
}
