/*
 * Contract for a pager page: build its view, then fill it with data.
 */
package com.pribenix.carmaster.views.pager;

import android.view.View;

public abstract class BasePager {
    protected abstract View initView();
    protected abstract void refreshView();
}
