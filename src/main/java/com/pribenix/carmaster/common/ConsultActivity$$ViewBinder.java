/*
 * Generated binding for ConsultActivity that connects the layout's views to the activity's fields
 * and routes two clicks to its methods. bind looks up each view by id and casts it to the field's
 * type. Taps on the question-type label call openPop, and taps on the commit button call commit.
 * unbind clears the seven fields that bind set.
 */
package com.pribenix.carmaster.common;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribenix.carmaster.R;

public class ConsultActivity$$ViewBinder<T extends ConsultActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The description string names the field and method so that ButterKnife's error message for a
    // missing id can say which binding failed.
    view = finder.findRequiredView(source, R.id.tv_question_type, "field 'tvQuestionType' and method 'openPop'");
    target.tvQuestionType = finder.castView(view, R.id.tv_question_type, "field 'tvQuestionType'");
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so a
    // double tap opens the popup only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.openPop();
        }
      });
    view = finder.findRequiredView(source, R.id.et_consult_question, "field 'etConsultQuestion'");
    target.etConsultQuestion = finder.castView(view, R.id.et_consult_question, "field 'etConsultQuestion'");
    view = finder.findRequiredView(source, R.id.et_contact, "field 'etContact'");
    target.etContact = finder.castView(view, R.id.et_contact, "field 'etContact'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'commit'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    // The same debouncing keeps a fast double tap from calling commit, and posting the form,
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.commit();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_top, "field 'mLlTop'");
    target.mLlTop = finder.castView(view, R.id.ll_top, "field 'mLlTop'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    // vLine is declared as a plain View, so no cast is needed.
    target.vLine = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the unbound views.
    target.tvQuestionType = null;
    target.etConsultQuestion = null;
    target.etContact = null;
    target.tvCommit = null;
    target.mLlTop = null;
    target.mTvType = null;
    target.vLine = null;
  }
}
