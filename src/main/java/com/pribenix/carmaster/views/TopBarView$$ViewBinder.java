/*
 * Fills TopBarView's five annotated view fields from a source view and clears them again. Each
 * field is looked up by id and cast to the field's type. A missing id makes ButterKnife throw with
 * the quoted field description.
 */
package com.pribenix.carmaster.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribenix.carmaster.R;

public class TopBarView$$ViewBinder<T extends TopBarView> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the five lookups in field order; the first missing id stops binding and leaves the later
   * fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.iv_cent, "field 'ivCent'");
    target.ivCent = finder.castView(view, R.id.iv_cent, "field 'ivCent'");
    view = finder.findRequiredView(source, R.id.ll_centerlinear, "field 'llCenterlinear'");
    target.llCenterlinear = finder.castView(view, R.id.ll_centerlinear, "field 'llCenterlinear'");
  }

  /**
   * Nulls every field bound above so the target drops its view references.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivCent = null;
    target.llCenterlinear = null;
  }
}
