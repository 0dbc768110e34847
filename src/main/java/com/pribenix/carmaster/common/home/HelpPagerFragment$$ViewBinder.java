/*
 * Looks up each view the help fragment needs by its resource id in the given source and stores it,
 * cast to the field's declared type, in the matching field of the target. unbind then clears those
 * same fields. Each lookup carries a description of the field so that a missing view can be
 * reported by name.
 */
package com.pribenix.carmaster.common.home;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.views.TopBarView;

public class HelpPagerFragment$$ViewBinder<T extends HelpPagerFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Fills all eight fields in one pass. The finder resolves every id against source, which is
     * the root view passed to ButterKnife.bind.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
        target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
        view = finder.findRequiredView(source, R.id.list_question, "field 'listQuestion'");
        target.listQuestion = finder.castView(view, R.id.list_question, "field 'listQuestion'");
        view = finder.findRequiredView(source, R.id.tv_consult, "field 'tvConsult'");
        target.tvConsult = finder.castView(view, R.id.tv_consult, "field 'tvConsult'");
        view = finder.findRequiredView(source, R.id.tv_strategy_1, "field 'tvStrategy1'");
        target.tvStrategy1 = finder.castView(view, R.id.tv_strategy_1, "field 'tvStrategy1'");
        view = finder.findRequiredView(source, R.id.tv_strategy_2, "field 'tvStrategy2'");
        target.tvStrategy2 = finder.castView(view, R.id.tv_strategy_2, "field 'tvStrategy2'");
        view = finder.findRequiredView(source, R.id.tv_strategy_3, "field 'tvStrategy3'");
        target.tvStrategy3 = finder.castView(view, R.id.tv_strategy_3, "field 'tvStrategy3'");
        view = finder.findRequiredView(source, R.id.tv_strategy_4, "field 'tvStrategy4'");
        target.tvStrategy4 = finder.castView(view, R.id.tv_strategy_4, "field 'tvStrategy4'");
        view = finder.findRequiredView(source, R.id.sv_root, "field 'svRoot'");
        target.svRoot = finder.castView(view, R.id.sv_root, "field 'svRoot'");
    }

    /**
     * Sets every field that bind filled back to null. The fragment's network callbacks check
     * listQuestion and tvStrategy1 for null to detect this.
     */
    @Override public void unbind(T target) {
        target.topbar = null;
        target.listQuestion = null;
        target.tvConsult = null;
        target.tvStrategy1 = null;
        target.tvStrategy2 = null;
        target.tvStrategy3 = null;
        target.tvStrategy4 = null;
        target.svRoot = null;
    }
}
