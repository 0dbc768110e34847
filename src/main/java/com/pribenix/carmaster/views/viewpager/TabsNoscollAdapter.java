package com.pribenix.carmaster.views.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** One fragment page per added class, in order; it is the given pager's adapter from construction on. */
public class TabsNoscollAdapter extends FragmentPagerAdapter {

    private final FragmentActivity mActivity;
    private final List<Fragment> mFragments = new ArrayList<Fragment>();

    public TabsNoscollAdapter(FragmentActivity activity, NoScrollViewPager pager) {
        super(activity.getSupportFragmentManager());
        mActivity = activity;
        pager.setAdapter(this);
    }

    /** Call notifyDataSetChanged after the last addTab. */
    public void addTab(Class<?> clss) {
        mFragments.add(Fragment.instantiate(mActivity, clss.getName()));
    }

    public Fragment getFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
