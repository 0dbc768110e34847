/*
 * ButterKnife binder that assigns the view with the loadingpage id to the target's loadingpage
 * field and clears that field on unbind.
 */
package com.pribenix.carmaster.views.pager;

import android.view.View;

import butterknife.ButterKnife;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.views.LoadingPage;

public class FindCarTabBasePager$$ViewBinder<T extends com.pribenix.carmaster.views.pager.FindCarTabBasePager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails when the source has no view with this id.
    view = finder.findRequiredView(source, R.id.loadingpage, "field 'loadingpage'");
    target.loadingpage = finder.castView(view, R.id.loadingpage, "field 'loadingpage'");
  }

  @Override public void unbind(T target) {
    target.loadingpage = null;
  }
}
