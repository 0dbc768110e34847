/*
 * Builds its views in code: the ListView inside the refresh layout, a 24 dp letter column at the
 * right edge and an 80 dp overlay that shows a letter while the column is touched. setData sorts
 * the given list, takes it as the backing data and rebuilds both the letter list and the column
 * from each distinct first letter in sorted order. The row adapter, the column's touch handler and
 * the click handler find groups through positionOf, and the jump and click code convert between
 * data index and list position by the header count.
 */
package com.pribenix.carmaster.views.sortlistview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An A–Z brand list: rows sorted and grouped by first letter (a letter bar heads each group), an
 * optional header above them, a side bar of the letters that jumps to a group, all inside a
 * SwipeRefreshLayout with id id_swipe_ly.
 */
public class SortFramlayout extends FrameLayout {

    public interface SortListviewOnitemClickInterface {
        void onItemClick(List<SortModel> data, int position);
    }

    private final SwipeRefreshLayout mSwipe;
    private final ListView mListView;
    private final LinearLayout mSideBar;
    private final TextView mDialog;
    private final float mDensity;
    /**
     * Replaced by setData with the caller's list itself, sorted in place.
     */
    private List<SortModel> mData = new ArrayList<SortModel>();
    /**
     * Same order as the column's children, so a touched index names the letter shown there.
     */
    private final List<String> mLetters = new ArrayList<String>();
    private SortListviewOnitemClickInterface mListener;

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is taken to be a row from newRow, with the letter bar at child 0 and
            // the item at child 1.
            LinearLayout row = (LinearLayout) (convertView != null ? convertView : newRow());
            SortModel model = mData.get(position);
            TextView letter = (TextView) row.getChildAt(0);
            letter.setText(model.getFirstLetters());
            // Only a group's first row shows the bar: for keys A, A, B, positionOf gives 0 and 2,
            // so rows 0 and 2 show it and row 1 hides it.
            letter.setVisibility(position == positionOf(model.getFirstLetters()) ? VISIBLE : GONE);
            LinearLayout item = (LinearLayout) row.getChildAt(1);
            ImageView logo = (ImageView) item.getChildAt(0);
            // Cleared first, so a recycled row shows no previous logo while loading or when the
            // URL is empty.
            logo.setImageDrawable(null);
            if (!TextUtils.isEmpty(model.getLogoUrl())) {
                UIUtils.setImageUrl(getContext(), model.getLogoUrl(), logo);
            }
            ((TextView) item.getChildAt(1)).setText(model.getName());
            return row;
        }
    };

    public SortFramlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mSwipe = new SwipeRefreshLayout(context);
        mSwipe.setId(R.id.id_swipe_ly);
        mListView = new ListView(context);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count the header rows; a tap on the header gives a negative
                // index and is ignored.
                int index = position - mListView.getHeaderViewsCount();
                if (index >= 0 && index < mData.size() && mListener != null) {
                    mListener.onItemClick(mData, index);
                }
            }
        });
        mSwipe.addView(mListView);
        addView(mSwipe);
        mSideBar = new LinearLayout(context);
        mSideBar.setOrientation(LinearLayout.VERTICAL);
        mSideBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Column 260 px tall with 13 letters: a touch at y 110 gives 110 / 260 × 13 = 5.5,
                // truncated to 5, the sixth letter; a finger beyond the column gives an index the
                // check below drops.
                int i = (int) (event.getY() / v.getHeight() * mLetters.size());
                boolean up = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
                mDialog.setVisibility(up ? GONE : VISIBLE);
                if (!up && i >= 0 && i < mLetters.size()) {
                    mDialog.setText(mLetters.get(i));
                    // The letter came from mData, so positionOf finds it; the header count turns
                    // its index into a list position.
                    mListView.setSelection(positionOf(mLetters.get(i)) + mListView.getHeaderViewsCount());
                }
                // Consuming every event keeps the whole gesture on the column.
                return true;
            }
        });
        addView(mSideBar, new LayoutParams(dp(24), LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        // Assigned after the touch listener is made; the listener reads it only when a touch
        // arrives.
        mDialog = new TextView(context);
        mDialog.setTextSize(36);
        mDialog.setTextColor(Color.WHITE);
        mDialog.setBackgroundColor(0x99000000);
        mDialog.setGravity(Gravity.CENTER);
        mDialog.setVisibility(GONE);
        addView(mDialog, new LayoutParams(dp(80), dp(80), Gravity.CENTER));
    }

    private int dp(int value) {
        return (int) (value * mDensity);
    }

    private View newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        TextView letter = new TextView(getContext());
        letter.setBackgroundColor(0xFFEEEEEE);
        letter.setTextColor(Color.GRAY);
        letter.setPadding(dp(12), dp(4), 0, dp(4));
        row.addView(letter);
        LinearLayout item = new LinearLayout(getContext());
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(dp(12), dp(8), dp(24), dp(8));
        ImageView logo = new ImageView(getContext());
        logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        item.addView(logo, dp(36), dp(36));
        TextView name = new TextView(getContext());
        name.setTextColor(Color.DKGRAY);
        name.setTextSize(16);
        name.setPadding(dp(12), 0, 0, 0);
        item.addView(name);
        row.addView(item);
        return row;
    }

    /** Index of the first row whose key is the letter. */
    private int positionOf(String letter) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getFirstLetters().equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    /** Sorts the list in place by first letter and shows it; a header is added once, above the rows. */
    public void setData(View header, List<SortModel> data) {
        // A header goes in only while none exists, so later headers are ignored.
        if (header != null && mListView.getHeaderViewsCount() == 0) {
            mListView.addHeaderView(header);
        }
        Collections.sort(data, new PinyinComparator());
        mData = data;
        mLetters.clear();
        mSideBar.removeAllViews();
        // Letters are collected in sorted order, each once, and get one column entry each.
        for (SortModel model : data) {
            if (!mLetters.contains(model.getFirstLetters())) {
                mLetters.add(model.getFirstLetters());
                TextView tv = new TextView(getContext());
                tv.setText(model.getFirstLetters());
                tv.setTextColor(Color.GRAY);
                tv.setGravity(Gravity.CENTER);
                mSideBar.addView(tv);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /** Turns pull to refresh on or off. */
    public void setRefresh(boolean refresh) {
        // Disabled, the layout no longer starts a refresh on pull.
        mSwipe.setEnabled(refresh);
    }

    public void onItemClick(SortListviewOnitemClickInterface listener) {
        mListener = listener;
    }
}
