/*
 * A placeholder view whose height matches the system status bar, so content laid out below it
 * starts under the bar.
 */
package com.pribenix.carmaster.views.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty view as tall as the system status bar.
 */
public class KitKatStatusBarPlaceholder extends View {

    public KitKatStatusBarPlaceholder(Context context) {
        super(context);
    }

    public KitKatStatusBarPlaceholder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Looks up the framework's status-bar height dimension by name. An id of 0 means it was
        // not found, and the view then has zero height.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The width follows the parent's measure spec, with a minimum of 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), id > 0 ? getResources().getDimensionPixelSize(id) : 0);
    }
}
