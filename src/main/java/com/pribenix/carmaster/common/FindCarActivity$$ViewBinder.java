/*
 * Binds FindCarActivity's four view fields to views found by id in the given source, and clears
 * them again on unbind. bind looks up each id with findRequiredView, passing a field description
 * to use when the view is absent, then casts the result to the field's type before assigning it.
 * unbind sets the same four fields to null.
 */
package com.pribenix.carmaster.common;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.views.pager.BasePagerIndicatorTitleFrameLayout;
import com.pribenix.carmaster.views.sortlistview.SortFramlayout;

public class FindCarActivity$$ViewBinder<T extends FindCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sortframlayout, "field 'sortframlayout'");
    target.sortframlayout = finder.castView(view, R.id.sortframlayout, "field 'sortframlayout'");
    view = finder.findRequiredView(source, R.id.fl_d, "field 'flD'");
    target.flD = finder.castView(view, R.id.fl_d, "field 'flD'");
    view = finder.findRequiredView(source, R.id.drawlayout, "field 'drawlayout'");
    target.drawlayout = finder.castView(view, R.id.drawlayout, "field 'drawlayout'");
    view = finder.findRequiredView(source, R.id.pagerIndicatorTitle, "field 'pagerIndicatorTitle'");
    target.pagerIndicatorTitle = finder.castView(view, R.id.pagerIndicatorTitle, "field 'pagerIndicatorTitle'");
  }

  /**
   * Sets every field that bind filled back to null, so the target keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.sortframlayout = null;
    target.flD = null;
    target.drawlayout = null;
    target.pagerIndicatorTitle = null;
  }
}
