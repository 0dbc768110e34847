/*
 * Binds the reset-password screen's eight views to ResetPasswordActivity by id, casting each to
 * its field's type. Unlike the login binder it adds no click listeners, because the activity wires
 * them itself. unbind nulls the same eight fields.
 */
package com.pribenix.carmaster.common.login;

import android.view.View;

import butterknife.ButterKnife;

import com.pribenix.carmaster.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.tv_telephone, "field 'tvTelephone'");
    target.tvTelephone = finder.castView(view, R.id.tv_telephone, "field 'tvTelephone'");
    view = finder.findRequiredView(source, R.id.ll_user, "field 'llUser'");
    target.llUser = finder.castView(view, R.id.ll_user, "field 'llUser'");
    view = finder.findRequiredView(source, R.id.et_passord, "field 'etPassord'");
    target.etPassord = finder.castView(view, R.id.et_passord, "field 'etPassord'");
    view = finder.findRequiredView(source, R.id.ll_password, "field 'llPassword'");
    target.llPassword = finder.castView(view, R.id.ll_password, "field 'llPassword'");
    view = finder.findRequiredView(source, R.id.et_nextpassword, "field 'etNextpassword'");
    target.etNextpassword = finder.castView(view, R.id.et_nextpassword, "field 'etNextpassword'");
    view = finder.findRequiredView(source, R.id.tv_password_su, "field 'tvPasswordSu'");
    target.tvPasswordSu = finder.castView(view, R.id.tv_password_su, "field 'tvPasswordSu'");
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish'");
    target.tvFinish = finder.castView(view, R.id.tv_finish, "field 'tvFinish'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields after unbind keeps the target from holding on to views from the old
    // layout.
    target.topbar = null;
    target.tvTelephone = null;
    target.llUser = null;
    target.etPassord = null;
    target.llPassword = null;
    target.etNextpassword = null;
    target.tvPasswordSu = null;
    target.tvFinish = null;
  }
}
