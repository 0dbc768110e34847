/*
 * Assigns the layout's single required et_change_name view to MyInfoChangeActivity's etChangeName
 * field in bind, failing if it is missing, and clears that field in unbind.
 */
package com.pribenix.carmaster.common.myinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.pribenix.carmaster.R;

public class MyInfoChangeActivity$$ViewBinder<T extends MyInfoChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_change_name, "field 'etChangeName'");
    target.etChangeName = finder.castView(view, R.id.et_change_name, "field 'etChangeName'");
  }

  @Override public void unbind(T target) {
    target.etChangeName = null;
  }
}
