/*
 * Connects an ApplyActivity's views to its fields and click methods, and later clears those
 * fields. bind looks up each view by id through the finder and casts it into the matching field.
 * For the next and code buttons, it also attaches a click listener that calls the activity's
 * tvNext or tvCode method. unbind sets every field that bind filled back to null, so the activity
 * no longer holds its views.
 */
package com.pribenix.carmaster.common.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribenix.carmaster.R;

public class ApplyActivity$$ViewBinder<T extends com.pribenix.carmaster.common.login.ApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so every one of the eleven ids must exist in the layout the
    // activity inflates. If an id is missing, binding fails, and the description string names the
    // field.
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    // The description names both a field and a method because this one view serves both: it is
    // stored in tvNext and receives the listener below.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    // The debouncing listener ignores taps that come in quick succession, so a double tap does not
    // run tvNext twice and fire two requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.tvNext();
        }
      });
    view = finder.findRequiredView(source, R.id.et_telephone_code, "field 'etTelephoneCode'");
    target.etTelephoneCode = finder.castView(view, R.id.et_telephone_code, "field 'etTelephoneCode'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    // The listener is set on the looked-up View rather than the cast field, but both refer to the
    // same object.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.tvCode();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_telephone_code, "field 'llTelephoneCode'");
    target.llTelephoneCode = finder.castView(view, R.id.ll_telephone_code, "field 'llTelephoneCode'");
    view = finder.findRequiredView(source, R.id.ll_password, "field 'llPassword'");
    target.llPassword = finder.castView(view, R.id.ll_password, "field 'llPassword'");
    view = finder.findRequiredView(source, R.id.tv_password_su, "field 'tvPasswordSu'");
    target.tvPasswordSu = finder.castView(view, R.id.tv_password_su, "field 'tvPasswordSu'");
    view = finder.findRequiredView(source, R.id.et_passord, "field 'etPassord'");
    target.etPassord = finder.castView(view, R.id.et_passord, "field 'etPassord'");
    view = finder.findRequiredView(source, R.id.et_comfirmpassord, "field 'etComfirmpassord'");
    target.etComfirmpassord = finder.castView(view, R.id.et_comfirmpassord, "field 'etComfirmpassord'");
    view = finder.findRequiredView(source, R.id.ll_confpassword, "field 'llConfpassword'");
    target.llConfpassword = finder.castView(view, R.id.ll_confpassword, "field 'llConfpassword'");
  }

  /**
   * Clears the same eleven fields that bind assigned; the listeners attached in bind are not
   * touched here.
   */
  @Override public void unbind(T target) {
    target.topbar = null;
    target.etPhone = null;
    target.tvNext = null;
    target.etTelephoneCode = null;
    target.tvCode = null;
    target.llTelephoneCode = null;
    target.llPassword = null;
    target.tvPasswordSu = null;
    target.etPassord = null;
    target.etComfirmpassord = null;
    target.llConfpassword = null;
  }
}
