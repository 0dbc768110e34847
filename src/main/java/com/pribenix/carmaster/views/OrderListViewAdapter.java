/*
 * Adapts an OrderListBean to list rows, each showing the order's status steps as a strip of small
 * views. The bean is set through setmData, and until then the count is zero. getView reuses rows
 * through a ViewHolder kept in the view tag, clears the status strip, and rebuilds it with one
 * showOrderStatusList call per status entry. Each entry is compared with the order's own status to
 * colour the steps already reached.
 */
package com.pribenix.carmaster.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.models.order.OrderListBean;
import com.pribenix.carmaster.utils.UIUtils;

import java.util.List;

public class OrderListViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Null until setmData is called; getCount treats null as an empty list.
     */
    private OrderListBean mData;
    private LayoutInflater mInflater;

    public OrderListBean getmData() {
        return mData;
    }

    public void setmData(OrderListBean mData) {
        this.mData = mData;
    }

    public OrderListViewAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.getOrderList().size();
    }

    @Override
    public Object getItem(int i) {
        return mData.getOrderList().get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids don't tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Without data the incoming view is returned untouched.
        if (mData != null) {
            ViewHolder holder;
            // On a row's first use the layout is inflated and its child lookups are cached in the
            // tag; recycled rows take the holder back from the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.activity_order_trace_item, null);
                holder.tv_contact = (TextView) view.findViewById(R.id.tv_contact);
                holder.tv_payTypeDes = (TextView) view.findViewById(R.id.tv_payTypeDes);
                holder.iv_make_a_call = (ImageView) view.findViewById(R.id.iv_make_a_call);
                holder.iv_car_image = (ImageView) view.findViewById(R.id.iv_car_image);
                holder.tv_carModel = (TextView) view.findViewById(R.id.tv_carModel);
                holder.tv_carPriceString = (TextView) view.findViewById(R.id.tv_carPriceString);
                holder.tv_officialPriceString = (TextView) view.findViewById(R.id.tv_officialPriceString);
                holder.tv_couponsCode = (TextView) view.findViewById(R.id.tv_couponsCode);
                holder.ll_order_status = (LinearLayout) view.findViewById(R.id.ll_order_status);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            OrderListBean.OrderListEntity item = mData.getOrderList().get(i);
            List<OrderListBean.OrderListEntity.OrderStatusListEntity> orderStatusList = item.getOrderStatusList();
            LinearLayout ll_order_status = holder.ll_order_status;
            // recycled rows still hold the previous item's status views
            ll_order_status.removeAllViews();
            // Each entry adds one view, in list order, and is given the order's status and the
            // entry count to compare against.
            for (OrderListBean.OrderListEntity.OrderStatusListEntity orderStatusListEntity : orderStatusList) {
                showOrderStatusList(mContext, item.getStatus(), ll_order_status, orderStatusListEntity, orderStatusList.size());
            }
        }
        return view;
    }

    /**
     * Inflates a fresh view for one step, fills its image, title and time, colours it by progress
     * and appends it to the strip. Steps whose status is at most currentStatus get red-orange text
     * and the yellow arrow, and later steps get grey text and the plain arrow. With currentStatus
     * 2 and statuses 0 to 3, steps 0 to 2 are highlighted and step 3 is grey.
     */
    private void showOrderStatusList(Context mContext, int currentStatus, LinearLayout ll_order_status, OrderListBean.OrderListEntity.OrderStatusListEntity orderStatusListEntity, int listSize) {
        View view = View.inflate(this.mContext, R.layout.activity_order_trace_status_item, null);
        ImageView iv_status_img = (ImageView) view.findViewById(R.id.iv_status);
        ImageView iv_rightRow = (ImageView) view.findViewById(R.id.iv_rightRow);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        // The view is new on each call, so skipping the load leaves the layout's default image,
        // never one from an earlier order.
        if (orderStatusListEntity.getStatusImage() != null && !TextUtils.isEmpty(orderStatusListEntity.getStatusImage())) {
            UIUtils.setImageUrl(mContext, orderStatusListEntity.getStatusImage(), iv_status_img);
        }
        tv_title.setText(orderStatusListEntity.getStatusDescription());
        tv_time.setText(orderStatusListEntity.getOrderStatusTime());
        if (currentStatus >= orderStatusListEntity.getOrderStatus()) {
            tv_title.setTextColor(mContext.getResources().getColor(R.color.text_red_orange));
            iv_rightRow.setBackgroundResource(R.mipmap.right_arrow_yellow);
        } else {
            tv_title.setTextColor(mContext.getResources().getColor(R.color.text_grey));
            iv_rightRow.setBackgroundResource(R.mipmap.right_row);
        }
        // The arrow is hidden on the step whose status value equals listSize - 1. With four
        // entries numbered 0 to 3, only step 3 loses it; status values are compared, not
        // positions.
        if (orderStatusListEntity.getOrderStatus() == listSize - 1) {
            iv_rightRow.setVisibility(View.GONE);
        }
        ll_order_status.addView(view);
    }

    /**
     * Child views found once at inflation and kept in the row tag, so recycled rows skip the
     * lookups.
     */
    static class ViewHolder {
        TextView tv_contact;
        TextView tv_payTypeDes;
        ImageView iv_make_a_call;
        ImageView iv_car_image;
        TextView tv_carModel;
        TextView tv_carPriceString;
        TextView tv_officialPriceString;
        TextView tv_couponsCode;
        LinearLayout ll_order_status;
    }
}
