/*
 * Tests the consult and feedback form. The IS_FROM extra picks the mode: the help tab gives the
 * consult form and the member tab gives feedback. The title, type label and success toast change
 * to match. Each test logs in first. fill enters the question and contact and taps submit. The
 * stub server's messagesJson then shows what was sent, or "[]" when input checks stop the send.
 */
package com.pribenix.carmaster.common;

import static com.pribenix.carmaster.TestSupport.SERVER;
import static com.pribenix.carmaster.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConsultActivityTest {

    @Before
    public void login() {
        TestSupport.loginTechnician();
    }

    private static ConsultActivity open(String from) {
        // The IS_FROM value is the only difference between the two modes as these tests open them.
        return TestSupport.start(ConsultActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConsultActivity.class)
                .putExtra(ConsultActivity.IS_FROM, from));
    }

    private static void fill(ConsultActivity a, String question, String contact) {
        ((EditText) a.findViewById(R.id.et_consult_question)).setText(question);
        ((EditText) a.findViewById(R.id.et_contact)).setText(contact);
        // TestSupport.click idles the looper, so synchronous input checks have already shown their
        // toast when this returns.
        TestSupport.click(a, R.id.tv_commit);
    }

    @Test
    public void consultWithPickedTypeIsSentAndCloses() {
        ConsultActivity a = open("HelpPagerFragment");
        assertEquals("咨询", a.getActionTitleBar().getTitleView().getText().toString());
        assertEquals("咨询类型", TestSupport.text(a, R.id.tv_type));
        assertEquals("请输入您要咨询的问题", ((EditText) a.findViewById(R.id.et_consult_question)).getHint().toString());

        TestSupport.click(a, R.id.tv_question_type);
        // The type picker is a popup, found through the application shadow's latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = (ListView) popup.getContentView().findViewById(R.id.pop_classify_listview);
        assertEquals(5, types.getAdapter().getCount());
        // Picking item 2 puts its label into the picker text and closes the popup.
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        assertEquals("佣金问题", TestSupport.text(a, R.id.tv_question_type));
        assertFalse(popup.isShowing());

        fill(a, "佣金什么时候到账？", "tech@example.com");
        // Submitting goes over the network, so the test waits for the success toast rather than
        // checking at once.
        waitForToast("提交成功，我们会尽快为您解答");
        assertTrue(a.isFinishing());
        String kept = SERVER.messagesJson();
        // The kept JSON is the assertion message, so a failure shows what the server received.
        assertTrue(kept, kept.contains("\"kind\":\"consult\"") && kept.contains("佣金问题") && kept.contains("佣金什么时候到账？"));
    }

    @Test
    public void feedbackFromMemberTabGoesToFeedback() {
        ConsultActivity a = open("MemberFragment");
        assertEquals("意见反馈", a.getActionTitleBar().getTitleView().getText().toString());
        assertEquals("反馈类型", TestSupport.text(a, R.id.tv_type));
        fill(a, "希望增加夜间模式", "13800138000");
        waitForToast("提交成功，感谢您的反馈");
        assertTrue(a.isFinishing());
        String kept = SERVER.messagesJson();
        // With no type picked, the default type is sent.
        assertTrue(kept, kept.contains("\"kind\":\"feedback\"") && kept.contains("订单问题")); // the default type
    }

    @Test
    public void checksStopMissingOrWrongInput() {
        ConsultActivity a = open("HelpPagerFragment");
        // A question of only a space counts as empty.
        fill(a, " ", "13800138000");
        assertEquals(a.getString(R.string.no_question_content), ShadowToast.getTextOfLatestToast());
        fill(a, "问题", "");
        assertEquals(a.getString(R.string.no_contact), ShadowToast.getTextOfLatestToast());
        // An email and a phone number are both accepted as contacts, but "abc" is rejected as a
        // wrong number.
        fill(a, "问题", "abc");
        assertEquals(a.getString(R.string.wrong_tel_number), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // None of the rejected attempts reached the server.
        assertEquals("[]", SERVER.messagesJson());
    }
}
