/*
 * Static helpers that show short toasts, start the app's screens, show a popup under an anchor
 * view and size a list view to fit all its rows. Most navigation methods simply start an activity
 * from the caller; showHome also reads the saved login flag and finishes the caller.
 */
package com.pribenix.carmaster.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.pribenix.carmaster.common.AboutActivity;
import com.pribenix.carmaster.common.ConsultActivity;
import com.pribenix.carmaster.common.home.MainActivity;
import com.pribenix.carmaster.common.login.LoginActivity;
import com.pribenix.carmaster.common.myinfo.MyInfoActivity;
import com.pribenix.carmaster.common.order.OrderDetailActivity;
import com.pribenix.carmaster.storage.SharedPreferencesUtil;
import com.pribenix.carmaster.utils.Config;

public class UIHelper {

    public final static int RESULT_OK = 0;
    public final static int REQUEST_CODE = 1;

    public static final String TAG = "UIHelper";

    public static void ToastMessage(Context cont, String msg) {
        if (cont != null && msg != null) {
            Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void ToastMessage(Context cont, int msg) {
        // Treats msg as a string resource id; zero or negative values show nothing.
        if (cont != null && msg > 0) {
            Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * time is handed to Toast as its duration, such as Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    public static void ToastMessage(Context cont, String msg, int time) {
        if (cont != null && msg != null) {
            Toast.makeText(cont, msg, time).show();
        }
    }

    public static void showHome(final Activity context) {
        // The stored flag defaults to false, so a user with nothing saved is sent to login.
        boolean isLogin = (boolean) SharedPreferencesUtil.getParam(context, Config.ISLOGIN, false);
        if (isLogin) {
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
            // Finishing the caller removes it from the back stack on both paths.
            context.finish();
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            context.finish();
        }
    }

    public static void showLogin(final Activity context) {
        // Unlike showHome, this leaves the caller open underneath.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void showOrderDetail(final Activity context) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        context.startActivity(intent);
    }

    public static void showConsult(final Activity context) {
        Intent intent = new Intent(context, ConsultActivity.class);
        context.startActivity(intent);
    }


    public static void showMyInfo(final Activity context) {
        Intent mIntent = new Intent(context, MyInfoActivity.class);
        context.startActivity(mIntent);
    }

    public static void showAboutApp(final Activity context) {
        Intent mIntent = new Intent(context, AboutActivity.class);
        context.startActivity(mIntent);
    }



    public static void showPopupWindow(android.widget.PopupWindow pw, View view) {
        // Does nothing for a null window or one already showing.
        if (pw != null && !pw.isShowing()) {
            pw.setFocusable(true);
            pw.setTouchable(true);
            pw.setOutsideTouchable(true);
            // A non-null background is set along with outside-touchable, which older Android
            // versions need before outside taps dismiss the window.
            pw.setBackgroundDrawable(new BitmapDrawable());
            pw.showAsDropDown(view);
        }
    }

    public static void setListViewHeight(ListView lv) {
        ListAdapter adapter = lv.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built with no recycled view, so every row is created anew just to be
            // measured.
            View listItem = adapter.getView(i, null, lv);
            // Spec value 1 carries the UNSPECIFIED mode bits, so each row reports its natural
            // height with no width limit.
            listItem.measure(1, 1);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        // Dividers sit only between rows. Three rows of 100 with dividers of 1 give 302; no rows give 0.
        params.height = totalHeight + (lv.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        // Reassigning the params makes the list lay out again at the new height.
        lv.setLayoutParams(params);
    }
}
