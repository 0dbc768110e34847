package com.pribenix.carmaster.views.bannerview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * A pager adapter whose pages are views of one kind: each page view comes from getView, which gets a
 * view of a destroyed page to reuse (or null). Every page is rebuilt on notifyDataSetChanged.
 */
public abstract class SamePagerAdapter extends PagerAdapter {

    private final LinkedList<View> mRecycled = new LinkedList<View>();

    public abstract View getView(View convertView, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(mRecycled.poll(), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mRecycled.add((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
