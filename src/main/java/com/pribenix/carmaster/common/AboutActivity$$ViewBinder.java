/*
 * Binds the activity's version text view field to the view with the matching id, and clears that
 * field again on unbind.
 */
package com.pribenix.carmaster.common;

import android.view.View;

import butterknife.ButterKnife;

import com.pribenix.carmaster.R;

public class AboutActivity$$ViewBinder<T extends com.pribenix.carmaster.common.AboutActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup, so binding fails if the inflated layout has no view with this id.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
  }

  @Override public void unbind(T target) {
    target.tvVersion = null;
  }
}
