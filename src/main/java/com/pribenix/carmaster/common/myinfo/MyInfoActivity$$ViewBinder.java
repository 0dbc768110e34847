/*
 * Connects MyInfoActivity's fields and click handlers to the views of its inflated layout. bind
 * looks up each view by resource id, casts it into the matching field on the target and, for the
 * clickable rows, attaches a listener that calls the target's handler method. unbind clears the
 * fields again. The fields and methods referenced here are assigned and called directly, so they
 * must exist on MyInfoActivity with at least package access.
 */
package com.pribenix.carmaster.common.myinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribenix.carmaster.R;

/**
 * The type parameter lets the same binder fill a subclass of MyInfoActivity, since every
 * assignment goes through the fields declared on the base type.
 */
public class MyInfoActivity$$ViewBinder<T extends MyInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Reached through ButterKnife.bind(this) in onCreate after setContentView, so source is the
     * activity and every id must already exist in activity_my_info. findRequiredView fails on a
     * missing id, and the quoted description names the field or method that needed it. castView
     * fails the same way when the view's class does not match the field's declared type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener must be attached right after its
        // view is found, before the next findRequiredView overwrites the variable.
        View view;
        view = finder.findRequiredView(source, R.id.topbar, "field 'mTopbar'");
        target.mTopbar = finder.castView(view, R.id.topbar, "field 'mTopbar'");
        view = finder.findRequiredView(source, R.id.iv_user_head, "field 'mIvUserHead' and method 'getUserHead'");
        target.mIvUserHead = finder.castView(view, R.id.iv_user_head, "field 'mIvUserHead'");
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still being handled, so a fast double tap calls getUserHead once. target is final so the
        // anonymous listener can capture it, and the view then holds a reference to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getUserHead();
            }
        });
        // Views without a handler, like this avatar row, are only cast into fields, so a tap on
        // them does nothing through this binder.
        view = finder.findRequiredView(source, R.id.ll_avatar, "field 'mLlAvatar'");
        target.mLlAvatar = finder.castView(view, R.id.ll_avatar, "field 'mLlAvatar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.ll_name, "field 'mLlName' and method 'changeName'");
        target.mLlName = finder.castView(view, R.id.ll_name, "field 'mLlName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeName();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'");
        target.mTvPhoneNumber = finder.castView(view, R.id.tv_phone_number, "field 'mTvPhoneNumber'");
        view = finder.findRequiredView(source, R.id.ll_phone_number, "field 'mLlPhoneNumber'");
        target.mLlPhoneNumber = finder.castView(view, R.id.ll_phone_number, "field 'mLlPhoneNumber'");
        view = finder.findRequiredView(source, R.id.tv_car_brand, "field 'mTvCarBrand'");
        target.mTvCarBrand = finder.castView(view, R.id.tv_car_brand, "field 'mTvCarBrand'");
        view = finder.findRequiredView(source, R.id.ll_car_brand, "field 'mLlCarBrand' and method 'showBrand'");
        target.mLlCarBrand = finder.castView(view, R.id.ll_car_brand, "field 'mLlCarBrand'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showBrand();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_provice, "field 'mTvProvice'");
        target.mTvProvice = finder.castView(view, R.id.tv_provice, "field 'mTvProvice'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
        target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
        // The region row and the brand row both drive the same end-side drawer, through
        // showLocation and showBrand on the target.
        view = finder.findRequiredView(source, R.id.ll_location, "field 'mLlLocation' and method 'showLocation'");
        target.mLlLocation = finder.castView(view, R.id.ll_location, "field 'mLlLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showLocation();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_my_gathering_state, "field 'mTvMyGatheringState'");
        target.mTvMyGatheringState = finder.castView(view, R.id.tv_my_gathering_state, "field 'mTvMyGatheringState'");
        view = finder.findRequiredView(source, R.id.ll_my_gathering, "field 'mLlMyGathering' and method 'changeGathering'");
        target.mLlMyGathering = finder.castView(view, R.id.ll_my_gathering, "field 'mLlMyGathering'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeGathering();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_address, "field 'mLlAddress' and method 'changeAddress'");
        target.mLlAddress = finder.castView(view, R.id.ll_address, "field 'mLlAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeAddress();
            }
        });
        // Of the drawer views bound from here on, only the back arrow gets a click handler. The
        // activity shows, hides or fills the others itself.
        view = finder.findRequiredView(source, R.id.drawlayout, "field 'mDrawlayout'");
        target.mDrawlayout = finder.castView(view, R.id.drawlayout, "field 'mDrawlayout'");
        view = finder.findRequiredView(source, R.id.iv_areaBack, "field 'mIvAreaBack' and method 'mIvAreaBackOnclick'");
        target.mIvAreaBack = finder.castView(view, R.id.iv_areaBack, "field 'mIvAreaBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mIvAreaBackOnclick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_drawTitle, "field 'mTvDrawTitle'");
        target.mTvDrawTitle = finder.castView(view, R.id.tv_drawTitle, "field 'mTvDrawTitle'");
        view = finder.findRequiredView(source, R.id.rl_drawTop, "field 'mRlDrawTop'");
        target.mRlDrawTop = finder.castView(view, R.id.rl_drawTop, "field 'mRlDrawTop'");
        view = finder.findRequiredView(source, R.id.sortframlayout, "field 'mSortframlayout'");
        target.mSortframlayout = finder.castView(view, R.id.sortframlayout, "field 'mSortframlayout'");
        view = finder.findRequiredView(source, R.id.tv_locationTitle, "field 'mTvLocationTitle'");
        target.mTvLocationTitle = finder.castView(view, R.id.tv_locationTitle, "field 'mTvLocationTitle'");
        view = finder.findRequiredView(source, R.id.tv_location_city, "field 'mTvLocationCity'");
        target.mTvLocationCity = finder.castView(view, R.id.tv_location_city, "field 'mTvLocationCity'");
        view = finder.findRequiredView(source, R.id.ll_location_dl, "field 'mLlLocationDl'");
        target.mLlLocationDl = finder.castView(view, R.id.ll_location_dl, "field 'mLlLocationDl'");
        view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
        target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
        view = finder.findRequiredView(source, R.id.ll_selectArea, "field 'll_selectArea'");
        target.ll_selectArea = finder.castView(view, R.id.ll_selectArea, "field 'll_selectArea'");
        view = finder.findRequiredView(source, R.id.fl_d, "field 'mFlD'");
        target.mFlD = finder.castView(view, R.id.fl_d, "field 'mFlD'");
        // tv_change_info is bound only for its click, with no field, so unbind has nothing to
        // clear for it. Its handler opens the sign-out dialog.
        view = finder.findRequiredView(source, R.id.tv_change_info, "method 'changeInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeInfo();
            }
        });
    }

    /**
     * Nulls every field that bind assigned so the views can be released with the activity. The
     * click listeners that bind attached stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.mTopbar = null;
        target.mIvUserHead = null;
        target.mLlAvatar = null;
        target.mTvName = null;
        target.mLlName = null;
        target.mTvPhoneNumber = null;
        target.mLlPhoneNumber = null;
        target.mTvCarBrand = null;
        target.mLlCarBrand = null;
        target.mTvProvice = null;
        target.mTvCity = null;
        target.mLlLocation = null;
        target.mTvMyGatheringState = null;
        target.mLlMyGathering = null;
        target.mLlAddress = null;
        target.mDrawlayout = null;
        target.mIvAreaBack = null;
        target.mTvDrawTitle = null;
        target.mRlDrawTop = null;
        target.mSortframlayout = null;
        target.mTvLocationTitle = null;
        target.mTvLocationCity = null;
        target.mLlLocationDl = null;
        target.mListview = null;
        target.ll_selectArea = null;
        target.mFlD = null;
    }
}
