package com.pribenix.carmaster.common.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.views.bannerview.ViewPagerBannerView;

public class MainPagerFragment$$ViewBinder<T extends MainPagerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name appears only in the error message when the view is absent or of
        // the wrong type.
        view = (View) finder.findRequiredView(source, R.id.bannerView, "field 'mBannerView'");
        target.mBannerView = (ViewPagerBannerView) finder.castView(view, R.id.bannerView, "field 'mBannerView'");
        view = (View) finder.findRequiredView(source, R.id.indicator, "field 'llIndicator'");
        target.llIndicator = (LinearLayout) finder.castView(view, R.id.indicator, "field 'llIndicator'");
        view = (View) finder.findRequiredView(source, R.id.iv_findcar, "field 'ivFindcar'");
        target.ivFindcar = (ImageView) finder.castView(view, R.id.iv_findcar, "field 'ivFindcar'");
        view = (View) finder.findRequiredView(source, R.id.rl_galleryTop, "field 'mTopBanner'");
        target.mTopBanner = (RelativeLayout) finder.castView(view, R.id.rl_galleryTop, "field 'mTopBanner'");
        view = (View) finder.findRequiredView(source, R.id.ll_fundBill, "field 'llFundBill'");
        target.llFundBill = (LinearLayout) finder.castView(view, R.id.ll_fundBill, "field 'llFundBill'");
        view = (View) finder.findRequiredView(source, R.id.ll_activites, "field 'llActivites'");
        target.llActivites = (LinearLayout) finder.castView(view, R.id.ll_activites, "field 'llActivites'");
        view = (View) finder.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon'");
        target.llCoupon = (LinearLayout) finder.castView(view, R.id.ll_coupon, "field 'llCoupon'");
    }

    @Override
    public void unbind(T target) {
        // Run from ButterKnife.unbind in onDestroyView. Afterwards every bound field is null.
        target.mBannerView = null;
        target.llIndicator = null;
        target.ivFindcar = null;
        target.mTopBanner = null;
        target.llFundBill = null;
        target.llActivites = null;
        target.llCoupon = null;

    }
}
