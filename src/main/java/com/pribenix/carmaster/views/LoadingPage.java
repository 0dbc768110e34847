package com.pribenix.carmaster.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows one state of a load. The first three children are the loading, error and empty views; every
 * later child (the content added by HttpClient) shows on SUCCESS. Nothing shows until a state is set.
 */
public class LoadingPage extends FrameLayout {

    public enum LoadResult {LOADING, ERROR, EMPTY, SUCCESS}

    public LoadingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        loading.addView(new ProgressBar(context));
        loading.addView(text("加载中..."));
        addState(loading);
        addState(text("加载失败，请稍后重试"));
        addState(text("暂无数据"));
    }

    private TextView text(String s) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private void addState(View view) {
        view.setVisibility(GONE);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void showPage(LoadResult result) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == result.ordinal() || (i > 2 && result == LoadResult.SUCCESS) ? VISIBLE : GONE);
        }
    }

    /** Drops the content of the last load and shows the loading state. */
    public void reset() {
        removeViews(3, getChildCount() - 3);
        showPage(LoadResult.LOADING);
    }
}
