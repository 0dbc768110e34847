/*
 * Turns vertical drags at the top of the list into a header height. On release, the header either
 * snaps to mRefreshHeight and calls onRefresh, or folds back to zero. onTouchEvent keeps the
 * previous raw Y in mLastY from DOWN through MOVE to UP or CANCEL. After construction,
 * setHeaderHeight is where the header is resized and where its text is chosen from mRefreshing,
 * the height and mTime. stopRefresh clears the refresh flag and the inherited loading flag
 * together. Every event still reaches LoadMoreListView.
 */
package com.pribenix.carmaster.views.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.TextView;

import com.pribenix.carmaster.views.loadmore.LoadMoreListView;

/**
 * A list with pull to refresh (a header that grows as the top is pulled; released past its full height
 * it refreshes until stopRefresh) and the load-more footer of LoadMoreListView.
 */
public class XListView extends LoadMoreListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * A header row added first, with height 0. Its layout height is the whole pull state.
     */
    private final TextView mHeader;
    /**
     * 60dp in pixels, e.g. 120 at density 2.0. A release at or above this height starts a refresh.
     */
    private final int mRefreshHeight;
    private IXListViewListener mListener;
    private boolean mRefreshing;
    /**
     * -1 means there is no previous point, so a MOVE that arrives without a DOWN gives dy 0 rather
     * than a jump.
     */
    private float mLastY = -1;
    private String mTime = "";

    public XListView(Context context) {
        super(context);
        mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeader, null, false);
    }

    public void setXListViewListener(final IXListViewListener listener) {
        mListener = listener;
        // The load-more callback calls the listener passed here directly, so that listener must
        // not be null.
        setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        });
    }

    public void setPullLoadEnable(boolean enable) {
        // Changes only the inherited no-more flag and the footer text. A load already in progress
        // is not ended here.
        mNoMore = !enable;
        mFooter.setText(enable ? "加载更多" : "没有更多数据了");
    }

    /** Ends a refresh or a load and folds the header away. */
    public void stopRefresh() {
        mRefreshing = false;
        mLoading = false;
        if (!mNoMore) {
            mFooter.setText("加载更多");
        }
        setHeaderHeight(0);
    }

    public void setRefreshTime(String time) {
        mTime = time;
    }

    private void setHeaderHeight(int height) {
        mHeader.getLayoutParams().height = height;
        mHeader.setText((mRefreshing ? "正在刷新..." : height >= mRefreshHeight ? "松开刷新数据" : "下拉刷新")
                + (mTime.length() > 0 ? "\n最近更新: " + mTime : ""));
        mHeader.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // Positive dy means the finger moved down since the last event.
            float dy = mLastY < 0 ? 0 : ev.getRawY() - mLastY;
            mLastY = ev.getRawY();
            int height = mHeader.getLayoutParams().height;
            // The header grows only while the first item is visible and the header is already open
            // or the drag is downward. Dragging up while it is open shrinks it.
            if (!mRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
                // Dividing by 1.8 gives the pull resistance: a 90px drag adds 50px. The clamp
                // stops the height going negative when dragging up.
                setHeaderHeight(Math.max(0, (int) (height + dy / 1.8f)));
                // Keeps position 0, the header, at the top while it grows.
                setSelection(0);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLastY = -1;
            if (!mRefreshing && mHeader.getLayoutParams().height > 0) {
                // With mRefreshHeight 120, a release at 130 starts a refresh and the header snaps
                // to 120. A release at 100, or any release with no listener, folds it to 0.
                mRefreshing = mHeader.getLayoutParams().height >= mRefreshHeight && mListener != null;
                setHeaderHeight(mRefreshing ? mRefreshHeight : 0);
                if (mRefreshing) {
                    mListener.onRefresh();
                }
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getRawY();
        }
        // Always passed on, so the list's own scrolling still sees every event.
        return super.onTouchEvent(ev);
    }
}
