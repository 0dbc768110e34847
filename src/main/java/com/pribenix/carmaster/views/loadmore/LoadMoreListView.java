package com.pribenix.carmaster.views.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * A list with a footer line. When the last row comes into view while more data may exist, the footer
 * reads loading and the listener is asked once for more, until the next updateLoadMoreViewText.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    protected final TextView mFooter;
    protected boolean mLoading;
    protected boolean mNoMore;
    private OnLoadMoreListener mListener;

    public LoadMoreListView(Context context) {
        super(context);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mFooter.setPadding(padding, padding, padding, padding);
        mFooter.setText("加载更多");
        addFooterView(mFooter, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    /** A page arrived: loading ends; an empty page means there is nothing more. */
    public void updateLoadMoreViewText(List list) {
        mLoading = false;
        mFooter.setText(list == null || list.isEmpty() ? "没有更多数据了" : "加载更多");
    }

    public void setLoadMoreViewTextNoMoreData() {
        mLoading = false;
        mNoMore = true;
        mFooter.setText("没有更多数据了");
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mListener != null && !mLoading && !mNoMore && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mLoading = true;
            mFooter.setText("加载中...");
            mListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
