/*
 * Hosts four tab fragments in a non-swiping pager, selected through a bottom radio group, together
 * with an end-side drawer and a status bar placeholder. onCreate binds the views, registers the
 * tabs and wires the radio group so that each checked button logs an analytics event, sets the
 * status bar's visibility and switches pages without animation. The current page is tracked in
 * onPageScrolled and saved with the instance state, then restored by checking the radio button at
 * that index. Back closes an open drawer, or otherwise exits the process when pressed twice within
 * two seconds.
 */
package com.pribenix.carmaster.common.home;

import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.update.UmengUpdateAgent;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.base.ActionBarActivity;
import com.pribenix.carmaster.common.order.OrdertrackingPagerFragment;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.utils.UmengEventUtils;
import com.pribenix.carmaster.views.actionbar.KitKatStatusBarPlaceholder;
import com.pribenix.carmaster.views.pager.BasePager;
import com.pribenix.carmaster.views.pager.BasePagerIndicatorTitleFrameLayout;
import com.pribenix.carmaster.views.pager.FindCarTabBasePager;
import com.pribenix.carmaster.views.sortlistview.SortModel;
import com.pribenix.carmaster.views.viewpager.LazyViewPager;
import com.pribenix.carmaster.views.viewpager.NoScrollViewPager;
import com.pribenix.carmaster.views.viewpager.TabsNoscollAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"ConstantConditions", "FieldCanBeLocal"})
public class MainActivity extends ActionBarActivity implements LazyViewPager.OnPageChangeListener {
    @Bind(R.id.vp_content)
    NoScrollViewPager mViewPager;
    @Bind(R.id.group)
    RadioGroup mGroup;
    @Bind(R.id.foot_bar_home)
    RadioButton mFootBarHome;
    private TabsNoscollAdapter mTabsAdapter;
    private int curPosition = 0;
    @Bind(R.id.pagerIndicatorMainTitle)
    BasePagerIndicatorTitleFrameLayout pagerIndicatorTitle;

    List<BasePager> basePagers;

    @Bind(R.id.rl_content)
    RelativeLayout flD;
    @Bind(R.id.maindrawlayout)
    DrawerLayout drawlayout;

    @Bind(R.id.statusBar)
    public KitKatStatusBarPlaceholder mStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionTitleBar().hide();
        setContentView(R.layout.activity_main);
        UmengUpdateAgent.update(this);

        // Add Butter Knife for boilerplate elimination.
        ButterKnife.bind(this);
        // The drawer starts locked closed; setDrawlayout unlocks it when it opens it.
        drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mViewPager.setOnPageChangeListener(this);
        if (mTabsAdapter == null) {
            mTabsAdapter = new TabsNoscollAdapter(this, mViewPager);
        }
        // The order of addTab fixes pager indices 0 to 3, which the radio-group switch below
        // relies on.
        addTabSpec();
        mStatusBar.setVisibility(View.VISIBLE);
        mStatusBar.setBackgroundColor(UIUtils.getColor(this, R.color.topbar_bg));
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.foot_bar_home:
                        UmengEventUtils.onEventId(MainActivity.this, UmengEventUtils.Home);
                        mStatusBar.setVisibility(View.VISIBLE);
                        mStatusBar.setBackgroundColor(UIUtils.getColor(MainActivity.this,R.color.topbar_bg));
                        mViewPager.setCurrentItem(0, false);
                        mTabsAdapter.getFragment(0);
                        break;
                    case R.id.foot_bar_order:
                        UmengEventUtils.onEventId(MainActivity.this, UmengEventUtils.OrderTrace);
                        mStatusBar.setVisibility(View.VISIBLE);
                        mStatusBar.setBackgroundColor(UIUtils.getColor(MainActivity.this, R.color.topbar_bg));
                        mViewPager.setCurrentItem(1, false);
                        mTabsAdapter.getFragment(1);
                        break;
                    case R.id.foot_bar_help:
                        UmengEventUtils.onEventId(MainActivity.this, UmengEventUtils.HelpCenter);
                        // The help and member tabs hide the status bar placeholder, while the home
                        // and order tabs show it with the top bar color.
                        mStatusBar.setVisibility(View.GONE);
                        mViewPager.setCurrentItem(2, false);
                        mTabsAdapter.getFragment(2);
                        break;
                    case R.id.main_footbar_user:
                        UmengEventUtils.onEventId(MainActivity.this, UmengEventUtils.MyInfo);
                        mStatusBar.setVisibility(View.GONE);
                        mViewPager.setCurrentItem(3, false);
                        mTabsAdapter.getFragment(3);
                        break;
                }
            }
        });
        RadioButton childAt;
        if (savedInstanceState == null) {
            // Checking the home button fires the listener registered above, which selects page 0,
            // so the listener must be registered first.
            mFootBarHome.setChecked(true);
        } else {
            int tabPosition = savedInstanceState.getInt("tabPosition", 0);
            // The saved page index is used as the child index in mGroup, so the radio buttons must
            // be the group's children in tab order.
            childAt = (RadioButton) mGroup.getChildAt(tabPosition);
            childAt.setChecked(true);
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("tabPosition", curPosition);
        super.onSaveInstanceState(outState);
    }

    // Builds two find-car pagers, with indices 0 and 1, that share the same sortModel and are
    // titled from the exist and reserve strings.
    public void initPagerTab(SortModel sortModel) {
        List<String> titles = new ArrayList<String>();
        basePagers = new ArrayList<BasePager>();
        basePagers.add(new FindCarTabBasePager(this, 0, sortModel));
        basePagers.add(new FindCarTabBasePager(this, 1, sortModel));

        titles.add(UIUtils.getString(this, R.string.findcar_tabstrip_exist));
        titles.add(UIUtils.getString(this, R.string.findcar_tabstrip_reserve));
        pagerIndicatorTitle.setTitleAndBaseFragments(titles, basePagers);
    }

    public void setDrawlayout() {
        // Toggles the drawer: closes it when open, or opens it at the end side and unlocks it.
        if (drawlayout.isDrawerOpen(flD)) {
            drawlayout.closeDrawer(Gravity.END);
        } else {
            drawlayout.openDrawer(Gravity.END);
            drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

    }

    private void addTabSpec() {
        mTabsAdapter.addTab(MainPagerFragment.class);
        mTabsAdapter.addTab(OrdertrackingPagerFragment.class);
        mTabsAdapter.addTab(HelpPagerFragment.class);
        mTabsAdapter.addTab(MemberFragment.class);
        mTabsAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // curPosition is updated here, since onPageSelected is empty, and this value is what gets
        // saved for restoring the tab.
        mGroup.getChildAt(position).setClickable(true);
        curPosition = position;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // Holds the uptime of the last two back presses outside the drawer, oldest first.
    long[] mHits = new long[2];

    @Override
    public void onBackPressed() {
        if (drawlayout != null && drawlayout.isDrawerOpen(flD)) {
            drawlayout.closeDrawers();
        } else {
            UIUtils.showToastSafe(this, "再次点击退出车达人");
            int length = mHits.length;
            // Shifts the older entry out. For example, {a, b} becomes {b, now}, and the app exits
            // when b lies within 2000 ms of now.
            System.arraycopy(mHits, 1, mHits, 0, length - 1);
            mHits[length - 1] = SystemClock.uptimeMillis();
            if (mHits[0] >= (SystemClock.uptimeMillis() - 2000)) {
                System.exit(0);
                Process.killProcess(Process.myPid());
            }
        }
    }
}
