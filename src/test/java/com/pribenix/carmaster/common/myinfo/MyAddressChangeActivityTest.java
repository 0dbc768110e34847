/*
 * Tests the receiver-address screen reached from the profile. open() goes through
 * MyInfoActivityTest's full login path and waits for the stored address to load. serverGet reads
 * server state back to tell whether a save was sent. The cases are a successful save, local
 * validation that sends nothing, and a reply without an id.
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

import android.widget.EditText;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.TestSupport;
import com.pribenix.carmaster.storage.SharedPreferencesUtil;
import com.pribenix.carmaster.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MyAddressChangeActivityTest {

    static MyAddressChangeActivity open() {
        MyInfoActivity info = MyInfoActivityTest.openMyInfo();
        click(info, R.id.ll_address);
        final MyAddressChangeActivity address = TestSupport.start(MyAddressChangeActivity.class, next(info));
        // The address field filling in marks the fetched address as arrived; reading earlier would
        // see empty fields.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(address, R.id.et_receiver_address).length() > 0;
            }
        });
        return address;
    }

    @Test
    public void loadsAddressAndSaveStoresItAndItsId() {
        final MyAddressChangeActivity address = open();
        assertEquals("张伟", text(address, R.id.et_receiver_name));
        ((EditText) address.findViewById(R.id.et_receiver_address)).setText("上海市浦东新区世纪大道100号");
        click(address, R.id.tv_commit);
        waitForToast("收货地址保存成功");
        assertTrue(address.isFinishing());
        // The saved address's id, 9001 on the fake server, is kept in preferences.
        assertEquals("9001", SharedPreferencesUtil.getParam(address, Config.ADDRESSID, ""));
        assertEquals("上海市浦东新区世纪大道100号",
                MyInfoActivityTest.serverGet("/user/getreceiveaddress", "userReceiveAddress").get("address").getAsString());
    }

    @Test
    public void badPhoneOrEmptyFieldToastsAndSendsNothing() {
        MyAddressChangeActivity address = open();
        ((EditText) address.findViewById(R.id.et_receiver_phone)).setText("1234567890");
        click(address, R.id.tv_commit);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) address.findViewById(R.id.et_receiver_name)).setText("");
        // The phone is still invalid here, yet the name toast shows, so the name is checked before
        // the phone.
        click(address, R.id.tv_commit);
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(address.isFinishing());
        // The server still holds the original name, so neither click sent an update.
        assertEquals("张伟", MyInfoActivityTest.serverGet("/user/getreceiveaddress", "userReceiveAddress").get("name").getAsString());
    }

    @Test
    public void replyWithoutIdStillClosesTheScreen() {
        MyAddressChangeActivity address = open();
        // answerOnce replaces only the next reply to this path. Its resultMessage becomes the
        // toast, and the missing id does not stop the screen from closing.
        TestSupport.SERVER.answerOnce("/user/updatereceiveaddress", "{\"resultMessage\":\"已保存\"}");
        click(address, R.id.tv_commit);
        waitForToast("已保存");
        assertTrue(address.isFinishing());
    }
}
