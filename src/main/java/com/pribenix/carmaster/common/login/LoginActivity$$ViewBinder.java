/*
 * Binds the login screen's views to LoginActivity. bind looks up each view by id in source, casts
 * it to its field's type and stores it on the target. For the forget-password, submit and help
 * views it also installs a debouncing click listener that calls the matching target method. unbind
 * clears the same nine fields so the activity no longer refers to the views. bind must run after
 * the layout is set, because every lookup is required.
 */
package com.pribenix.carmaster.common.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribenix.carmaster.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_forgetpass, "field 'tvForgetpass' and method 'forgetpassOnclick'");
    target.tvForgetpass = finder.castView(view, R.id.tv_forgetpass, "field 'tvForgetpass'");
    // The view just stored in the field is the one that gets the listener, so the field and its
    // click handler always refer to the same view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetpassOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'submitOnclick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOnclick();
      }
    });
    // These views are bound as fields only. The activity sets up any listeners on them itself, as
    // with the top bar's right text.
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'helpOnclick'");
    target.tvHelp = finder.castView(view, R.id.tv_help, "field 'tvHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_guide2, "field 'rlGuide2'");
    target.rlGuide2 = finder.castView(view, R.id.rl_guide2, "field 'rlGuide2'");
    view = finder.findRequiredView(source, R.id.rl_guide1, "field 'rlGuide1'");
    target.rlGuide1 = finder.castView(view, R.id.rl_guide1, "field 'rlGuide1'");
    view = finder.findRequiredView(source, R.id.kit_bar, "field 'kitBar'");
    target.kitBar = finder.castView(view, R.id.kit_bar, "field 'kitBar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field after unbind stops the activity from keeping references into a
    // layout it no longer uses.
    target.tvForgetpass = null;
    target.tvSubmit = null;
    target.topbar = null;
    target.etName = null;
    target.etPassword = null;
    target.tvHelp = null;
    target.rlGuide2 = null;
    target.rlGuide1 = null;
    target.kitBar = null;
  }
}
