/*
 * Finds the seven views the main screen uses by id in the given source and assigns them, cast to
 * each field's type, to the target activity; unbind clears the same seven fields. The activity
 * calls bind after setContentView, so the lookups search the inflated layout. Each lookup carries
 * a field description so that a missing id can be reported by name.
 */
package com.pribenix.carmaster.common.home;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.views.actionbar.KitKatStatusBarPlaceholder;
import com.pribenix.carmaster.views.pager.BasePagerIndicatorTitleFrameLayout;
import com.pribenix.carmaster.views.viewpager.NoScrollViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Resolves every id against source and assigns the result in the same order in which the
     * fields are listed.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vp_content, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.vp_content, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.group, "field 'mGroup'");
        target.mGroup = finder.castView(view, R.id.group, "field 'mGroup'");
        view = finder.findRequiredView(source, R.id.foot_bar_home, "field 'mFootBarHome'");
        target.mFootBarHome = finder.castView(view, R.id.foot_bar_home, "field 'mFootBarHome'");
        view = finder.findRequiredView(source, R.id.pagerIndicatorMainTitle, "field 'pagerIndicatorTitle'");
        target.pagerIndicatorTitle = finder.castView(view, R.id.pagerIndicatorMainTitle, "field 'pagerIndicatorTitle'");
        view = finder.findRequiredView(source, R.id.rl_content, "field 'flD'");
        target.flD = finder.castView(view, R.id.rl_content, "field 'flD'");
        view = finder.findRequiredView(source, R.id.maindrawlayout, "field 'drawlayout'");
        target.drawlayout = finder.castView(view, R.id.maindrawlayout, "field 'drawlayout'");
        view = finder.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
        target.mStatusBar = finder.castView(view, R.id.statusBar, "field 'mStatusBar'");
    }

    /**
     * Nulls each field that bind set, leaving the activity without references to its views.
     */
    @Override public void unbind(T target) {
        target.mViewPager = null;
        target.mGroup = null;
        target.mFootBarHome = null;
        target.pagerIndicatorTitle = null;
        target.flD = null;
        target.drawlayout = null;
        target.mStatusBar = null;
    }
}
