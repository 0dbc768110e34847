/*
 * Lets QuickAdapter reuse rows: get either inflates a new row and a helper for it, or takes the
 * helper back from a recycled row's tag, then stores the row's position. Child views are found
 * through getView(int), which caches each lookup by id, and every chainable setter uses it.
 */
package com.pribenix.carmaster.views.quickadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribenix.carmaster.utils.UIUtils;

/** Holds one row view of a QuickAdapter (kept as its tag), its looked-up child views and its position. */
public class BaseAdapterHelper {

    /**
     * A lookup that found nothing stores null, which counts as a miss, so that id is searched
     * again next time.
     */
    private final SparseArray<View> views = new SparseArray<View>();
    private final Context context;
    private final View convertView;
    private int position;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
        this.context = context;
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled view's tag is cast unchecked, so convertView must be a row made here.
        BaseAdapterHelper helper = convertView == null ? new BaseAdapterHelper(context, parent, layoutId) : (BaseAdapterHelper) convertView.getTag();
        // Refreshed each call, since a reused helper still holds the old row's position.
        helper.position = position;
        return helper;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public View getView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public BaseAdapterHelper setText(int viewId, String value) {
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    public BaseAdapterHelper setImageUrl(int viewId, String imageUrl) {
        UIUtils.setImageUrl(context, imageUrl, (ImageView) getView(viewId));
        return this;
    }

    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseAdapterHelper setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }
}
