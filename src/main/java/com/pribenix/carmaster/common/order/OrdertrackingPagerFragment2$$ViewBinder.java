/*
 * Binds the fragment's two views by resource id: bind looks up topbar and loadingpage under source
 * and stores them in the target's fields, and unbind clears both fields again.
 */
package com.pribenix.carmaster.common.order;

import android.view.View;

import butterknife.ButterKnife;

import com.pribenix.carmaster.R;

public class OrdertrackingPagerFragment2$$ViewBinder<T extends com.pribenix.carmaster.common.order.OrdertrackingPagerFragment2> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, and
    // castView converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopbar'");
    target.mTopbar = finder.castView(view, R.id.topbar, "field 'mTopbar'");
    view = finder.findRequiredView(source, R.id.loadingpage, "field 'mLoadingpage'");
    target.mLoadingpage = finder.castView(view, R.id.loadingpage, "field 'mLoadingpage'");
  }

  @Override public void unbind(T target) {
    target.mTopbar = null;
    target.mLoadingpage = null;
  }
}
