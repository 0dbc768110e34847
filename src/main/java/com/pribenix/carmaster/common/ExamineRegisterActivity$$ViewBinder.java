/*
 * Generated ButterKnife binding that looks up the top bar, title text and description text of
 * ExamineRegisterActivity by id and casts each to its field type. unbind clears those same three
 * fields afterwards.
 */
package com.pribenix.carmaster.common;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.views.TopBarView;

public class ExamineRegisterActivity$$ViewBinder<T extends ExamineRegisterActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // If the layout has no view with this id, ButterKnife reports an error that names the field.
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the unbound views.
    target.topbar = null;
    target.tvTitle = null;
    target.tvDesc = null;
  }
}
