/*
 * Shows a paged list of orders in a fragment. A drop-down under the title bar switches between
 * unfinished orders and all orders. onActivityCreated resets paging and asks for page 1 through
 * initData, whose answer builds the adapter, adds the total to the title and sets a load-more
 * listener. loadData then fetches later pages while the last answer reported a next page. Choosing
 * a filter in the popup runs changeType, which replaces the list view and reloads from page 1.
 * Each request remembers the list view it was made for, and its answer is dropped once that view
 * is replaced or the views are unbound.
 */
package com.pribenix.carmaster.common.order;

import android.animation.ObjectAnimator;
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
import com.pribenix.carmaster.views.LoadingPage;
import com.pribenix.carmaster.views.TopBarView;
import com.pribenix.carmaster.views.loadmore.LoadMoreListView;
import com.pribenix.carmaster.views.quickadapter.BaseAdapterHelper;
import com.pribenix.carmaster.views.quickadapter.QuickAdapter;

import java.io.IOException;
import java.util.Map;

public class OrdertrackingPagerFragment extends Fragment {
    /**
     * Intent extra key under which a tapped order's id is passed to OrderDetailActivity.
     */
    public static final String ORDERID = "orderid";
    @Bind(R.id.topbar)
    public TopBarView mTopbar;
    @Bind(R.id.loadingpage)
    LoadingPage mLoadingpage;
    /**
     * Host activity, cast in onCreate and used as context for requests, dialogs, the list view and
     * the detail intent, so the cast fails outside MainActivity.
     */
    private MainActivity mainActivity;

