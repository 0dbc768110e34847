/*
 * Drives the login screen against the shared fake server in TestSupport. The tests cover the
 * two-step first-use guide, a technician reaching home, an account under review being sent to the
 * review page, the local input checks and a wrong-password reply. login() only fills the two
 * fields, and submit() clicks and returns the next started intent. The register tests reuse both
 * helpers.
 */
package com.pribenix.carmaster.common.login;

import static com.pribenix.carmaster.TestSupport.click;
import static com.pribenix.carmaster.TestSupport.next;
import static com.pribenix.carmaster.TestSupport.text;
import static com.pribenix.carmaster.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.TestSupport;
import com.pribenix.carmaster.common.ExamineRegisterActivity;
import com.pribenix.carmaster.common.home.MainActivity;
import com.pribenix.carmaster.storage.SharedPreferencesUtil;
import com.pribenix.carmaster.utils.Config;
import com.pribenix.carmaster.views.TopBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Runs before every test, so an account status changed by one test, such as status 3 below,
     * does not carry into the next.
     */
    @Before
    public void reset() {
        TestSupport.SERVER.reset();
    }

    /**
     * Starts a fresh login screen and types the phone and password without submitting, so callers
     * can inspect the guide or click for themselves.
     */
    static LoginActivity login(String phone, String password) {
        LoginActivity login = TestSupport.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_name)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        return login;
    }

    /**
     * Clicks submit and returns the intent of the activity the screen starts next.
     */
    static Intent submit(final LoginActivity login) {
        click(login, R.id.tv_submit);
        return TestSupport.waitForNext(login);
    }

    @Test
    public void firstUseGuideThenTechnicianLogsInToHome() {
        LoginActivity login = login(TestSupport.TECH, "123456");
        View guide1 = login.findViewById(R.id.rl_guide1), guide2 = login.findViewById(R.id.rl_guide2);
        // The first start in a test shows guide page one. Each tap hides the current page, so two
        // taps clear the guide before login.
        assertEquals(View.VISIBLE, guide1.getVisibility());
        guide1.performClick();
        assertEquals(View.GONE, guide1.getVisibility());
        assertEquals(View.VISIBLE, guide2.getVisibility());
        guide2.performClick();
        assertEquals(View.GONE, guide2.getVisibility());

        assertEquals(MainActivity.class.getName(), submit(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The defaults null and false mean these checks pass only if login really stored a token
        // and the logged-in flag.
        assertNotNull(SharedPreferencesUtil.getParam(login, Config.TOKEN, null));
        assertEquals(true, SharedPreferencesUtil.getParam(login, Config.ISLOGIN, false));
    }

    @Test
    public void guideOnlyOnceThenFromHelp() {
        // The first start uses up the once-only guide, so only the second start is inspected; the
        // help link then brings the guide back.
        TestSupport.start(LoginActivity.class, new Intent());
        LoginActivity login = TestSupport.start(LoginActivity.class, new Intent());
        assertEquals(View.GONE, login.findViewById(R.id.rl_guide1).getVisibility());
        click(login, R.id.tv_help);
        assertEquals(View.VISIBLE, login.findViewById(R.id.rl_guide1).getVisibility());
    }

    @Test
    public void underReviewOpensReviewPageWhichGoesBack() {
        TestSupport.SERVER.setAccountStatus(TestSupport.TECH, 3);
        LoginActivity login = login(TestSupport.TECH, "123456");
        Intent review = submit(login);
        assertEquals(ExamineRegisterActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("您的申请正在审核中，请耐心等待", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        ExamineRegisterActivity page = TestSupport.start(ExamineRegisterActivity.class, review);
        TopBarView bar = (TopBarView) page.findViewById(R.id.topbar);
        assertEquals(page.getString(R.string.register_examine_bartitle), bar.tvTitle.getText().toString());
        bar.ivLeft.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void checksAndWrongPassword() {
        Context app = RuntimeEnvironment.getApplication();
        // Each row is phone, password and expected toast. An empty phone, a 10-digit phone and an
        // 11-digit phone starting with 12 all get the phone toast. A password of spaces counts as
        // empty, and one of 5 characters is too short.
        String[][] cases = {
                {"", "123456", app.getString(R.string.telephone_empty)},
                {"1380013800", "123456", app.getString(R.string.telephone_empty)},
                {"12800138000", "123456", app.getString(R.string.telephone_empty)},
                {TestSupport.TECH, "  ", app.getString(R.string.tost_password_empty)},
                {TestSupport.TECH, "12345", app.getString(R.string.tost_password_short)},
        };
        for (String[] c : cases) {
            LoginActivity login = login(c[0], c[1]);
            // Cleared after the screen starts, so the latest toast can only come from this click.
            // The assertion message names the failing row.
            ShadowToast.reset();
            click(login, R.id.tv_submit);
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
            assertNull(next(login));
        }

        // Seven characters pass the local checks, so the request reaches the server and is
        // refused. The screen clears only the password and does not navigate.
        LoginActivity login = login(TestSupport.TECH, "1234567");
        click(login, R.id.tv_submit);
        waitForToast("手机号或密码错误");
        assertEquals("", text(login, R.id.et_password));
        assertEquals(TestSupport.TECH, text(login, R.id.et_name));
        assertNull(next(login));
    }
}
