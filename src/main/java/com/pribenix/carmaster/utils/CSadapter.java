/*
 * Base for list adapters backed by a List: the count, items and ids come from the list and its
 * positions, and each subclass supplies getView to build the rows.
 */
package com.pribenix.carmaster.utils;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a List; subclasses build the row views.
 */
public abstract class CSadapter<T> extends BaseAdapter {
    protected List<T> list;
    protected Context context;

    public CSadapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem still calls list.get, so it needs a non-null
        // list and a position below getCount.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
