/*
 * Hosts a tab strip above a swipeable pager whose pages are BasePager objects. The constructors
 * build nothing. The first call to setTitleAndBaseFragments stores the titles and pages, inflates
 * the layout, binds the views and attaches an adapter to the pager and indicator, and later calls
 * swap in a new adapter. The adapter takes its page count from the titles and asks each BasePager
 * to build and fill its view when that page is created.
 */
package com.pribenix.carmaster.views.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.views.sortlistview.SortModel;
import com.pribenix.carmaster.views.viewpager.LeftOrRightViewPager;
import com.pribenix.carmaster.views.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class BasePagerIndicatorTitleFrameLayout extends FrameLayout {

    public int index;
    List<String> titles;
    List<BasePager> basePagers;
    SortModel sortModel;
    @Bind(R.id.indicator)
    TabPageIndicator indicator;
    BasePagerAdapter mAdapter;
    @Bind(R.id.pager)
    LeftOrRightViewPager pager;

    public BasePagerIndicatorTitleFrameLayout(Context context) {
        super(context);
    }

    public BasePagerIndicatorTitleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BasePagerIndicatorTitleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run after titles is set, because the adapter reads titles.size() when it is built.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pagetitleindicate, this);
        ButterKnife.bind(this,view);
        mAdapter = new BasePagerAdapter();
        pager.setAdapter(mAdapter);
        indicator.setViewPager(pager);
        // Tells the view two levels above the pager, and its ancestors, not to intercept touch
        // events, so horizontal swipes reach the pager.
        pager.getParent().getParent().requestDisallowInterceptTouchEvent(true);

        pager.setCurrentItem(0);
    }

    //初始化数据
    public void setTitleAndBaseFragments(List<String> titles, List<BasePager> basePagers) {

        this.titles = titles;

        this.basePagers = basePagers;
        // mAdapter is null only before the first call, which tells first-time setup apart from a
        // refresh.
        if (mAdapter == null) {
            init();
        } else {
            // A new adapter is needed because the page count is fixed when the adapter is built.
            mAdapter = new BasePagerAdapter();
            pager.setCurrentItem(0);
            pager.setAdapter(mAdapter);
            indicator.setViewPager(pager);
        }
    }

    class BasePagerAdapter extends PagerAdapter {
        /**
         * Changing titles later does not change this count, and basePagers must hold at least this
         * many entries or instantiateItem throws an index error.
         */
        private int
                mCount = titles.size();

        @Override
        public int getCount() { // 必须实现的方法
            return mCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titles.get(position);
        }


        @Override
        public boolean isViewFromObject(View view, Object object) { // 必须实现的方法
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) { // 必须实现的方法
            // Each time a page is created, its view is built anew and refreshView runs, so a page
            // that is destroyed and created again reloads its data.
            View view = basePagers.get(position).initView();

            basePagers.get(position).refreshView();
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) { // 必须实现的方法
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
