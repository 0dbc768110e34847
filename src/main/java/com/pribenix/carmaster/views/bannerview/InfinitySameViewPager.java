/*
 * Turns a ViewPager into an endless, optionally auto-advancing carousel. Subclasses supply the
 * item count and views, and init feeds them through an inner adapter. setAdapter wraps every
 * adapter in InfinityWrapAdapter, which adds two edge pages when there are N > 1 items.
 * checkResetPosition moves silently off those edge pages, and a posted runnable advances one page
 * after each delay. For N = 3 there are 5 positions, showing pages 0,1,2,0,1. Position 0 jumps to
 * 3 and position 4 jumps to 1, and each pair shows the same page.
 */
package com.pribenix.carmaster.views.bannerview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public abstract class InfinitySameViewPager extends ViewPager {

	/**
	 * Auto-scroll delay in milliseconds, as passed to postDelayed.
	 */
	private static final int AUTO_DURATION_DEFAULT = 3000;
	private boolean mSetAutoScroll = false;
	private int mSetAutoScrollDuration = AUTO_DURATION_DEFAULT;

	public InfinitySameViewPager(Context context) {
		super(context);
		init();
	}

	public InfinitySameViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// This call goes through the overridden setAdapter, so the anonymous adapter ends up
		// wrapped.
		setAdapter(new SamePagerAdapter() {
			@Override
			public int getCount() {
				return getItemCount();
			}
			
			@Override
			public View getView(View convertView, int position) {
				return getItemView(convertView, position);
			}
		});
		setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Each page change restarts the delay, so a manual swipe also postpones the next
				// auto step.
				checkAutoScroll();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Edge pages are corrected once scrolling settles, or as soon as the user starts
				// dragging, never during an animation.
				if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
					checkResetPosition(false);
				}
			}
		});
	}
	
	public abstract int getItemCount();
	public abstract View getItemView(View convertView,int position);

	private Runnable mNextPageRun = new Runnable() {
		@Override
		public void run() {
			if (mSetAutoScroll) {
				// If the pager is hidden or empty, no page moves, but the run is rescheduled so
				// auto-scroll resumes later.
				if (isShown() && getAdapter() != null && getAdapter().getCount() != 0) {
					int next = getCurrentItem() + 1;
					// From the last real position N, the pager first jumps without animation to 0,
					// which shows the same page 0. For N = 3 and current 3, next is 4 % 3 = 1, so
					// the animation then goes from 0 to 1.
					if (next >= getPageCount() + 1) {
						InfinitySameViewPager.super.setCurrentItem(0, false);
						next = next % getPageCount();
					}
					setCurrentItem(next);
				} else {
					checkAutoScroll();
				}
			}
		}
	};

	private void checkAutoScroll() {
		// Always clears any pending run first, so repeated calls never stack several runnables.
		removeCallbacks(mNextPageRun);
		if (mSetAutoScroll) {
			postDelayed(mNextPageRun, mSetAutoScrollDuration);
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		if (visibility == View.VISIBLE) {
			checkAutoScroll();
		} else {
			removeCallbacks(mNextPageRun);
		}
		super.onVisibilityChanged(changedView, visibility);
	}

	public void setAutoScroll(boolean isAuto) {
		setAutoScroll(isAuto, AUTO_DURATION_DEFAULT);
	}

	public void setAutoScroll(boolean isAuto, int duration) {
		mSetAutoScroll = isAuto;
		mSetAutoScrollDuration = duration;
		checkAutoScroll();
	}

	public int getCurrentPosition() {
		int itemCount = getPageCount();
		// Maps the raw pager index to a real page, e.g. raw 4 with 3 pages gives page 1.
		return itemCount == 0 ? 0 : super.getCurrentItem() % itemCount;
	}

	// about pager adapter
	public int getPageCount() {
		PagerAdapter adapter = getAdapter();
		return adapter == null ? 0 : (adapter instanceof InfinityWrapAdapter ? ((InfinityWrapAdapter) adapter)
				.getRealCount() : adapter.getCount());
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		// Adapters that are already wrapped pass through unchanged, so no adapter is wrapped
		// twice.
		super.setAdapter(adapter instanceof InfinityWrapAdapter ? adapter : new InfinityWrapAdapter(adapter));
		checkAutoScroll();
		// Going to 0 triggers the reset, which moves to position N when N > 1.
		setCurrentItem(0);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
		checkResetPosition(false);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
		checkResetPosition(smoothScroll);
	}

	private void checkResetPosition(boolean smoothScroll) {
		if (getAdapter() instanceof InfinityWrapAdapter) {
			int position = super.getCurrentItem();
			// Calls super directly so the reset does not re-enter this check.
			if (position >= getPageCount() + 1) {
				super.setCurrentItem(1, smoothScroll);
			} else if (position == 0) {
				super.setCurrentItem(getPageCount(), smoothScroll);
			}
		}
	}

}
