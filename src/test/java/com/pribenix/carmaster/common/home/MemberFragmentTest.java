/*
 * Tests the member tab of home. The profile comes from the server with a name, a coupon badge and
 * a remote avatar, and the header background is blurred either from that avatar or from a locally
 * stored file. Rows open web pages, feedback, about and profile screens, and the profile may be
 * tapped before it has loaded. Every test enters through HelpPagerFragmentTest.launch and reaches
 * the tab with HelpPagerFragmentTest.tab. Image work goes through Picasso, so tests advance the
 * main looper to let its batched results land.
 */
package com.pribenix.carmaster.common.home;

import static com.pribenix.carmaster.TestSupport.next;
import static com.pribenix.carmaster.TestSupport.waitFor;
import static com.pribenix.carmaster.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.TestSupport;
import com.pribenix.carmaster.common.AboutActivity;
import com.pribenix.carmaster.common.ConsultActivity;
import com.pribenix.carmaster.common.myinfo.MyInfoActivity;
import com.pribenix.carmaster.common.webview.WebViewActivity;
import com.pribenix.carmaster.models.myinfo.UserInfoBean;
import com.pribenix.carmaster.storage.SharedPreferencesUtil;
import com.pribenix.carmaster.utils.Config;
import com.pribenix.carmaster.views.BadgeView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class MemberFragmentTest {

    private static void assertOpens(MainActivity main, Class<?> screen) {
        Intent intent = next(main);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void profileBadgePagesFeedbackAboutAndHeader() throws Exception {
        MainActivity main = HelpPagerFragmentTest.launch();
        final View member = HelpPagerFragmentTest.tab(main, R.id.main_footbar_user, MemberFragment.class).getView();
        final TextView name = (TextView) member.findViewById(R.id.tv_user_name);
        final TextView coupons = (TextView) member.findViewById(R.id.tv_yhq);
        // The badge is added beside the coupon text as the second child of its parent once the
        // count arrives, so the poll waits for both the name and that child.
        waitFor(() -> name.getText().toString().equals("张伟") && ((ViewGroup) coupons.getParent()).getChildAt(1) instanceof BadgeView);
        BadgeView badge = (BadgeView) ((ViewGroup) coupons.getParent()).getChildAt(1);
        // The badge shows the count from the profile answer, here 3, and is visible.
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The avatar's network path is saved in preferences under USER_HEAD_NET and ends with the
        // technician's head image path.
        assertTrue(((String) SharedPreferencesUtil.getParam(main, Config.USER_HEAD_NET, "")).endsWith("/img/head-13800138000.png"));
        // the avatar and the blurred header arrive through Picasso, which batches its answers for 200 ms
        final ImageView avatar = (ImageView) member.findViewById(R.id.iv_user_image);
        waitFor(() -> {
            // Each pass steps 250 ms, which is past Picasso's 200 ms batch, so one pass can
            // deliver both images.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return avatar.getDrawable() != null && member.findViewById(R.id.tv_bule).getBackground() != null;
        });

        member.findViewById(R.id.ll_coupon).performClick();
        Intent page = next(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("优惠券", page.getStringExtra("titleStr"));
        assertTrue(page.getStringExtra("linkUrl").endsWith("/h5/coupons.html"));
        member.findViewById(R.id.ll_fundBill).performClick();
        page = next(main);
        assertEquals("基金账单", page.getStringExtra("titleStr"));
        assertTrue(page.getStringExtra("linkUrl").endsWith("/h5/fund_bill.html"));

        member.findViewById(R.id.ll_suggestion).performClick();
        Intent feedback = next(main);
        assertEquals(ConsultActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("MemberFragment", feedback.getStringExtra(ConsultActivity.IS_FROM));
        member.findViewById(R.id.ll_about_app).performClick();
        Intent about = next(main);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("V1.0", TestSupport.text(TestSupport.start(AboutActivity.class, about), R.id.tv_version));

        member.findViewById(R.id.rl_root).performClick();
        Intent info = next(main);
        assertEquals(MyInfoActivity.class.getName(), info.getComponent().getClassName());
        // The profile screen receives the loaded user info as a serializable extra under
        // USER_INFO.
        assertEquals("张伟", ((UserInfoBean) info.getSerializableExtra(MemberFragment.USER_INFO)).getUserInfo().getUserName());
        // The avatar and the name open the same profile screen as the header row.
        avatar.performClick();
        assertOpens(main, MyInfoActivity.class);
        name.performClick();
        assertOpens(main, MyInfoActivity.class);
    }

    /**
     * Native graphics make the bitmap written below a real PNG that can be decoded again.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void storedAvatarFileBlursTheHeaderAndAMissingOneLeavesIt() throws Exception {
        MainActivity main = HelpPagerFragmentTest.launch();
        File head = new File(main.getCacheDir(), "head.png");
        // The stored location points at a file in the cache directory that does not exist yet.
        SharedPreferencesUtil.setParam(main, Config.USER_HEAD_LOCATION, head.getPath());
        // the picked file is no longer there: the header keeps its background
        View member = HelpPagerFragmentTest.tab(main, R.id.main_footbar_user, MemberFragment.class).getView();
        final TextView name = (TextView) member.findViewById(R.id.tv_user_name);
        waitFor(() -> name.getText().toString().equals("张伟"));
        assertNull(member.findViewById(R.id.tv_bule).getBackground());

        // Writing a 32×32 PNG there and returning to the tab makes the rebuilt member view take
        // its header background from that file.
        FileOutputStream out = new FileOutputStream(head);
        Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        TestSupport.click(main, R.id.foot_bar_home);
        member = HelpPagerFragmentTest.tab(main, R.id.main_footbar_user, MemberFragment.class).getView();
        assertNotNull(member.findViewById(R.id.tv_bule).getBackground());
    }

    @Test
    public void avatarArrivingAfterTheFragmentLeftItsActivityStillBlursTheHeader() throws Exception {
        MainActivity main = HelpPagerFragmentTest.launch();
        MemberFragment fragment = HelpPagerFragmentTest.tab(main, R.id.main_footbar_user, MemberFragment.class);
        final View member = fragment.getView();
        final TextView name = (TextView) member.findViewById(R.id.tv_user_name);
        waitFor(() -> name.getText().toString().equals("张伟"));
        // the screen is turned before Picasso's batch comes: the old fragment has no activity left
        main.getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        assertNull(fragment.getActivity());
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return member.findViewById(R.id.tv_bule).getBackground() != null;
        });
    }

    @Test
    public void headerWhileNotLoadedToastsAndReloads() throws Exception {
        MainActivity main = HelpPagerFragmentTest.launch();
        String token = (String) SharedPreferencesUtil.getParam(main, Config.TOKEN, "");
        // An expired token makes the profile request fail with the relogin toast, which leaves the
        // tab without user info.
        SharedPreferencesUtil.setParam(main, Config.TOKEN, "expired");
        View member = HelpPagerFragmentTest.tab(main, R.id.main_footbar_user, MemberFragment.class).getView();
        waitForToast("登录已失效，请重新登录");
        // With the real token back, a header tap starts nothing, toasts the loading message and
        // asks for the profile again.
        SharedPreferencesUtil.setParam(main, Config.TOKEN, token);
        member.findViewById(R.id.rl_root).performClick();
        assertEquals(null, next(main));
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.gettting_user_info));
        final TextView name = (TextView) member.findViewById(R.id.tv_user_name);
        waitFor(() -> name.getText().toString().equals("张伟"));
        // Once the name has appeared, a second tap opens the profile screen.
        member.findViewById(R.id.rl_root).performClick();
        assertOpens(main, MyInfoActivity.class);
    }
}
