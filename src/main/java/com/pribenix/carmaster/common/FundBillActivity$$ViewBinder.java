/*
 * Binds FundBillActivity's lv_content field to the required view with id lv_content in the given
 * source, casting it to ListView, and sets that field to null again on unbind.
 */
package com.pribenix.carmaster.common;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pribenix.carmaster.R;

public class FundBillActivity$$ViewBinder<T extends FundBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lv_content'");
    target.lv_content = finder.castView(view, R.id.lv_content, "field 'lv_content'");
  }

  @Override public void unbind(T target) {
    target.lv_content = null;
  }
}
