/*
 * Finds the fragment's top bar and loading page by id and stores them in its fields; a missing
 * view is an error. Unbinding clears both fields.
 */
package com.pribenix.carmaster.common.order;

import android.view.View;

import butterknife.ButterKnife;

import com.pribenix.carmaster.R;

public class OrdertrackingPagerFragment$$ViewBinder<T extends com.pribenix.carmaster.common.order.OrdertrackingPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopbar'");
    target.mTopbar = finder.castView(view, R.id.topbar, "field 'mTopbar'");
    view = finder.findRequiredView(source, R.id.loadingpage, "field 'mLoadingpage'");
    target.mLoadingpage = finder.castView(view, R.id.loadingpage, "field 'mLoadingpage'");
  }

  @Override
  public void unbind(T target) {
    // Callbacks that arrive late in the fragment test these nulled fields to see that the view is
    // gone.
    target.mTopbar = null;
    target.mLoadingpage = null;
  }
}
