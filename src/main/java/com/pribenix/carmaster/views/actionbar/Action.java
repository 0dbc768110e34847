package com.pribenix.carmaster.views.actionbar;

import android.content.Context;
import android.view.View;

/**
 * An item of the ActionTitleBar wrapping its view. Horizontal rule 0 places it on the left,
 * 1 (the default) on the right. A non-empty badge is shown on the view once it is added.
 */
public class Action<T extends View> {
    private T view;
    private String badge;
    private int horizontalRule = 1;

    public Action(T view) {
        this.view = view;
    }

    public Action(T view, String badge) {
        this.view = view;
        this.badge = badge;
    }

    public T getView() {
        return view;
    }

    public Context getContext() {
        return view.getContext();
    }

    public String getBadge() {
        return badge;
    }

    public int getHorizontalRule() {
        return horizontalRule;
    }

    public void setHorizontalRule(int horizontalRule) {
        this.horizontalRule = horizontalRule;
    }

    public void setClick(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
