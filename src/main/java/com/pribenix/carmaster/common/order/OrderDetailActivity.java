/*
 * Shows one order's details: the order id from the launching intent is sent in a GET request, and
 * the JSON reply is parsed into an OrderDetailBean kept in a field. On success, the title bar,
 * phone action, car section and one row per order status step are filled from the bean's order
 * info. A tabbed pager then gets one page per sub-status. The content view is inflated detached in
 * onCreate and its widgets are bound before the request, so the callbacks can write to them; the
 * view is also handed to the HTTP client along with the loading page.
 */
package com.pribenix.carmaster.common.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.base.ActionBarActivity;
import com.pribenix.carmaster.models.order.OrderDetailBean;
import com.pribenix.carmaster.network.HttpClient;
import com.pribenix.carmaster.network.HttpResponseHandler;
import com.pribenix.carmaster.network.HttpUrls;
import com.pribenix.carmaster.utils.GsonUtils;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.views.LoadingPage;
import com.pribenix.carmaster.views.TopBarView;
import com.pribenix.carmaster.views.actionbar.TextAction;
import com.pribenix.carmaster.views.pager.BasePager;
import com.pribenix.carmaster.views.pager.BasePagerIndicatorTitleFrameLayout;
import com.pribenix.carmaster.views.pager.OrederStausPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends ActionBarActivity {

    /**
     * Found in the shared loading-page layout and hidden at once; titles and actions go through
     * getActionTitleBar instead.
     */
    TopBarView mTopbar;
    LoadingPage mLoadingpage;
    /**
     * Detached content view inflated in onCreate; initView binds the widget fields below from it,
     * not from the activity layout.
     */
    private View view;
    TextView tv_carModel;
    ImageView iv_car_image;
    TextView tv_carPriceString;
    TextView tv_wan;
    TextView tv_officialPriceString;
    TextView tv_wan2;
    TextView tv_couponsCode;
    ImageView iv_detail;
    LinearLayout ll_detail;
    LinearLayout ll_order_status;
    BasePagerIndicatorTitleFrameLayout mPagerIndicatorMainTitle;
    /**
     * Set only in the success callback; initCarData and initPagerTab both read it, so neither may
     * run before the response arrives.
     */
    private OrderDetailBean orderDetailBean;
    private ArrayList<BasePager> basePagers;
    /**
     * Status icons are picked by a step's position in the status list: normal for steps that have
     * a time, disable for those that don't. Each array has five entries, and positions 0 and 1
     * share the sign icon.
     */
    public int[] normal = {R.mipmap.order_icon_sign_normal, R.mipmap.order_icon_sign_normal, R.mipmap.order_icon_shop_normal, R.mipmap.order_icon_pay_normal,
            R.mipmap.order_icon_car_normal};
    public int[] disable = {R.mipmap.order_icon_sign_disable,R.mipmap.order_icon_sign_disable,R.mipmap.order_icon_shop_disable, R.mipmap.order_icon_pay_disable,
            R.mipmap.order_icon_car_disable};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loadingpage_topbar);
        mTopbar = (TopBarView) findViewById(R.id.topbar);
        mTopbar.setVisibility(View.GONE);
        mLoadingpage = (LoadingPage) findViewById(R.id.loadingpage);
        // Inflated with a null parent, so it is not part of the window yet; findViewById on the
        // activity would not reach these widgets, which is why initView searches this view.
        view = View.inflate(this, R.layout.activity_order_detail, null);
        initView(view);
        // A missing extra gives null, which then goes into the request map as the orderId value.
        String orderId = getIntent().getStringExtra("orderid");
        initData(orderId);
    }

    private void initView(View view) {
        tv_carModel = (TextView) view.findViewById(R.id.tv_carModel);
        iv_car_image = (ImageView) view.findViewById(R.id.iv_car_image);
        tv_carPriceString = (TextView) view.findViewById(R.id.tv_carPriceString);
        tv_wan = (TextView) view.findViewById(R.id.tv_wan);
        tv_officialPriceString = (TextView) view.findViewById(R.id.tv_officialPriceString);
        tv_wan2 = (TextView) view.findViewById(R.id.tv_wan2);
        tv_couponsCode = (TextView) view.findViewById(R.id.tv_couponsCode);
        iv_detail = (ImageView) view.findViewById(R.id.iv_detail);
        ll_detail = (LinearLayout) view.findViewById(R.id.ll_detail);
        ll_order_status = (LinearLayout) view.findViewById(R.id.ll_order_status);
        mPagerIndicatorMainTitle = (BasePagerIndicatorTitleFrameLayout) view.findViewById(R.id.pagerIndicatorMainTitle);
    }

    private void initData(String orderId) {
        Map<String, String> map = HttpUrls.initMap(this);
        map.put("orderId", orderId);
        // The progress dialog is turned off; the loading page and the content view are passed to
        // the client instead.
        HttpClient.builder(this).setLoadingPage(mLoadingpage, view).showProgress(false)
                .get(HttpUrls.GETORDERDETAIL, map, new HttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        // initCarData fills the bound widgets and the title bar first, then
                        // initPagerTab builds the tabs from the same bean.
                        orderDetailBean = GsonUtils.json2Bean(content, OrderDetailBean.class);
                        initCarData();
                        initPagerTab(orderDetailBean);

                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        // Only the base handler's failure handling runs; nothing on this screen is
                        // filled.
                        super.onFailure(request, e);
                    }
                });
    }

    /**
     * 根据后台返回数据初始化界面
     */
    private void initCarData() {
        final OrderDetailBean.OrderInfoEntity item = orderDetailBean.getOrderInfo();
        // With both a name and a pay type, the title is the name plus the order suffix plus the
        // pay type in brackets. With a name but no pay type, it is only the name plus the suffix.
        // With no name, the title is not set here.
        if (!TextUtils.isEmpty(item.getOrderUserName()) && !TextUtils.isEmpty(item.getPayTypeDes())) {
            getActionTitleBar().setTitle(item.getOrderUserName() + "的订单" + "(" + item.getPayTypeDes() + ")");

        }
        if (!TextUtils.isEmpty(item.getOrderUserName()) && TextUtils.isEmpty(item.getPayTypeDes())) {
            getActionTitleBar().setTitle(item.getOrderUserName() + "的订单");
            if(TextUtils.isEmpty(item.getOrderUserMobile()) && !TextUtils.isEmpty(item.getPayTypeDes())){
                getActionTitleBar().setTitle("订单详情");
            }
        }
        // The action is built every time, but it is added to the bar only when a mobile number
        // exists.
        TextAction rightTextAction = new TextAction(this, null, R.mipmap.order_icon_telephone, 1);
        if (!TextUtils.isEmpty(item.getOrderUserMobile())) {
            getActionTitleBar().addAction(rightTextAction);
            rightTextAction.setClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    telNumber(item.getOrderUserMobile());
                }
            });
        }
        // Falls back to a bundled default image when the order has no car image URL.
        if (!TextUtils.isEmpty(orderDetailBean.getOrderInfo().getCarImage())) {
            UIUtils.setImageUrl(this, orderDetailBean.getOrderInfo().getCarImage(), iv_car_image);
        } else {
            iv_car_image.setImageResource(R.drawable.default_image);
        }
        if (!TextUtils.isEmpty(item.getCarModel())) {
            tv_carModel.setText(item.getCarModel());
        }
        if (!TextUtils.isEmpty(item.getOrderPriceString())) {
            tv_carPriceString.setText(item.getOrderPriceString());

            // Each unit label is filled only alongside its own price, so a unit with no price
            // string leaves that label as the layout had it.
            if (!TextUtils.isEmpty(item.getUnit())) {
                tv_wan.setText(item.getUnit());
            }
        }
        if (!TextUtils.isEmpty(item.getOfficialPriceString())) {
            tv_officialPriceString.setText("指导价:" + item.getOfficialPriceString());
            //中划线
            tv_officialPriceString.getPaint().setStrikeThruText(true);
            if (!TextUtils.isEmpty(item.getUnit())) {
                tv_wan2.setText(item.getUnit());
            }
        }
        if (!TextUtils.isEmpty(item.getCouponsCode())) {
            tv_couponsCode.setText(item.getCouponsCode());
        }
        // One row per status step is appended to ll_order_status in list order; rows are never
        // cleared here.
        for (int i = 0; i < item.getOrderStatusList().size(); i++) {
            OrderDetailBean.OrderInfoEntity.OrderStatusListEntity orderStatus = item.getOrderStatusList().get(i);
            View convertView = View.inflate(this, R.layout.activity_order_trace_status_item, null);
            ImageView iv_status_img = (ImageView) convertView.findViewById(R.id.iv_status);
            ImageView iv_rightRow = (ImageView) convertView.findViewById(R.id.iv_rightRow);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            // A step without a time counts as not yet reached: it gets a grey title, a grey arrow,
            // and the disable icon unless the server sent its own image. For example, three steps
            // with times on the first two give two orange-red rows with yellow arrows, then a grey
            // last row with no arrow.
            if (TextUtils.isEmpty(orderStatus.getOrderStatusTime())) {
                if(TextUtils.isEmpty(orderStatus.getStatusImage())){
                    iv_status_img.setBackgroundResource( disable[i]);
                }else{
                    UIUtils.setImageUrl(this,orderStatus.getStatusImage(),iv_status_img);
                }

                tv_title.setTextColor(getResources().getColor(R.color.text_grey));
                // Arrows point to the next step, so the last row hides its arrow.
                if (i != item.getOrderStatusList().size() - 1) {
                    iv_rightRow.setBackgroundResource(R.mipmap.right_row);
                } else {
                    iv_rightRow.setVisibility(View.GONE);
                }
            } else {
                // A timed step counts as reached: it gets an orange-red title, a yellow arrow, and
                // the normal icon at the same position unless a status image URL is given.
                if(TextUtils.isEmpty(orderStatus.getStatusImage())){
                    iv_status_img.setBackgroundResource(normal[i]);
                }else{
                    UIUtils.setImageUrl(this,orderStatus.getStatusImage(),iv_status_img);
                }
                tv_title.setTextColor(getResources().getColor(R.color.text_red_orange));
                if (i != item.getOrderStatusList().size() - 1) {
                    iv_rightRow.setBackgroundResource(R.mipmap.right_arrow_yellow);
                } else {
                    iv_rightRow.setVisibility(View.GONE);
                }
            }
            // An empty description or time keeps the layout's default text in that row.
            if (!TextUtils.isEmpty(orderStatus.getStatusDescription())) {
                tv_title.setText(orderStatus.getStatusDescription());
            }

            if (!TextUtils.isEmpty(orderStatus.getOrderStatusTime())) {
                tv_time.setText(orderStatus.getOrderStatusTime());
            }

            ll_order_status.addView(convertView);

        }
    }

    /**
     * 底下tab栏
     */
    public void initPagerTab(OrderDetailBean bean) {
        List<String> titles = new ArrayList<String>();

        basePagers = new ArrayList<BasePager>();
        // Titles and pagers are built in the same loop, so tab i's title and page i come from the
        // same sub-status. Each OrederStausPager gets its index and the whole bean.
        for (int i = 0; i < bean.getOrderInfo().getSonStatusList().size(); i++) {
            basePagers.add(new OrederStausPager(this, i, bean));
            titles.add(bean.getOrderInfo().getSonStatusList().get(i).getSonStatusDisplayName());
        }
        mPagerIndicatorMainTitle.setTitleAndBaseFragments(titles, basePagers);
    }

    /**
     * Asks for confirmation before dialing; item is both the number shown in the message and the
     * number dialed.
     */
    private void telNumber(final String item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认拨打" + item);
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // ACTION_DIAL only opens the dialer with the number filled in, and the
                        // user still places the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item));
                        startActivity(intent);
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
