/*
 * Builds a dialog in the Dialog_Standard style and sets the given layout as its content when it is
 * constructed.
 */
package com.velnedor.umeng;

import android.app.Dialog;
import android.content.Context;

/**
 * 以标准对话框主题显示给定布局的 Dialog
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int layoutId) {
        super(context, R.style.Dialog_Standard);
        setContentView(layoutId);
    }
}
