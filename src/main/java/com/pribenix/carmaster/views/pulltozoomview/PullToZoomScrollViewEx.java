/*
 * Builds a vertical LinearLayout as the scroll view's single child, holding a FrameLayout header
 * container first and any content view after it. dispatchTouchEvent watches moves while the view
 * is scrolled to the top, turns half the finger travel below the start point into extra container
 * height, and on release animates the height back to what it was when the pull began. The
 * remaining getters and fixed flags answer the IPullToZoom interface.
 */
package com.pribenix.carmaster.views.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A ScrollView holding a header (the header view over the zoom view) and the content below it. Pulling
 * down while at the top makes the header taller, so a centre-cropped zoom image grows; on release it
 * springs back.
 */
public class PullToZoomScrollViewEx extends ScrollView implements IPullToZoom<ScrollView> {

    private final LinearLayout mRoot;
    private final FrameLayout mHeaderContainer;
    private View mHeaderView;
    private View mZoomView;
    /**
     * Finger Y at the first move seen at the top, or -1 when no start point is recorded.
     */
    private float mStartY = -1;
    private int mHeaderHeight;
    private boolean mZooming;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        mRoot.addView(mHeaderContainer);
        addView(mRoot);
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        mHeaderContainer.addView(headerView);
    }

    public void setZoomView(View zoomView) {
        mZoomView = zoomView;
        // Inserted at index 0 so the zoom view is drawn beneath the header view, whichever setter
        // runs first.
        mHeaderContainer.addView(zoomView, 0);
    }

    public void setScrollContentView(View contentView) {
        mRoot.addView(contentView);
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        mHeaderContainer.setLayoutParams(layoutParams);
    }

    private void setHeaderHeight(int height) {
        // Not null: adding the container to mRoot gave it default LinearLayout params, unless
        // setHeaderLayoutParams replaced them.
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && getScrollY() == 0) {
            if (mStartY < 0) {
                mStartY = ev.getY();
            }
            // Half the finger travel: a 300 px drag below the start point adds 150 px of height.
            float pull = (ev.getY() - mStartY) / 2;
            // Once zooming, moves back above the start still land here; the pull clamps to 0,
            // leaving the original height, and the events stay consumed.
            if (pull > 0 || mZooming) {
                if (!mZooming) {
                    mHeaderHeight = mHeaderContainer.getHeight();
                    mZooming = true;
                }
                setHeaderHeight(mHeaderHeight + (int) Math.max(pull, 0));
                // Returning before super keeps these moves from the ScrollView, so it neither
                // scrolls nor passes them to children.
                return true;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            mStartY = -1;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mStartY = -1;
            if (mZooming) {
                mZooming = false;
                // Springs from the current height back to mHeaderHeight over 200 ms.
                ValueAnimator animator = ValueAnimator.ofInt(mHeaderContainer.getHeight(), mHeaderHeight).setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        setHeaderHeight((Integer) animation.getAnimatedValue());
                    }
                });
                animator.start();
                // The pull is not a tap: children that saw the press get a cancel.
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public ScrollView getPullRootView() {
        return this;
    }

    @Override
    public View getZoomView() {
        return mZoomView;
    }

    @Override
    public boolean isParallax() {
        return false;
    }

    @Override
    public boolean isPullToZoomEnabled() {
        return true;
    }

    @Override
    public boolean isZooming() {
        return mZooming;
    }

    @Override
    public boolean isHideHeader() {
        return false;
    }

    @Override
    public void handleStyledAttributes(TypedArray attrs) {
        // The view takes no styled attributes; everything is set through the setters.
    }
}
