/*
 * Puts a small rounded red count label over a corner of another view. The constructor swaps the
 * target for a FrameLayout in the target's own parent, then adds the target and the badge to that
 * frame. Position and margin take effect only when show runs.
 */
package com.pribenix.carmaster.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A count drawn over a corner of the target view. The target is moved into a FrameLayout that takes
 * its place and layout params in its parent; the badge sits in that frame, hidden until show().
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1, POSITION_TOP_RIGHT = 2, POSITION_BOTTOM_LEFT = 3, POSITION_BOTTOM_RIGHT = 4;
    private int mPosition = POSITION_TOP_RIGHT;
    private int mMargin;

    /**
     * The target must already be in a ViewGroup, since the swap starts from its parent.
     */
    public BadgeView(Context context, View target) {
        super(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        // A radius this large rounds the short sides fully, giving a pill or circle for any badge
        // height.
        bg.setCornerRadius(100);
        setBackgroundDrawable(bg);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int p = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(p, 0, p, 0);
        setVisibility(GONE);
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        // The target is removed before the frame is added, and the frame takes the target's index
        // and layout params, so the target's siblings keep their layout.
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        parent.addView(container, index, lp);
        container.addView(target);
        // Added after the target, so the badge is drawn on top of it.
        container.addView(this);
    }

    public void setBadgePosition(int position) {
        mPosition = position;
    }

    public void setBadgeMargin(int margin) {
        mMargin = margin;
    }

    public void show() {
        // Position 1 maps to TOP|LEFT, 2 to TOP|RIGHT, 3 to BOTTOM|LEFT and 4 to BOTTOM|RIGHT:
        // positions up to 2 are top, and odd positions are left.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                (mPosition <= POSITION_TOP_RIGHT ? Gravity.TOP : Gravity.BOTTOM) | (mPosition % 2 == 1 ? Gravity.LEFT : Gravity.RIGHT));
        // The same margin is used on all four sides, insetting the badge from whichever corner it
        // sits in.
        lp.setMargins(mMargin, mMargin, mMargin, mMargin);
        setLayoutParams(lp);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
