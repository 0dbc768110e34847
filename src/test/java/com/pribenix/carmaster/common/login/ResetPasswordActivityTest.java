/*
 * Checks the reset-password screen's local validation and back key. It shows the phone passed as
 * the tel extra and rejects a 20-character password with the password toast. It also rejects a
 * confirmation that differs, and on back it stays open behind a dialog.
 */
package com.pribenix.carmaster.common.login;

import static com.pribenix.carmaster.TestSupport.click;
import static com.pribenix.carmaster.TestSupport.text;
import static com.pribenix.carmaster.common.login.ApplyActivityTest.pressBack;
import static com.pribenix.carmaster.common.login.ApplyActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @Test
    public void opensChecksPasswordsAndBackKeyAsks() {
        ResetPasswordActivity reset = TestSupport.start(ResetPasswordActivity.class, new Intent().putExtra("tel", TestSupport.TECH));
        assertEquals(TestSupport.TECH, text(reset, R.id.tv_telephone));
        type(reset, R.id.et_passord, "12345678901234567890");
        click(reset, R.id.tv_finish);
        assertEquals(reset.getString(R.string.tost_password), ShadowToast.getTextOfLatestToast());
        // abc123 passes the first check, so the differing abc124 confirmation is what triggers the
        // second toast.
        type(reset, R.id.et_passord, "abc123");
        type(reset, R.id.et_nextpassword, "abc124");
        click(reset, R.id.tv_finish);
        assertEquals(reset.getString(R.string.tost_nextpassword), ShadowToast.getTextOfLatestToast());

        // Back is consumed rather than finishing the screen.
        assertTrue(pressBack(reset));
        assertFalse(reset.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
