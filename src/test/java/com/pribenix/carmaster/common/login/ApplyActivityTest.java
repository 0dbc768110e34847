/*
 * Covers the apply and forgot-password screen opened from login. It checks asking for an SMS code,
 * the 60-second resend countdown, filling the code from an incoming SMS, the field checks, setting
 * a new password, and the back key dialog once a code has gone out. open follows the two ways
 * login starts the screen, with the tag extra "apply" or "forgetpass". receiveSms broadcasts a raw
 * SMS so the screen's receiver fills in the code, and pressBack sends a down and up key pair, then
 * runs pending main looper work. SERVER is reset before each test so earlier SMS codes and queued
 * answers are not seen.
 */
package com.pribenix.carmaster.common.login;

import static com.pribenix.carmaster.TestSupport.SERVER;
import static com.pribenix.carmaster.TestSupport.click;
import static com.pribenix.carmaster.TestSupport.next;
import static com.pribenix.carmaster.TestSupport.text;
import static com.pribenix.carmaster.TestSupport.waitForNext;
import static com.pribenix.carmaster.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.TestSupport;
import com.pribenix.carmaster.common.home.MainActivity;
import com.pribenix.carmaster.views.TopBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ApplyActivityTest {
    static final String NEW_PHONE = "13700137000";

    @Before
    public void reset() {
        SERVER.reset();
    }

    /** Opens ApplyActivity the way the login screen does: its bar's right text, or the forgot link. */
    static ApplyActivity open(boolean forgot) {
        LoginActivity login = TestSupport.start(LoginActivity.class, new Intent());
        if (forgot) {
            click(login, R.id.tv_forgetpass);
        } else {
            ((TopBarView) login.findViewById(R.id.topbar)).getRightTextView().performClick();
        }
        // The mode travels in the tag extra, which is checked before ApplyActivity is started with
        // that same intent.
        Intent intent = next(login);
        assertEquals(forgot ? "forgetpass" : "apply", intent.getStringExtra("tag"));
        return TestSupport.start(ApplyActivity.class, intent);
    }

    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Delivers an SMS (GSM deliver PDU, UCS-2 text) as the phone's radio would. */
    static void receiveSms(String body) throws Exception {
        // UTF-16BE gives two bytes per character, and the last header byte carries the body length
        // in bytes, so a 30-character message gives 60; the body must stay under 128 characters to
        // fit.
        byte[] ud = body.getBytes("UTF-16BE");
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[]{0x00, 0x04, 0x05, (byte) 0x81, 0x01, (byte) 0x80, (byte) 0xF6, 0x00, 0x08,
                0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00, (byte) ud.length});
        pdu.write(ud);
        // The "format" extra tells the platform's SMS parser that the PDU is in 3GPP form.
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // Idle so the receiver's work on the main looper finishes before the test reads the code
        // field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean pressBack(Activity a) {
        // The down event's result is returned, so callers can check that the activity consumed the
        // back key; the up event and the idle then let any dialog or finish take effect.
        boolean down = a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        return down;
    }

    @Test
    public void applyWithCountdownResendAndSmsCodeOpensRegistration() throws Exception {
        ApplyActivity apply = open(false);
        type(apply, R.id.et_phone, NEW_PHONE);
        click(apply, R.id.tv_next);
        waitForToast("验证码已发送");
        // After sending, the code and password rows appear, while the confirm row stays hidden in
        // apply mode and the code button counts down and ignores taps.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.ll_telephone_code).getVisibility());
        assertEquals(View.VISIBLE, apply.findViewById(R.id.ll_password).getVisibility());
        assertEquals(View.GONE, apply.findViewById(R.id.ll_confpassword).getVisibility());
        assertTrue(text(apply, R.id.tv_code).startsWith("剩余"));
        assertFalse(apply.findViewById(R.id.tv_code).isClickable());
        // Sixty simulated seconds run the countdown to its end; the button then offers a resend
        // and is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新验证", text(apply, R.id.tv_code));
        assertTrue(apply.findViewById(R.id.tv_code).isClickable());

        // Toasts are cleared so the wait below matches the resend's own toast, not the first one.
        ShadowToast.reset();
        click(apply, R.id.tv_code);
        waitForToast("验证码已发送");
        assertTrue(text(apply, R.id.tv_code).startsWith("剩余"));
        String code = SERVER.lastSmsCode(NEW_PHONE);

        // The receiver takes the code out of the message text and puts it in the code field.
        receiveSms("您的验证码是" + code + "，10分钟内有效，请勿泄露给他人。");
        assertEquals(code, text(apply, R.id.et_telephone_code));
        type(apply, R.id.et_passord, "abc123");
        click(apply, R.id.tv_next);
        // The next step calls the server, so the test waits for the started intent. Registration
        // receives the phone and a token, and the apply screen closes.
        Intent register = waitForNext(apply);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(NEW_PHONE, register.getStringExtra("tel"));
        assertNotNull(register.getStringExtra("token"));
        assertTrue(apply.isFinishing());
    }

    @Test
    public void forgotPasswordThenNewPasswordLogsIn() {
        ApplyActivity apply = open(true);
        type(apply, R.id.et_phone, TestSupport.TECH);
        click(apply, R.id.tv_next);
        waitForToast("验证码已发送");
        // In forgot mode the confirm row shows and the button reads finish.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.ll_confpassword).getVisibility());
        assertEquals(apply.getString(R.string.finish), text(apply, R.id.tv_next));
        type(apply, R.id.et_telephone_code, SERVER.lastSmsCode(TestSupport.TECH));
        type(apply, R.id.et_passord, "abc123");
        // A confirm password that differs is rejected with a toast on the tap itself, before any
        // request.
        type(apply, R.id.et_comfirmpassord, "abc124");
        click(apply, R.id.tv_next);
        assertEquals(apply.getString(R.string.tost_nextpassword), ShadowToast.getTextOfLatestToast());

        type(apply, R.id.et_comfirmpassord, "abc123");
        click(apply, R.id.tv_next);
        waitForToast(apply.getString(R.string.change_pwd_success));
        assertTrue(apply.isFinishing());

        // The new password is then accepted by login, which goes on to home.
        LoginActivity login = LoginActivityTest.login(TestSupport.TECH, "abc123");
        assertEquals(MainActivity.class.getName(), LoginActivityTest.submit(login).getComponent().getClassName());
    }

    @Test
    public void checksAndBackKeyAsksOnceCodeIsSent() {
        ApplyActivity apply = open(false);
        // This number fails the phone check on both buttons, and the server holds no code for it
        // afterwards.
        type(apply, R.id.et_phone, "12700137000");
        click(apply, R.id.tv_code);
        assertEquals(apply.getString(R.string.telephone_empty), ShadowToast.getTextOfLatestToast());
        click(apply, R.id.tv_next);
        assertEquals(apply.getString(R.string.telephone_empty), ShadowToast.getTextOfLatestToast());
        assertNull(SERVER.lastSmsCode("12700137000"));

        type(apply, R.id.et_phone, NEW_PHONE);
        click(apply, R.id.tv_next);
        waitForToast("验证码已发送");
        // A wrong code is rejected first; with the right code the empty password is rejected next,
        // and nothing is started.
        type(apply, R.id.et_telephone_code, "12345");
        click(apply, R.id.tv_next);
        assertEquals(apply.getString(R.string.tost_code), ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_telephone_code, SERVER.lastSmsCode(NEW_PHONE));
        click(apply, R.id.tv_next);
        assertEquals(apply.getString(R.string.tost_password), ShadowToast.getTextOfLatestToast());
        assertNull(next(apply));

        // Once a code has been sent, back is consumed and a confirm dialog opens instead of
        // leaving; its positive button finishes the screen.
        assertTrue(pressBack(apply));
        assertFalse(apply.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(apply.isFinishing());

        // A fresh forgot-mode screen with no code sent finishes on back directly, and destroying
        // it leaves it unregistered from EventBus.
        ActivityController<ApplyActivity> fresh = Robolectric.buildActivity(ApplyActivity.class,
                new Intent().putExtra("tag", "forgetpass")).setup();
        pressBack(fresh.get());
        assertTrue(fresh.get().isFinishing());
        fresh.destroy();
        assertFalse(EventBus.getDefault().isRegistered(fresh.get()));

        // started without a tag: a technician's code is asked for and back still asks before leaving
        final ApplyActivity untagged = TestSupport.start(ApplyActivity.class, new Intent());
        type(untagged, R.id.et_phone, TestSupport.TECH);
        click(untagged, R.id.tv_next);
        // The button reading finish shows that the code request for the technician has completed.
        TestSupport.waitFor(() -> text(untagged, R.id.tv_next).equals(untagged.getString(R.string.finish)));
        assertTrue(pressBack(untagged));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
