/*
 * Shows the status steps of one entry in an order's status list as a vertical timeline. The
 * constructor reverses that entry's step list in place inside the shared bean. initView builds a
 * list with no divider, and refreshView binds a new adapter to it and loads the steps. Rows with a
 * time are drawn as reached, with green lines, and rows without one as pending, in grey. The line
 * above the first row and the line below the last are hidden.
 */
package com.pribenix.carmaster.views.pager;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.order.OrderDetailActivity;
import com.pribenix.carmaster.models.order.OrderDetailBean;
import com.pribenix.carmaster.utils.LogUtils;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.views.BaseListView;
import com.pribenix.carmaster.views.quickadapter.BaseAdapterHelper;
import com.pribenix.carmaster.views.quickadapter.QuickAdapter;

import java.util.Collections;

public class OrederStausPager extends BasePager {

    private OrderDetailActivity ctx;
    private BaseListView mBaseListView;
    private QuickAdapter<OrderDetailBean.OrderInfoEntity.SonStatusListEntity.SonStatusValuesListEntity> mAdapter;
    /**
     * Goes from 0 to 1 at most and is never reset, even when refreshView builds a new adapter.
     */
    private int timedRowsSeen = 0;
    private int maxPosition;
    /**
     * Position of the first timed row bound, set only once.
     */
    private int minPosition;
    private TextView tv;
    private int statusIndex;
    private OrderDetailBean bean;


    public OrederStausPager(OrderDetailActivity ctx, int i, OrderDetailBean orderBean) {
        this.ctx = ctx;
        statusIndex = i;
        bean = orderBean;
        // Changes the bean's own list, so anything reading this bean sees the reversed order, and
        // a second pager for the same index would reverse it back.
        Collections.reverse(orderBean.getOrderInfo().getSonStatusList().get(statusIndex).getSonStatusValuesList());//反转内部数据
    }

    @Override
    protected View initView() {
        mBaseListView = new BaseListView(ctx);
        mBaseListView.setDivider(null);
        mBaseListView.setCacheColorHint(UIUtils.getColor(ctx, R.color.transparent));
        mBaseListView.setSelector(R.color.transparent);
        return mBaseListView;
    }

    @Override
    protected void refreshView() {
        //初始化对应数据
        mAdapter = new QuickAdapter<OrderDetailBean.OrderInfoEntity.SonStatusListEntity.SonStatusValuesListEntity>(ctx, R.layout.order_detail_list_item) {

            @Override
            protected void convert(BaseAdapterHelper helper, OrderDetailBean.OrderInfoEntity.SonStatusListEntity.SonStatusValuesListEntity item) {
                if (!TextUtils.isEmpty(item.getStatusDescription()))
                    helper.setText(R.id.tv_state, item.getStatusDescription());
                else
                    helper.setText(R.id.tv_state, "");
                if (!TextUtils.isEmpty(item.getOrderStatusTime())) {
                    helper.setText(R.id.tv_time, item.getOrderStatusTime());
                    //判断满足条件的最小值的position
                    if (timedRowsSeen == 0) {
                        minPosition = helper.getPosition();
                        timedRowsSeen++;
                    }
                    // The OK icon goes only to timed rows at or before minPosition; other timed rows
                    // get the green point.
                    int p = Math.min(minPosition, helper.getPosition());
                    // Example: if the row at position 2 is the first timed row bound, minPosition
                    // is 2, so row 2 gets the OK icon and timed rows 3 and 4 get the green point.
                    // minPosition follows binding order, so it need not be the smallest timed
                    // position.
                    if (p == helper.getPosition()) {
                        helper.setBackgroundRes(R.id.iv_unfinished, R.mipmap.order_icon_ok);
                    } else {
                        helper.setBackgroundRes(R.id.iv_unfinished, R.drawable.order_detail_line_point_green);
                    }
                    helper.setBackgroundColor(R.id.view_line_top, ctx.getResources().getColor(R.color.text_state_ok));
                    helper.setBackgroundColor(R.id.view_line_bottom, ctx.getResources().getColor(R.color.text_state_ok));
                } else {
                    //设置未完成的样式
                    helper.setText(R.id.tv_time, "");
                    // Rows without a time get an empty time text, a grey point and grey lines, so
                    // a recycled row view loses any reached styling.
                    helper.setBackgroundRes(R.id.iv_unfinished, R.drawable.order_detail_line_point_grey);

                    helper.setBackgroundColor(R.id.view_line_top, ctx.getResources().getColor(R.color.time_line_grey));
                    helper.setBackgroundColor(R.id.view_line_bottom, ctx.getResources().getColor(R.color.time_line_grey));
                }
                //第一个隐藏上线和最后一个隐藏下线
                if (helper.getPosition() == 0) {
                    LogUtils.i("000000");
                    // The first row has nothing above it, so its top line is hidden.
                    helper.setVisible(R.id.view_line_top, false);
                } else {
                    helper.setVisible(R.id.view_line_top, true);
                }
                // Compares against the size of the same step list the adapter loads. With a single
                // step, both lines of that row are hidden.
                if (helper.getPosition() == bean.getOrderInfo().getSonStatusList().get(statusIndex).getSonStatusValuesList().size() - 1) {
                    LogUtils.i(bean.getOrderInfo().getSonStatusList().get(statusIndex).getSonStatusValuesList().size() + "--" + helper.getPosition());
                    helper.setVisible(R.id.view_line_bottom, false);
                } else {
                    helper.setVisible(R.id.view_line_bottom, true);
                }
            }
        };
        mBaseListView.setAdapter(mAdapter);
        // Loads the steps in the order reversed by the constructor.
        mAdapter.addAll(bean.getOrderInfo().getSonStatusList().get(statusIndex).getSonStatusValuesList());
    }
}
