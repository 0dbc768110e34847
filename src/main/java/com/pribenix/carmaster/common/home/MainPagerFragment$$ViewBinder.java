/*
 * Wires the home fragment's seven annotated view fields to views found by id under a given root,
 * and clears them again. `bind` looks up each id as a required view and casts it to the field's
 * declared type. `unbind` nulls the same seven fields so the fragment keeps no references to a
 * destroyed view tree.
 */
package com.pribenix.carmaster.common.home;

import android.view.View;

import butterknife.ButterKnife;

import com.pribenix.carmaster.R;

public class MainPagerFragment$$ViewBinder<T extends MainPagerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field in the error `findRequiredView` raises when the
        // id is missing from `source`.
        view = finder.findRequiredView(source, R.id.bannerView, "field 'mBannerView'");
        target.mBannerView = finder.castView(view, R.id.bannerView, "field 'mBannerView'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'llIndicator'");
        target.llIndicator = finder.castView(view, R.id.indicator, "field 'llIndicator'");
        view = finder.findRequiredView(source, R.id.iv_findcar, "field 'ivFindcar'");
        target.ivFindcar = finder.castView(view, R.id.iv_findcar, "field 'ivFindcar'");
        view = finder.findRequiredView(source, R.id.rl_galleryTop, "field 'mTopBanner'");
        target.mTopBanner = finder.castView(view, R.id.rl_galleryTop, "field 'mTopBanner'");
        view = finder.findRequiredView(source, R.id.ll_fundBill, "field 'llFundBill'");
        target.llFundBill = finder.castView(view, R.id.ll_fundBill, "field 'llFundBill'");
        view = finder.findRequiredView(source, R.id.ll_activites, "field 'llActivites'");
        target.llActivites = finder.castView(view, R.id.ll_activites, "field 'llActivites'");
        view = finder.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon'");
        target.llCoupon = finder.castView(view, R.id.ll_coupon, "field 'llCoupon'");
    }

    @Override
    public void unbind(T target) {
        target.mBannerView = null;
        target.llIndicator = null;
        target.ivFindcar = null;
        target.mTopBanner = null;
        target.llFundBill = null;
        target.llActivites = null;
        target.llCoupon = null;

    }
}
