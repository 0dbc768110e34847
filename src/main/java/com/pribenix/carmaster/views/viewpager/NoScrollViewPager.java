/*
 * Both touch hooks return false, so it never takes touches from its pages and never handles one
 * itself; taps still reach the pages.
 */
package com.pribenix.carmaster.views.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A pager that ignores swipes; pages change only through setCurrentItem. */
public class NoScrollViewPager extends LazyViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
