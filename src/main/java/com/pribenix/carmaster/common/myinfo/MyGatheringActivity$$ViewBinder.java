/*
 * Wires MyGatheringActivity's views. bind looks up each required view by id in the given source,
 * casts it into the matching target field, and attaches debounced click handlers to the photo and
 * commit views. unbind clears the same fields.
 */
package com.pribenix.carmaster.common.myinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribenix.carmaster.R;

public class MyGatheringActivity$$ViewBinder<T extends MyGatheringActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids fails here with the
   * quoted field description in the error, rather than leaving a null field for later code to hit.
   * The final target parameter lets the anonymous listeners below call back into the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_gathering, "field 'mTvGathering'");
    target.mTvGathering = finder.castView(view, R.id.tv_gathering, "field 'mTvGathering'");
    view = finder.findRequiredView(source, R.id.et1, "field 'mEt1'");
    target.mEt1 = finder.castView(view, R.id.et1, "field 'mEt1'");
    view = finder.findRequiredView(source, R.id.et2, "field 'mEt2'");
    target.mEt2 = finder.castView(view, R.id.et2, "field 'mEt2'");
    view = finder.findRequiredView(source, R.id.et3, "field 'mEt3'");
    target.mEt3 = finder.castView(view, R.id.et3, "field 'mEt3'");
    view = finder.findRequiredView(source, R.id.et4, "field 'mEt4'");
    target.mEt4 = finder.castView(view, R.id.et4, "field 'mEt4'");
    // This one view serves two bindings, the mIvPicture field and the addView click handler, which
    // is why its description names both.
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture' and method 'addView'");
    target.mIvPicture = finder.castView(view, R.id.iv_picture, "field 'mIvPicture'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // the picture or commit view triggers its handler only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.addView();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'commit'");
    target.mTvCommit = finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.commit();
        }
      });
    view = finder.findRequiredView(source, R.id.cb_ok, "field 'mCbOk'");
    target.mCbOk = finder.castView(view, R.id.cb_ok, "field 'mCbOk'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.linearLayout, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.common_loading_text, "field 'mCommonLoadingText'");
    target.mCommonLoadingText = finder.castView(view, R.id.common_loading_text, "field 'mCommonLoadingText'");
    view = finder.findRequiredView(source, R.id.common_loading_progressbar, "field 'mCommonLoadingProgressbar'");
    target.mCommonLoadingProgressbar = finder.castView(view, R.id.common_loading_progressbar, "field 'mCommonLoadingProgressbar'");
    view = finder.findRequiredView(source, R.id.fl_loading, "field 'mFlLoading'");
    target.mFlLoading = finder.castView(view, R.id.fl_loading, "field 'mFlLoading'");
    view = finder.findRequiredView(source, R.id.tv_brand1, "field 'mTvBrand1'");
    target.mTvBrand1 = finder.castView(view, R.id.tv_brand1, "field 'mTvBrand1'");
  }

  /**
   * Nulls every field assigned in bind so the activity no longer holds its views; the click
   * listeners set on the picture and commit views stay attached.
   */
  @Override public void unbind(T target) {
    target.mTvGathering = null;
    target.mEt1 = null;
    target.mEt2 = null;
    target.mEt3 = null;
    target.mEt4 = null;
    target.mIvPicture = null;
    target.mTvCommit = null;
    target.mCbOk = null;
    target.mLinearLayout = null;
    target.mCommonLoadingText = null;
    target.mCommonLoadingProgressbar = null;
    target.mFlLoading = null;
    target.mTvBrand1 = null;
  }
}
