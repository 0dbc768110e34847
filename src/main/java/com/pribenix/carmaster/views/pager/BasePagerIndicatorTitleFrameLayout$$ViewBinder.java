/*
 * ButterKnife binder that finds the indicator and pager views by id in the given source, casts
 * them and assigns them to the target's fields; unbind sets both fields back to null.
 */
package com.pribenix.carmaster.views.pager;

import android.view.View;

import butterknife.ButterKnife;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.views.viewpager.LeftOrRightViewPager;
import com.pribenix.carmaster.views.viewpagerindicator.TabPageIndicator;

public class BasePagerIndicatorTitleFrameLayout$$ViewBinder<T extends com.pribenix.carmaster.views.pager.BasePagerIndicatorTitleFrameLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the source, so the inflated layout must hold
    // both views.
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    target.indicator = null;
    target.pager = null;
  }
}
