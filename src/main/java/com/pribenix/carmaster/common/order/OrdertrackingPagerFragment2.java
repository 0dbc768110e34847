/*
 * Shows a paged list of orders filtered by completion, with a popup under the title to switch
 * between the unfinished and all-orders filters. onActivityCreated resets paging and calls
 * initData, which fetches page 1, builds a QuickAdapter whose rows draw each order's status steps,
 * and sets the count badge on the title; pull-to-refresh repeats this. Load-more goes through
 * loadData, which appends the next page while the server reports one. Choosing a filter runs
 * changeType, which swaps in a new XListView; each request keeps the list it started with and
 * drops its answer once xListView has moved on. curPage, isLoadAll, quickAdapter and xListView are
 * shared by all these paths.
 */
package com.pribenix.carmaster.common.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.home.MainActivity;
import com.pribenix.carmaster.models.order.OrderListBean;
import com.pribenix.carmaster.network.HttpClient;
import com.pribenix.carmaster.network.HttpResponseHandler;
import com.pribenix.carmaster.network.HttpUrls;
import com.pribenix.carmaster.utils.Config;
import com.pribenix.carmaster.utils.GsonUtils;
import com.pribenix.carmaster.utils.LogUtils;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.views.BadgeView;
import com.pribenix.carmaster.views.LoadingPage;
import com.pribenix.carmaster.views.TopBarView;
import com.pribenix.carmaster.views.quickadapter.BaseAdapterHelper;
import com.pribenix.carmaster.views.quickadapter.QuickAdapter;
import com.pribenix.carmaster.views.xlistview.XListView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class OrdertrackingPagerFragment2 extends Fragment implements XListView.IXListViewListener {

    @Bind(R.id.topbar)
    public TopBarView mTopbar;
    @Bind(R.id.loadingpage)
    LoadingPage mLoadingpage;

    /**
     * Key of the Intent extra that carries an order id to OrderDetailActivity when a row is
     * tapped.
     */
    public static final String ORDERID = "orderid";
    /**
     * True while the last page received reports a next page; initPage sets it false, so load-more
     * does nothing until a first page has arrived.
     */
    private boolean isLoadAll;
    /**
     * Replaced by changeType; request callbacks compare their captured list with this field to
     * tell current answers from stale ones.
     */
    private XListView xListView;
    private MainActivity mainActivity;
    private Context context;
    private PopupWindow popupWindow;
    private RelativeLayout rl_all;
    private RelativeLayout rl_exist;
    private ImageView iv_all;
    private ImageView iv_exist;
    private boolean btn_state;
    private OrderListBean orderListBean;
    private QuickAdapter<OrderListBean.OrderListEntity> quickAdapter;
    /**
     * Indexed by a status step's position in an order: normal is used for steps that have a time,
     * disable for steps without one. The first two entries share the same sign icon.
     */
    public int[] normal = new int[]{R.mipmap.order_icon_sign_normal, R.mipmap.order_icon_sign_normal, R.mipmap.order_icon_shop_normal, R.mipmap.order_icon_pay_normal, R.mipmap.order_icon_car_normal};
    public int[] disable = new int[]{R.mipmap.order_icon_sign_disable, R.mipmap.order_icon_sign_disable, R.mipmap.order_icon_shop_disable, R.mipmap.order_icon_pay_disable, R.mipmap.order_icon_car_disable};
    /**
     * Created once, on the first positive order count, and reused by every later initData.
     */
    private BadgeView badge = null;
    /**
     * Sent to the server as the isCompleted parameter; false titles the page as unfinished orders,
     * true as all orders.
     */
    private boolean isCompleted = false;
    /**
     * This is 1-based. It is reset to 1 by initPage and raised by loadData before each next-page
     * request, then lowered again when that page does not arrive.
     */
    private int curPage = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MainActivity, or this cast throws ClassCastException.
        mainActivity = (MainActivity) getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the layout's root gets no layout params from container; the fragment
        // manager attaches the view itself.
        return inflater.inflate(R.layout.loadingpage_topbar, null);
    }

    @Nullable
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before mTopbar is used below; onDestroyView unbinds again.
        ButterKnife.bind(this, view);
        context = getContext();
        mTopbar.setTitleTextView(!isCompleted ? "未完成订单" : "全部订单");
        mTopbar.setCentImageView(R.mipmap.search_icon_arrow_down);
        // The list is built in code, not taken from the layout; initData passes it to HttpClient
        // together with the loading page.
        xListView = new XListView(mainActivity);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.setDivider(null);
        // Transparent cache hint and selector keep scrolling and pressed rows from painting a
        // colour behind the rows.
        xListView.setCacheColorHint(UIUtils.getColor(mainActivity, R.color.transparent));
        xListView.setSelector(R.color.transparent);
    }

    @Nullable
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Nullable
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initPage runs first, so the first request asks for page 1; by now onViewCreated has
        // bound mTopbar and mLoadingpage.
        initPage();
        initData(isCompleted);
        mTopbar.setTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mTopbar);
            }
        });
    }

    /**
     * Switches the filter and reloads from page 1 into a brand-new list.
     */
    private void changeType(boolean isCompleted) {
        this.isCompleted = isCompleted;
        mLoadingpage.reset();
        // The new list object makes every request still in flight for the old one fail its
        // listView check and be dropped.
        xListView = null;
        xListView = new XListView(mainActivity);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        mTopbar.setTitleTextView(!isCompleted ? "未完成订单" : "全部订单");
        // Cleared so nothing from the previous filter is kept; initData builds a new adapter when
        // page 1 arrives.
        quickAdapter = null;
        orderListBean = null;
        initPage();
        initData(isCompleted);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Requests the next page only when isLoadAll is true. curPage is raised first and lowered
     * again if the page does not arrive: after page 1, a load-more asks for page 2; if it fails,
     * curPage returns to 1 and the next load-more asks for 2 again.
     */
    private void loadData() {
        if (isLoadAll) {
            curPage++;
            Map<String, String> map = HttpUrls.initMap(mainActivity);
            map.put("isCompleted", isCompleted + "");
            map.put("pageSize", Config.PAGESIZE + "");
            map.put("curPage", curPage + "");
            // The list this request belongs to, checked by both callbacks before touching any
            // state.
            final XListView listView = xListView;
            HttpClient.builder(mainActivity).showProgress(false)
                    .get(HttpUrls.GET_ORDER_LIST, map, new HttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);
                            LogUtils.i(content);
                            OrderListBean loadOrderListBean = GsonUtils.json2Bean(content, OrderListBean.class);
                            // The answer of a list no longer shown (another filter) is dropped. An
                            // unreadable page counts as not loaded, as a failed request does.
                            if (listView != xListView) return;
                            if (loadOrderListBean == null) {
                                curPage--;
                                onLoad();
                                return;
                            }
                            // Appends to the adapter built by initData; isLoadAll only becomes
                            // true in initData after that adapter exists.
                            quickAdapter.addAll(loadOrderListBean.getOrderList());
                            // Once the server reports no next page, pull-to-load is turned off, so
                            // onLoadMore is no longer triggered by the list.
                            isLoadAll = loadOrderListBean.getPage().getHasNextPage();
                            if (!isLoadAll && xListView != null) {
                                xListView.setPullLoadEnable(false);
                            }
                            onLoad();
                        }

                        @Override
                        public void onFailure(Request request, IOException e) {
                            super.onFailure(request, e);
                            if (listView != xListView) return;
                            // The page was not loaded, so the next load-more asks for it again.
                            curPage--;
                            onLoad();
                        }
                    });
        }
    }

    /**
     * Fetches the page held in curPage (1 after initPage) and, on success, replaces the adapter,
     * badge count and paging state.
     */
    private void initData(boolean isCompleted) {
        Map<String, String> map = HttpUrls.initMap(mainActivity);
        map.put("isCompleted", isCompleted + "");
        map.put("pageSize", Config.PAGESIZE + "");
        map.put("curPage", curPage + "");
        final XListView listView = xListView;
        // Unlike loadData, this request goes through the loading page with the list, and its
        // success callback receives that loading page.
        HttpClient.builder(mainActivity).setLoadingPage(mLoadingpage, xListView)
                .get(HttpUrls.GET_ORDER_LIST, map, new HttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content, LoadingPage loadingPage) {
                        super.onSuccess(statusCode, content);
                        LogUtils.i(content);
                        // Another filter may have been chosen before the answer came: the answer
                        // is for a list no longer shown.
                        if (listView != xListView) return;
                        orderListBean = GsonUtils.json2Bean(content, OrderListBean.class);
                        // No bean, no list or an empty list shows the EMPTY state; the badge and
                        // the adapter are left as they were.
                        if (orderListBean == null || orderListBean.getOrderList() == null || orderListBean.getOrderList().size() == 0) {
                            loadingPage.showPage(LoadingPage.LoadResult.EMPTY);
                        } else {
                            // The first positive item count creates the badge at the title's top
                            // right, with margin 1 and text size 10; later answers update it or
                            // hide it. For example, a count of 12 shows "12", and a later refresh
                            // with a count of 0 hides it.
                            if (badge == null && !TextUtils.isEmpty("" + orderListBean.getPage().getItemCount()) && orderListBean.getPage().getItemCount() > 0 && mTopbar != null) {
                                badge = new BadgeView(mainActivity, mTopbar.tvTitle);
                                badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
                                badge.setBadgeMargin(1);
                                badge.setTextSize(10);
                                badge.setText(String.valueOf(orderListBean.getPage().getItemCount()));
                                badge.show();
                            } else if (badge != null && orderListBean.getPage().getItemCount() > 0) {
                                badge.setText(String.valueOf(orderListBean.getPage().getItemCount()));
                                badge.show();
                            } else if (badge != null && orderListBean.getPage().getItemCount() == 0) {
                                badge.hide();
                            }
                            // A new adapter per successful initData, with rows from
                            // activity_order_trace_item; convert fills one row for one order.
                            quickAdapter = new QuickAdapter<OrderListBean.OrderListEntity>(mainActivity, R.layout.activity_order_trace_item) {
                                @Override
                                protected void convert(BaseAdapterHelper helper, final OrderListBean.OrderListEntity item) {
                                    // A recycled row still holds the texts of its last order. They
                                    // are cleared, so an order that lacks one of them shows none.
                                    helper.setText(R.id.tv_contact, "").setText(R.id.tv_payTypeDes, "").setText(R.id.tv_carModel, "").setText(R.id.tv_carPriceString, "")
                                            .setText(R.id.tv_wan, "").setText(R.id.tv_officialPriceString, "").setText(R.id.tv_wan2, "").setText(R.id.tv_couponsCode, "");
                                    // Orders without an image URL show the bundled default image.
                                    if (!TextUtils.isEmpty(item.getCarImage())) {
                                        helper.setImageUrl(R.id.iv_car_image, item.getCarImage());
                                    } else {
                                        ((ImageView) helper.getView(R.id.iv_car_image)).setImageResource(R.drawable.default_image);
                                    }
                                    if (!TextUtils.isEmpty(item.getOrderUserName())) {
                                        helper.setText(R.id.tv_contact, item.getOrderUserName());
                                    }
                                    if (!TextUtils.isEmpty(item.getPayTypeDes())) {
                                        helper.setText(R.id.tv_payTypeDes, item.getPayTypeDes());
                                    }
                                    if (!TextUtils.isEmpty(item.getCarModel())) {
                                        helper.setText(R.id.tv_carModel, item.getCarModel());
                                    }
                                    // The unit text is only set next to a price that is present,
                                    // and likewise for the guide price below.
                                    if (!TextUtils.isEmpty(item.getOrderPriceString())) {
                                        helper.setText(R.id.tv_carPriceString, item.getOrderPriceString());
                                        if (!TextUtils.isEmpty(item.getUnit())) {
                                            helper.setText(R.id.tv_wan, item.getUnit());
                                        }
                                    }
                                    if (!TextUtils.isEmpty(item.getOfficialPriceString())) {
                                        helper.setText(R.id.tv_officialPriceString, "指导价:" + item.getOfficialPriceString());
                                        TextView tv_officialPriceString = (TextView) helper.getView(R.id.tv_officialPriceString);
                                        // Strike-through is added to the paint's other flags,
                                        // crossing out the guide price.
                                        tv_officialPriceString.getPaint().setStrikeThruText(true);
                                        if (!TextUtils.isEmpty(item.getUnit())) {
                                            helper.setText(R.id.tv_wan2, item.getUnit());
                                        }
                                    }
                                    if (!TextUtils.isEmpty(item.getCouponsCode())) {
                                        helper.setText(R.id.tv_couponsCode, item.getCouponsCode());
                                    }
                                    // The call button is shown only for orders with a mobile
                                    // number; tapping it asks for confirmation before dialling.
                                    if (!TextUtils.isEmpty(item.getOrderUserMobile())) {
                                        helper.setVisible(R.id.iv_make_a_call, true);
                                        helper.getView(R.id.iv_make_a_call).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                telNumber(item);
                                            }
                                        });
                                    } else {
                                        helper.setVisible(R.id.iv_make_a_call, false);
                                    }

                                    // Status steps are added fresh on each bind, so the old steps
                                    // of a recycled row are removed first.
                                    LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll_order_status);
                                    linearLayout.removeAllViews();
                                    // One step view per status. With three steps, index 0 and 1
                                    // get an arrow after them and index 2, the last, has its arrow
                                    // hidden.
                                    for (int i = 0; i < item.getOrderStatusList().size(); i++) {
                                        int position = helper.getPosition();
                                        LogUtils.i("position" + position + "----" + item.getOrderStatusList().size());
                                        OrderListBean.OrderListEntity.OrderStatusListEntity orderStatus = item.getOrderStatusList().get(i);
                                        View convertView = View.inflate(context, R.layout.activity_order_trace_status_item, null);
                                        ImageView iv_status_img = (ImageView) convertView.findViewById(R.id.iv_status);
                                        ImageView iv_rightRow = (ImageView) convertView.findViewById(R.id.iv_rightRow);
                                        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                                        TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);

                                        // A step without a time is drawn as not reached: disable
                                        // icon, grey title and grey arrow. A status image URL,
                                        // when present, is loaded instead of the local icon.
                                        if (TextUtils.isEmpty(orderStatus.getOrderStatusTime())) {
                                            if (TextUtils.isEmpty(orderStatus.getStatusImage())) {
                                                iv_status_img.setBackgroundResource(disable[i]);
                                            } else {
                                                UIUtils.setImageUrl(context, orderStatus.getStatusImage(), iv_status_img);
                                            }
                                            tv_title.setTextColor(context.getResources().getColor(R.color.text_grey));
                                            if (i != item.getOrderStatusList().size() - 1) {
                                                iv_rightRow.setBackgroundResource(R.mipmap.right_row);
                                            } else {
                                                iv_rightRow.setVisibility(View.GONE);
                                            }

                                        } else {
                                            if (TextUtils.isEmpty(orderStatus.getStatusImage())) {
                                                iv_status_img.setBackgroundResource(normal[i]);
                                            } else {
                                                UIUtils.setImageUrl(context, orderStatus.getStatusImage(), iv_status_img);
                                            }
                                            tv_title.setTextColor(context.getResources().getColor(R.color.text_red_orange));
                                            if (i != item.getOrderStatusList().size() - 1) {
                                                iv_rightRow.setBackgroundResource(R.mipmap.right_arrow_yellow);
                                            } else {
                                                iv_rightRow.setVisibility(View.GONE);
                                            }
                                        }
                                        if (!TextUtils.isEmpty(orderStatus.getStatusDescription())) {
                                            tv_title.setText(orderStatus.getStatusDescription());
                                        }
                                        if (!TextUtils.isEmpty(orderStatus.getOrderStatusTime())) {
                                            tv_time.setText(orderStatus.getOrderStatusTime());
                                        }

                                        linearLayout.addView(convertView);
                                    }
                                    // Tapping anywhere on the row opens the order's details,
                                    // passing its id under ORDERID.
                                    helper.getView(R.id.ll_item_root).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(mainActivity, OrderDetailActivity.class);
                                            intent.putExtra(ORDERID, item.getOrderId());
                                            mainActivity.startActivity(intent);
                                        }
                                    });
                                }
                            };
                            // The adapter is attached empty and then filled, and it is the one
                            // that load-more later appends to.
                            xListView.setAdapter(quickAdapter);
                            if (orderListBean.getOrderList() != null) {
                                quickAdapter.addAll(orderListBean.getOrderList());
                            }
                            // Pull-to-load is turned on or off depending on whether the server
                            // reports a next page.
                            isLoadAll = orderListBean.getPage().getHasNextPage();
                            if (xListView != null) {
                                xListView.setPullLoadEnable(isLoadAll);
                            }
                            onLoad();
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                    }
                });
    }

    /**
     * Shows a confirmation dialog and, on confirm, calls the order's mobile number.
     */
    private void telNumber(final OrderListBean.OrderListEntity item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setMessage("确认拨打" + item.getOrderUserMobile());
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // ACTION_CALL places the call directly rather than opening the dialer, so the
                // dialog is the only confirmation step shown here.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getOrderUserMobile()));
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Returns to the state before any page: loading page reset, page 1, and load-more disabled
     * until a page reports a next one.
     */
    private void initPage() {
        mLoadingpage.reset();
        curPage = 1;
        isLoadAll = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Image requests tagged with the host activity resume here, are paused in onPause and
        // cancelled in onDestroy.
        Picasso.with(getActivity()).resumeTag(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        Picasso.with(getActivity()).pauseTag(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Picasso.with(getActivity()).cancelTag(getActivity());
    }

    @Override
    public void onRefresh() {
        initPage();
        initData(isCompleted);
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    /**
     * Ends the pull-refresh state and stamps the refresh time as hours, minutes and seconds, such
     * as 14:05:09. Every handled answer of both requests calls it.
     */
    private void onLoad() {
        xListView.stopRefresh();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        xListView.setRefreshTime(df.format(new Date()));
    }

    /**
     * The popup is built once, on the first title tap, and reused afterwards; later taps only show
     * it if it is not already showing.
     */
    private void showPopupWindow(View view) {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(mainActivity).inflate(R.layout.popup_window, null);
            rl_all = (RelativeLayout) contentView.findViewById(R.id.rl_all);
            rl_exist = (RelativeLayout) contentView.findViewById(R.id.rl_exist);
            iv_all = (ImageView) contentView.findViewById(R.id.iv_all);
            iv_exist = (ImageView) contentView.findViewById(R.id.iv_exist);
            TextView tv_all = (TextView) contentView.findViewById(R.id.tv_all);
            TextView tv_exist = (TextView) contentView.findViewById(R.id.tv_exist);
            tv_all.setText("未完成订单");
            tv_exist.setText("全部订单");
            // Listeners must be set after the four views above are found, since
            // addPopupClickListener reads those fields.
            addPopupClickListener();
            // A full-screen, focusable popup, so taps outside its content and the back key reach
            // it.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // A non-null background is what lets outside touches dismiss the popup together with
            // setOutsideTouchable.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            //设置PopupWindow退出动画
            popupWindow.setAnimationStyle(R.style.AnimBottom);
            //设置PopupWindow显示在v的    下边
            popupWindow.showAsDropDown(view);
        } else {
            if (!popupWindow.isShowing()) {
                popupWindow.showAsDropDown(view);
            }
        }
    }

    /**
     * Runs once, when the popup is built. rl_all selects unfinished orders (changeType(false)) and
     * rl_exist selects all orders (changeType(true)), and each moves the check mark to its own
     * row.
     */
    private void addPopupClickListener() {

        if (rl_all != null) {
            rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_all.setVisibility(View.VISIBLE);
                    iv_exist.setVisibility(View.GONE);
                    changeType(false);
                }
            });
        }
        if (rl_exist != null) {
            rl_exist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_all.setVisibility(View.GONE);
                    iv_exist.setVisibility(View.VISIBLE);
                    changeType(true);
                }
            });
        }
    }
}
