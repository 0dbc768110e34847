/*
 * Tests the payout-account screen opened from the profile. open() waits until the card field is
 * filled from the server's cash policy, and serverPolicy() reads that policy back to confirm what
 * a commit sent. The tests cover the agreement page and an ID photo upload that reports progress
 * before saving. They also cover the agreement, card-length and ID-format checks, and a commit
 * typed by hand after the initial fetch failed.
 */
package com.pribenix.carmaster.common.myinfo;

import static com.pribenix.carmaster.TestSupport.click;
import static com.pribenix.carmaster.TestSupport.next;
import static com.pribenix.carmaster.TestSupport.text;
import static com.pribenix.carmaster.TestSupport.waitFor;
import static com.pribenix.carmaster.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.TestSupport;
import com.pribenix.carmaster.common.webview.WebViewActivity;
import com.pribenix.carmaster.storage.SharedPreferencesUtil;
import com.pribenix.carmaster.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MyGatheringActivityTest {

    static MyGatheringActivity open() {
        MyInfoActivity info = MyInfoActivityTest.openMyInfo();
        click(info, R.id.ll_my_gathering);
        final MyGatheringActivity gathering = TestSupport.start(MyGatheringActivity.class, next(info));
        // The card field filling in means the policy fetch has answered.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(gathering, R.id.et2).length() > 0;
            }
        });
        return gathering;
    }

    static JsonObject serverPolicy() {
        return MyInfoActivityTest.serverGet("/user/getusertakecashpolicy", "userTakeCashPolicy");
    }

    @Test
    public void agreementPagePhotoUploadWithProgressAndSave() throws Exception {
        final MyGatheringActivity gathering = open();
        assertEquals("招商银行北京分行", text(gathering, R.id.et1));
        click(gathering, R.id.tv_brand1);
        Intent page = next(gathering);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/userAgrement.html", page.getStringExtra("linkUrl"));

        // The photo comes in through the picker's gallery item; the commit then uploads it and
        // saves the policy.
        MyInfoActivityTest.pickImage(gathering, R.id.iv_picture);
        ((CheckBox) gathering.findViewById(R.id.cb_ok)).setChecked(true);
        click(gathering, R.id.tv_commit);
        waitForToast("提交成功，请等待审核");
        // The loading label ends at 100%, and its overlay is hidden again once upload and save
        // finish.
        assertEquals("加载中...100%", text(gathering, R.id.common_loading_text));
        assertEquals(View.GONE, gathering.findViewById(R.id.fl_loading).getVisibility());
        assertTrue(gathering.isFinishing());
        // After the commit, the stored image key carries the IdCardPhoto/ prefix and status
        // becomes 1.
        assertTrue(serverPolicy().get("idCardImageUrl").getAsString().startsWith("IdCardPhoto/"));
        assertEquals(1, serverPolicy().get("status").getAsInt());
    }

    @Test
    public void uncheckedAgreementOrBadCardOrIdToastsAndSendsNothing() {
        MyGatheringActivity gathering = open();
        // With the agreement unchecked, the commit stops at the first check.
        click(gathering, R.id.tv_commit);
        assertEquals("请您先阅读车达人用户服务协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) gathering.findViewById(R.id.cb_ok)).setChecked(true);
        ((EditText) gathering.findViewById(R.id.et2)).setText("622588011234567");
        // A 15-digit card fails the length check. The 16-digit card passes, and then the
        // 17-character ID number fails the format check.
        click(gathering, R.id.tv_commit);
        assertEquals("请输入正确长度的银行卡账号", ShadowToast.getTextOfLatestToast());
        ((EditText) gathering.findViewById(R.id.et2)).setText("6225880112345678");
        ((EditText) gathering.findViewById(R.id.et4)).setText("11010519900307123");
        click(gathering, R.id.tv_commit);
        assertEquals("请输入正确格式的身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(gathering.isFinishing());
    }

    @Test
    public void commitsWhenThePolicyFetchFailed() {
        MyInfoActivity info = MyInfoActivityTest.openMyInfo();
        click(info, R.id.ll_my_gathering);
        // The token is swapped to expired after the tap builds the intent but before the screen
        // starts, so only the initial policy fetch is rejected. Restoring it afterwards lets the
        // commit and serverPolicy use the real session.
        Object token = SharedPreferencesUtil.getParam(info, Config.TOKEN, "");
        SharedPreferencesUtil.setParam(info, Config.TOKEN, "expired");
        MyGatheringActivity gathering = TestSupport.start(MyGatheringActivity.class, next(info));
        waitForToast("登录已失效，请重新登录");
        SharedPreferencesUtil.setParam(info, Config.TOKEN, token);
        int[] ids = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        String[] values = {"招商银行", "6225880112345678", "张伟", "110105198001011234"};
        // With no fetched policy, every field is typed by hand.
        for (int i = 0; i < ids.length; i++) ((EditText) gathering.findViewById(ids[i])).setText(values[i]);
        ((CheckBox) gathering.findViewById(R.id.cb_ok)).setChecked(true);
        click(gathering, R.id.tv_commit);
        waitForToast("提交成功，请等待审核");
        assertTrue(gathering.isFinishing());
        assertEquals("招商银行", serverPolicy().get("branchBankName").getAsString());
    }
}