    /**
     * Parsed first page of the current filter; null until it arrives and again after each filter
     * change.
     */
    private OrderListBean orderListBean;
    private QuickAdapter<OrderListBean.OrderListEntity> quickAdapter;
    private String orderCount;
    private PopupWindow popupWindow;
    private ImageView iv_all;
    private ImageView iv_exist;
    private RelativeLayout rl_all;
    private RelativeLayout rl_exist;
    /**
     * Page last requested: set to 1 by initPage, raised by loadData before each request and
     * lowered again if that page fails.
     */
    private int curPage;
    /**
     * Current list; it is replaced on each filter change, and pending answers compare their
     * captured list against it.
     */
    private LoadMoreListView loadMoreListView;
    /**
     * Holds the last page's hasNextPage flag; loadData does nothing while it is false, and
     * initPage clears it.
     */
    private boolean isLoadAll;
    /**
     * Status icons picked by a step's position in an order's status list: normal for steps that
     * have a time, disable for steps without one.
     */
    public int[] normal = {R.mipmap.order_icon_sign_normal, R.mipmap.order_icon_sign_normal, R.mipmap.order_icon_shop_normal, R.mipmap.order_icon_pay_normal, R.mipmap.order_icon_car_normal};
    public int[] disable = {R.mipmap.order_icon_sign_disable, R.mipmap.order_icon_sign_disable, R.mipmap.order_icon_shop_disable, R.mipmap.order_icon_pay_disable, R.mipmap.order_icon_car_disable};
    int count = 0;
    private Context context;
    /**
     * Sent as the isCompleted parameter; false at start, so the first load asks for unfinished
     * orders under the unfinished-order title.
     */
    private boolean isCompleted = false;
    private boolean btn_state;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the layout holds the top bar and loading page, while the list
        // itself is built in code.
        return inflater.inflate(R.layout.loadingpage_topbar, null);
    }

    @Nullable
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills mTopbar and mLoadingpage; every later step that touches them depends on this
        // having run.
        ButterKnife.bind(this, view);
        context = getContext();
        // Title without a count; initData's answer appends "(n)" to whatever text is here.
        mTopbar.setTitleTextView(!isCompleted ? getString(R.string.unfinished_order) : getString(R.string.all_order));
        mTopbar.setCentImageView(R.mipmap.search_icon_arrow_down);
        // Created here, before onActivityCreated, so the first initData call has a list to fill
        // and capture.
        loadMoreListView = new LoadMoreListView(mainActivity);
        loadMoreListView.setDivider(null);
        loadMoreListView.setCacheColorHint(UIUtils.getColor(mainActivity, R.color.transparent));
        loadMoreListView.setSelector(R.color.transparent);
    }

    @Nullable
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Binding clears both bound fields, so callbacks arriving after this see mTopbar null and
        // return.
        ButterKnife.unbind(this);
    }

    @Nullable
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initPage runs first so the request asks for page 1 with the load-more gate closed.
        initPage();
        initData(isCompleted);
        mTopbar.setTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow turns from 0 to 180 degrees as the popup opens; a choice turns it on
                // to 360, which looks the same as 0.
                doAnimator(mTopbar.ivCent, 0, 180);
                showPopupWindow(mTopbar);
            }
        });
    }


    /**
     * The fresh list view makes every pending answer for the old one fail its identity check. The
     * title is reset so the new count is not appended after the old one. The cached page and
     * adapter are dropped and page 1 is fetched.
     */
    private void changeType(boolean isCompleted) {
        mLoadingpage.reset();
        loadMoreListView = null;
        loadMoreListView = new LoadMoreListView(mainActivity);
        loadMoreListView.setDivider(null);
        loadMoreListView.setCacheColorHint(UIUtils.getColor(mainActivity, R.color.transparent));
        loadMoreListView.setSelector(R.color.transparent);
        mTopbar.setTitleTextView(!isCompleted ? getString(R.string.unfinished_order) : getString(R.string.all_order));
        quickAdapter = null;
        orderListBean = null;
        initPage();
        initData(isCompleted);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    /**
     * Called by the list when it wants more, and acts only while the last answer reported a next
     * page; new rows are appended to the existing adapter. Example: after page 1 with hasNextPage
     * true, curPage goes from 1 to 2 and page 2 is requested; if that fails, curPage returns to 1
     * so the next scroll asks for page 2 again.
     */
    private void loadData() {
        if (isLoadAll) {
            curPage++;
            Map<String, String> map = HttpUrls.initMap(mainActivity);
            map.put("isCompleted", isCompleted + "");
            map.put("pageSize", Config.PAGESIZE + "");
            map.put("curPage", curPage + "");
            // Captured so the callback can tell whether the filter changed while the request was
            // out.
            final LoadMoreListView listView = loadMoreListView;
            // No progress and no loading page here; the list's footer text shows the state of
            // later pages instead.
            HttpClient.builder(mainActivity).showProgress(false).get(HttpUrls.GET_ORDER_LIST, map, new HttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    LogUtils.i(content);
                    OrderListBean loadOrderListBean = GsonUtils.json2Bean(content, OrderListBean.class);
                    // The answer of a list no longer shown (another filter) is dropped. An
                    // unreadable page counts as not loaded, as a failed request does.
                    if (listView != loadMoreListView) return;
                    if (loadOrderListBean == null) {
                        curPage--;
                        loadMoreListView.updateLoadMoreViewText(orderListBean.getOrderList());
                        return;
                    }
                    isLoadAll = loadOrderListBean.getPage().getHasNextPage();
                    loadMoreListView.updateLoadMoreViewText(loadOrderListBean.getOrderList());
                    // Appends to the adapter built by initData; loadData is only reachable through
                    // the listener set after that adapter exists.
                    quickAdapter.addAll(loadOrderListBean.getOrderList());
                    isLoadAll = loadOrderListBean.getPage().getHasNextPage();
                    // With no further page, the footer shows its no-more-data text and later
                    // load-more calls do nothing.
                    if (!isLoadAll) {
                        loadMoreListView.setLoadMoreViewTextNoMoreData();
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    super.onFailure(request, e);
                    if (listView != loadMoreListView) return;
                    // The page was not loaded, so the next scroll asks for it again. The first
                    // page's list is not empty, so the footer offers more and loading ends.
                    curPage--;
                    loadMoreListView.updateLoadMoreViewText(orderListBean.getOrderList());
                }
            });
        }
    }

    /**
     * Loads page curPage (1 after initPage) for the given filter, then builds the adapter, the
     * title count and the load-more hook from the answer. Both callbacks return early once the
     * views are unbound or the list was replaced.
     */
    private void initData(boolean isCompleted) {
        Map<String, String> map = HttpUrls.initMap(mainActivity);
        map.put("isCompleted", isCompleted + "");
        map.put("pageSize", Config.PAGESIZE + "");
        map.put("curPage", curPage + "");
        final LoadMoreListView listView = loadMoreListView;
        // Unlike loadData, this first-page request is tied to the loading page and to this list.
        HttpClient.builder(mainActivity).setLoadingPage(mLoadingpage, loadMoreListView).get(HttpUrls.GET_ORDER_LIST, map, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.i(content);
                // Another tab may have been chosen before the answer came: the view is unbound. Or
                // another filter: the answer is for a list no longer shown.
                if (mTopbar == null || listView != loadMoreListView) return;
                // Kept in the field because loadData reads its order list when a later page fails
                // or cannot be parsed.
                orderListBean = GsonUtils.json2Bean(content, OrderListBean.class);
                // A failed parse, a missing list and an empty list all count as empty: the loading
                // page shows its empty state and the title gets "(0)" appended.
                if (orderListBean == null || orderListBean.getOrderList() == null || orderListBean.getOrderList().size() == 0) {
                    mLoadingpage.showPage(LoadingPage.LoadResult.EMPTY);
                    mTopbar.setTitleTextView(mTopbar.getTitleTextView().getText().toString() + "(" + 0 + ")");
                } else {
                    if (!TextUtils.isEmpty(orderListBean.getPage().getItemCount() + "")) {
                        // Appends the server's total item count, not the rows on this page: a
                        // total of 37 gives the title plus "(37)" even if page 1 holds fewer rows.
                        mTopbar.setTitleTextView(mTopbar.getTitleTextView().getText().toString() + "(" + orderListBean.getPage().getItemCount() + ")");
                    } else {
                        mTopbar.setTitleTextView(mTopbar.getTitleTextView().getText().toString() + "(0)");
                    }
                    // convert runs for every row shown, recycled ones included, so the views it
                    // sets are cleared first or set on both branches.
                    quickAdapter = new QuickAdapter<OrderListBean.OrderListEntity>(mainActivity, R.layout.activity_order_trace_item) {
                        @Override
                        protected void convert(BaseAdapterHelper helper, final OrderListBean.OrderListEntity item) {
                            // A recycled row still holds the texts of its last order. They are
                            // cleared, so an order that lacks one of them shows none.
                            helper.setText(R.id.tv_contact, "").setText(R.id.tv_payTypeDes, "").setText(R.id.tv_carModel, "")
                                    .setText(R.id.tv_carPriceString, "").setText(R.id.tv_wan, "").setText(R.id.tv_officialPriceString, "").setText(R.id.tv_wan2, "");
                            // A missing image URL falls back to the default drawable, so a
                            // recycled row does not keep another car's picture.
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
                            // The unit is shown only together with a price, so a unit without a
                            // price leaves tv_wan blank.
                            if (!TextUtils.isEmpty(item.getOrderPriceString())) {
                                helper.setText(R.id.tv_carPriceString, item.getOrderPriceString());
                                if (!TextUtils.isEmpty(item.getUnit())) {
                                    helper.setText(R.id.tv_wan, item.getUnit());
                                }
                            }
                            if (!TextUtils.isEmpty(item.getOfficialPriceString())) {
                                // The guide price gets a fixed prefix and is drawn struck through;
                                // its unit follows only when the price is present.
                                helper.setText(R.id.tv_officialPriceString, "指导价:" + item.getOfficialPriceString());
                                ((TextView) helper.getView(R.id.tv_officialPriceString)).getPaint().setStrikeThruText(true);
                                if (!TextUtils.isEmpty(item.getUnit())) {
                                    helper.setText(R.id.tv_wan2, item.getUnit());
                                }
                            }
                            if (!TextUtils.isEmpty(item.getCouponsCode())) {
                                helper.setText(R.id.tv_couponsCode, item.getCouponsCode());
                            } else {
                                helper.setText(R.id.tv_couponsCode, "");
                            }
                            // The call button shows only when there is a mobile number. Its
                            // listener is set again on each bind, so it dials this row's order.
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
                            // Holds one inflated view per status step of the order.
                            final LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll_order_status);

                            // Emptied first; otherwise a recycled row would keep the previous
                            // order's steps and add these after them.
                            linearLayout.removeAllViews();
                            for (int i = 0; i < item.getOrderStatusList().size(); i++) {
                                final int position = helper.getPosition();
                                LogUtils.i("position" + position + "----" + item.getOrderStatusList().size());
                                final OrderListBean.OrderListEntity.OrderStatusListEntity orderStatus = item.getOrderStatusList().get(i);
                                View convertView = View.inflate(context, R.layout.activity_order_trace_status_item, null);
                                ImageView iv_status_img = (ImageView) convertView.findViewById(R.id.iv_status);
                                ImageView iv_rightRow = (ImageView) convertView.findViewById(R.id.iv_rightRow);
                                TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                                TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                                // A step without a time counts as not reached: grey title and the
                                // disable icon for its position. Example: times on steps 0 and 1
                                // but not on step 2 give two red-orange steps with normal icons,
                                // then a grey step with disable[2].
                                if (TextUtils.isEmpty(orderStatus.getOrderStatusTime())) {
                                    if (TextUtils.isEmpty(orderStatus.getStatusImage())) {
                                        iv_status_img.setBackgroundResource(disable[i]);
                                    } else {
                                        // A server image URL replaces the local icon in either
                                        // state.
                                        UIUtils.setImageUrl(context, orderStatus.getStatusImage(), iv_status_img);
                                    }
                                    tv_title.setTextColor(context.getResources().getColor(R.color.text_grey));
                                    // Every step but the last gets an arrow toward the next one;
                                    // the last hides it.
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
                                        // Reached steps use the yellow arrow instead of the plain
                                        // one.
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

                            // Tapping anywhere on the row opens the detail screen with this
                            // order's id under ORDERID.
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
                    // Set on the list captured for this request, which the check above showed is
                    // still the current one.
                    loadMoreListView.setAdapter(quickAdapter);

                    if (orderListBean.getOrderList() != null) {
                        quickAdapter.addAll(orderListBean.getOrderList());
                    }

                    // Opens the load-more gate only when the server reports another page. The
                    // listener is set either way, but loadData ignores it while the gate is shut.
                    isLoadAll = orderListBean.getPage().getHasNextPage();
                    if (!isLoadAll) {
                        loadMoreListView.setLoadMoreViewTextNoMoreData();
                    }
                    loadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadData();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // After a failure the title still gets "(0)", so a failed load reads like an empty
                // one.
                if (mTopbar == null || listView != loadMoreListView) return;
                mTopbar.setTitleTextView(mTopbar.getTitleTextView().getText().toString() + "(" + 0 + ")");
            }
        });
    }

    /**
     * Asks for confirmation, then opens the dialer with the order's mobile number; ACTION_DIAL
     * only fills in the number and leaves placing the call to the user.
     */
    private void telNumber(final OrderListBean.OrderListEntity item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setMessage("确认拨打" + item.getOrderUserMobile());
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getOrderUserMobile()));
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
     * Resets to page 1 with no next page known; it runs before every first-page load.
     */
    private void initPage() {
        mLoadingpage.reset();
        curPage = 1;
        isLoadAll = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picasso requests tagged with the host activity resume here, pause in onPause and are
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

    /**
     * Builds the filter popup once and reuses it; later calls only show it if it is hidden. The
     * row listeners are attached while the content views are fresh, because they need rl_all,
     * rl_exist and both check icons from this layout.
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
            tv_exist.setText("未完成订单");
            tv_all.setText("全部订单");

            addPopupClickListener();
            //构造一个PopupWindow 参数1:contentView 指定PopupWindow 的内容 widthpx heightpx
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            //设置点击PopupWindow弹窗以外 外部消失window
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set so that outside touches can dismiss the focusable
            // window.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            //设置动画
            popupWindow.setAnimationStyle(R.style.AnimBottom);
            popupWindow.showAsDropDown(view);
        } else if (!popupWindow.isShowing()) {
            //进行显示PopupWindow
            popupWindow.showAsDropDown(view);
        }
    }

    /**
     * Each row shows its own check icon, stores the filter and reloads through changeType, which
     * also dismisses the popup; the arrow then finishes its turn to 360.
     */
    private void addPopupClickListener() {
        if (rl_all != null) {
            rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_all.setVisibility(View.VISIBLE);
                    iv_exist.setVisibility(View.GONE);
                    // true asks for all orders and matches the all-order title that changeType
                    // sets.
                    isCompleted = true;
                    changeType(isCompleted);
                    doAnimator(mTopbar.ivCent, 180, 360);
                }
            });
        }

        if (rl_exist != null) {
            rl_exist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_all.setVisibility(View.GONE);
                    iv_exist.setVisibility(View.VISIBLE);
                    isCompleted = false;
                    changeType(isCompleted);
                    doAnimator(mTopbar.ivCent, 180, 360);
                }
            });
        }
    }

    /**
     * Turns the view's rotation from start to end degrees over 500 ms.
     */
    private void doAnimator(View view, float start, float end) {
        ObjectAnimator.ofFloat(view, "rotation", start, end).setDuration(500).start();
    }
}
