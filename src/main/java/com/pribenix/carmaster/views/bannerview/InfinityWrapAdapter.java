/*
 * Wraps a PagerAdapter so that a pager sees two extra positions. Every position is passed to the
 * wrapped adapter modulo the real count.
 */
package com.pribenix.carmaster.views.bannerview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class InfinityWrapAdapter extends PagerAdapter {
	PagerAdapter mAdapter;

	public InfinityWrapAdapter(PagerAdapter base) {
		mAdapter = base;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The zero check avoids dividing by zero when the wrapped adapter is empty.
		int pos = getRealCount() == 0 ? position : position % getRealCount();
		return mAdapter.instantiateItem(container, pos);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		int pos = getRealCount() == 0 ? position : position % getRealCount();
		mAdapter.destroyItem(container, pos, object);
	}

	public int getRealCount() {
		return mAdapter != null ? mAdapter.getCount() : 0;
	}

	@Override
	public int getCount() {
		int itemCount = mAdapter.getCount();
		// Adds the two edge pages only when there is more than one real page, e.g. 3 becomes 5
		// while 1 stays 1.
		itemCount = itemCount > 1 ? itemCount + 2 : itemCount;
		return itemCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The wrapped result is discarded and identity decides, so a page's object must be its
		// view.
		mAdapter.isViewFromObject(view, object);
		return view == object;// 判断两个对象是否相同，相同返回true
	}

	@Override
	public int getItemPosition(Object object) {
		return mAdapter.getItemPosition(object);
	}

	@Override
	public void notifyDataSetChanged() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		super.notifyDataSetChanged();
	}

}
