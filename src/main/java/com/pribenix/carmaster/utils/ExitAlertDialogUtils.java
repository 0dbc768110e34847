/*
 * Wraps one confirm dialog for leaving a screen: it is built once in the constructor and reused by
 * each show call, the positive button finishing the activity and the negative one only dismissing.
 * The button getters return null until show has run at least once, because that is when the dialog
 * creates its buttons.
 */
package com.pribenix.carmaster.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

/**
 * Asks before leaving a screen: the positive button finishes the activity, the negative one
 * dismisses. The buttons exist once show() has run.
 */
public class ExitAlertDialogUtils {
    private AlertDialog mDialog;

    public ExitAlertDialogUtils(final Activity activity) {
        // The activity is captured by the click listener, so the dialog can finish it without any
        // callback from the caller.
        mDialog = new AlertDialog.Builder(activity)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public void show() {
        show("确定要离开当前页面吗？");
    }

    /**
     * The message is set again on every call, so a later show with other text replaces the earlier
     * message on the same dialog.
     */
    public void show(String message) {
        mDialog.setMessage(message);
        mDialog.show();
    }

    /**
     * Button extends TextView, so the caller can restyle the button text after show.
     */
    public TextView getPositiveTextView() {
        return mDialog.getButton(DialogInterface.BUTTON_POSITIVE);
    }

    public TextView getNegativeTextView() {
        return mDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    }

    public AlertDialog getmDialog() {
        return mDialog;
    }
}
