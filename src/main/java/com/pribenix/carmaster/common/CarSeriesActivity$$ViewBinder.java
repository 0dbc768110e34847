/*
 * Wires CarSeriesActivity's nine view fields to the views of a source by id. bind looks up each id
 * as a required view and casts it to the field's type. unbind nulls the same nine fields. The
 * quoted field descriptions appear only in the errors raised when a view is missing or has the
 * wrong type.
 */
package com.pribenix.carmaster.common;

import android.view.View;

import butterknife.ButterKnife;

import com.pribenix.carmaster.R;

/**
 * Bounding T by CarSeriesActivity lets the binder assign the activity's package-private fields
 * directly, so this class must stay in the same package.
 */
public class CarSeriesActivity$$ViewBinder<T extends CarSeriesActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * source is whatever was passed to ButterKnife.bind, and the activity passes its separately
     * inflated content view. Every id must therefore exist in that layout, or binding stops with
     * an error at the first one missing.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.iv_bg, "field 'mIvBg'");
        target.mIvBg = finder.castView(view, R.id.iv_bg, "field 'mIvBg'");
        view = finder.findRequiredView(source, R.id.tv_text, "field 'mTvText'");
        target.mTvText = finder.castView(view, R.id.tv_text, "field 'mTvText'");
        view = finder.findRequiredView(source, R.id.iv_bg_top, "field 'mIvBgTop'");
        target.mIvBgTop = finder.castView(view, R.id.iv_bg_top, "field 'mIvBgTop'");
        view = finder.findRequiredView(source, R.id.iv_civ, "field 'mIvCiv'");
       target.mIvCiv = finder.castView(view, R.id.iv_civ, "field 'mIvCiv'");


        view = finder.findRequiredView(source, R.id.tv_showColor, "field 'mTvShowColor'");
        target.mTvShowColor = finder.castView(view, R.id.tv_showColor, "field 'mTvShowColor'");
        view = finder.findRequiredView(source, R.id.tv_carname, "field 'mTvCarname'");
        target.mTvCarname = finder.castView(view, R.id.tv_carname, "field 'mTvCarname'");
        view = finder.findRequiredView(source, R.id.rl_head, "field 'mRlHead'");
        target.mRlHead = finder.castView(view, R.id.rl_head, "field 'mRlHead'");
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'mTvTag'");
        target.mTvTag = finder.castView(view, R.id.tv_tag, "field 'mTvTag'");
        view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
        target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
    }

    /**
     * Drops every view reference that bind set, so the activity no longer holds those views after
     * unbinding.
     */
    @Override
    public void unbind(T target) {

        target.mIvBg = null;
        target.mTvText = null;
        target.mIvBgTop = null;
        target.mIvCiv = null;

        target.mTvShowColor = null;
        target.mTvCarname = null;
        target.mRlHead = null;
        target.mTvTag = null;
        target.mListview = null;
    }
}
