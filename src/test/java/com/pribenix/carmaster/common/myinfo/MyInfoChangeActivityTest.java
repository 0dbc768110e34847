/*
 * Drives the name-change screen opened from the profile screen. A click on the right-hand title
 * action rejects an unchanged name and a blank one with a toast, then sends a new name. It then
 * waits for the screen to finish and checks the server's stored profile and the profile screen
 * after a pause and resume. A second pass clears the stored user name and opens the screen with a
 * bare intent, so a name can also be set when none is on record.
 */
package com.pribenix.carmaster.common.myinfo;

import static com.pribenix.carmaster.TestSupport.click;
import static com.pribenix.carmaster.TestSupport.next;
import static com.pribenix.carmaster.TestSupport.text;
import static com.pribenix.carmaster.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.TestSupport;
import com.pribenix.carmaster.utils.UIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MyInfoChangeActivityTest {

    @Test
    public void sameAndEmptyNameToastNewNameIsSentAndShown() {
        MyInfoActivity info = MyInfoActivityTest.openMyInfo();
        click(info, R.id.ll_name);
        // Started from the intent the row click fired, so the screen opens the way the app opens
        // it and shows the current name.
        final MyInfoChangeActivity change = TestSupport.start(MyInfoChangeActivity.class, next(info));
        EditText name = (EditText) change.findViewById(R.id.et_change_name);
        assertEquals("张伟", name.getText().toString());
        change.rightTextAction.getView().performClick();
        assertEquals("两次姓名一致", ShadowToast.getTextOfLatestToast());
        // A lone space gets the empty-name toast rather than the same-name one, so whitespace-only
        // input counts as no name.
        name.setText(" ");
        change.rightTextAction.getView().performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        name.setText("王强");
        change.rightTextAction.getView().performClick();
        // Waiting until the screen is finishing lets the save complete before the server profile
        // is read.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return change.isFinishing();
            }
        });
        assertEquals("王强", MyInfoActivityTest.serverProfile().get("userName").getAsString());
        // The profile screen shows the new name only after a pause and resume.
        MyInfoActivityTest.infoController.pause().resume();
        assertEquals("王强", text(info, R.id.tv_name));

        // a user with no name on record sets one
        UIUtils.getApplication().getUserInfo().getUserInfo().setUserName(null);
        // A bare intent carries nothing from the profile screen.
        final MyInfoChangeActivity unnamed = TestSupport.start(MyInfoChangeActivity.class, new Intent(info, MyInfoChangeActivity.class));
        ((EditText) unnamed.findViewById(R.id.et_change_name)).setText("李明");
        unnamed.rightTextAction.getView().performClick();
        waitFor(() -> unnamed.isFinishing());
        assertEquals("李明", MyInfoActivityTest.serverProfile().get("userName").getAsString());
    }
}
