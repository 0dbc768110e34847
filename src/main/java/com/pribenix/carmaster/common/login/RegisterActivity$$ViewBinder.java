/*
 * Binds RegisterActivity's view fields and click handlers to the inflated layout, and clears those
 * fields again on unbind. bind looks up each id in the source through the Finder, casts the view
 * to the field's type and stores it on the target. For the five views that have handlers, it also
 * attaches a listener that calls the matching target method. unbind nulls every field that bind
 * sets, so the two methods must list the same fields.
 */
package com.pribenix.carmaster.common.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribenix.carmaster.R;

/**
 * T is bounded to RegisterActivity so the binder can write that class's package-private fields
 * directly; ButterKnife.bind on a RegisterActivity looks up this class by its name.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, which fails with the quoted description when the id is
   * absent, so the layout must contain each of these ids. The description names the field and,
   * where there is one, the handler method, so that error points at the right member.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.tv_telephone, "field 'tvTelephone'");
    target.tvTelephone = finder.castView(view, R.id.tv_telephone, "field 'tvTelephone'");
    view = finder.findRequiredView(source, R.id.ll_user, "field 'llUser'");
    target.llUser = finder.castView(view, R.id.ll_user, "field 'llUser'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
    target.tvBrand = finder.castView(view, R.id.tv_brand, "field 'tvBrand'");
    // The listener is attached to the local view right after the cast, before the next lookup
    // reassigns view; moving a listener below a later lookup would put it on the wrong view.
    view = finder.findRequiredView(source, R.id.rl_brand, "field 'rlBrand' and method 'rlBrandOnclick'");
    target.rlBrand = finder.castView(view, R.id.rl_brand, "field 'rlBrand'");
    // DebouncingOnClickListener delivers clicks through doClick and ignores repeat clicks that
    // arrive before its queued re-enable step runs, which keeps a fast double tap from toggling
    // the drawer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rlBrandOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.rl_area, "field 'rlArea' and method 'rlAreaOnclick'");
    target.rlArea = finder.castView(view, R.id.rl_area, "field 'rlArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rlAreaOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'tvNextOnclick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvNextOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_d, "field 'flD'");
    target.flD = finder.castView(view, R.id.fl_d, "field 'flD'");
    view = finder.findRequiredView(source, R.id.drawlayout, "field 'drawlayout'");
    target.drawlayout = finder.castView(view, R.id.drawlayout, "field 'drawlayout'");
    view = finder.findRequiredView(source, R.id.tv_drawTitle, "field 'tvDrawTitle'");
    target.tvDrawTitle = finder.castView(view, R.id.tv_drawTitle, "field 'tvDrawTitle'");
    view = finder.findRequiredView(source, R.id.sortframlayout, "field 'sortframlayout'");
    target.sortframlayout = finder.castView(view, R.id.sortframlayout, "field 'sortframlayout'");
    view = finder.findRequiredView(source, R.id.ll_selectArea, "field 'llSelectArea'");
    target.llSelectArea = finder.castView(view, R.id.ll_selectArea, "field 'llSelectArea'");
    view = finder.findRequiredView(source, R.id.tv_locationTitle, "field 'tvLocationTitle'");
    target.tvLocationTitle = finder.castView(view, R.id.tv_locationTitle, "field 'tvLocationTitle'");
    view = finder.findRequiredView(source, R.id.ll_location, "field 'llLocation'");
    target.llLocation = finder.castView(view, R.id.ll_location, "field 'llLocation'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.iv_areaBack, "field 'ivAreaBack' and method 'ivAreaBackOnclick'");
    target.ivAreaBack = finder.castView(view, R.id.iv_areaBack, "field 'ivAreaBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivAreaBackOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_drawTop, "field 'rlDrawTop'");
    target.rlDrawTop = finder.castView(view, R.id.rl_drawTop, "field 'rlDrawTop'");
    view = finder.findRequiredView(source, R.id.iv_erwei, "field 'ivErwei' and method 'ivErweiOnclick'");
    target.ivErwei = finder.castView(view, R.id.iv_erwei, "field 'ivErwei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivErweiOnclick();
      }
    });
    // Here the field name does not follow the id: tv_location_city is stored in mTvLocationText,
    // as the @Bind annotation on that field declares.
    view = finder.findRequiredView(source, R.id.tv_location_city, "field 'mTvLocationText'");
    target.mTvLocationText = finder.castView(view, R.id.tv_location_city, "field 'mTvLocationText'");
    view = finder.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    target.mStatusBar = finder.castView(view, R.id.statusBar, "field 'mStatusBar'");
  }

  /**
   * Only the field references are dropped; the click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.topbar = null;
    target.tvTelephone = null;
    target.llUser = null;
    target.etName = null;
    target.tvBrand = null;
    target.rlBrand = null;
    target.tvArea = null;
    target.rlArea = null;
    target.etCode = null;
    target.tvNext = null;
    target.flD = null;
    target.drawlayout = null;
    target.tvDrawTitle = null;
    target.sortframlayout = null;
    target.llSelectArea = null;
    target.tvLocationTitle = null;
    target.llLocation = null;
    target.listview = null;
    target.ivAreaBack = null;
    target.rlDrawTop = null;
    target.ivErwei = null;
    target.mTvLocationText = null;
    target.mStatusBar = null;
  }
}
