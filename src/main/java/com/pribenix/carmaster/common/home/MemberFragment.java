/*
 * Shows the member screen: a pull-to-zoom scroll view with an avatar header, a zoom image behind
 * it and a content list of entries. Once the host activity exists, two background requests run.
 * One loads the user's base info, and the other loads a coupon count shown as a badge. The avatar
 * comes from a locally stored file path if one is saved, otherwise from a network URL kept in
 * shared preferences. The same image also fills the zoom view. onStart and onResume re-read the
 * application-wide user info to refresh the name and avatar, and taps on the entries open web
 * pages, the consult screen, the about dialog or the profile.
 */
package com.pribenix.carmaster.common.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.ConsultActivity;
import com.pribenix.carmaster.common.myinfo.MyInfoActivity;
import com.pribenix.carmaster.models.myinfo.UserInfoBean;
import com.pribenix.carmaster.network.HttpClient;
import com.pribenix.carmaster.network.HttpResponseHandler;
import com.pribenix.carmaster.network.HttpUrls;
import com.pribenix.carmaster.storage.SharedPreferencesUtil;
import com.pribenix.carmaster.utils.ACacheUtils;
import com.pribenix.carmaster.utils.Config;
import com.pribenix.carmaster.utils.GsonUtils;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.utils.UmengEventUtils;
import com.pribenix.carmaster.utils.WebviewUtils;
import com.pribenix.carmaster.views.BadgeView;
import com.pribenix.carmaster.views.UIHelper;
import com.pribenix.carmaster.views.circleview.CircleImageView;
import com.pribenix.carmaster.views.pulltozoomview.PullToZoomScrollViewEx;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员界面
 */
public class MemberFragment extends Fragment implements View.OnClickListener {

    PullToZoomScrollViewEx mScrollView;
    LinearLayout mLlCoupon;
    LinearLayout mLlFundBill;
    LinearLayout mLlSuggestion;
    LinearLayout mLlAboutApp;
    RelativeLayout mRl_root;
    CircleImageView mIvUserImage;
    TextView mTvUserName;
    ImageView mIvZoom;
    TextView tv_bule;
    TextView tv_yhq;

    /**
     * Host activity captured in onAttach and used as the Context for inflation, preferences,
     * badges and launching screens.
     */
    private Activity mActivity;
    private View headView;
    private View zoomView;
    private View contentView;
    /**
     * Intent extra key under which the user info bean is handed to MyInfoActivity.
     */
    public static final String USER_INFO = "userinfo";
    /**
     * Result of the last successful base-info request; stays null until initData succeeds, and the
     * profile click depends on it.
     */
    private UserInfoBean userInfoBean;
    /**
     * Created lazily by the first positive coupon count and reused on later responses, so only one
     * badge is ever attached to tv_yhq.
     */
    private BadgeView badge = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getActivity() is non-null once super.onAttach has run, so this holds the same host as
        // the parameter.
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout's own layout params are not applied; the
        // real content is assembled in initView.
        return inflater.inflate(R.layout.fragment_my2, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

    }

    private void initView(View view) {
        mScrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);

        // Header, zoom and content are three separate layouts inflated here and handed to the
        // scroll view, which places them itself.
        headView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_my_head, null, false);
        mIvZoom = (ImageView) headView.findViewById(R.id.iv_zoom);
        tv_bule = (TextView) headView.findViewById(R.id.tv_bule);
        mIvUserImage = (CircleImageView) headView.findViewById(R.id.iv_user_image);
        mIvUserImage.setOnClickListener(this);
        mIvUserImage.setBorderColor(UIUtils.getColor(mActivity, R.color.member_circle_color));
        // The border width is whatever UIUtils.px2dip returns for 10 on this device.
        mIvUserImage.setBorderWidth(UIUtils.px2dip(mActivity, 10));
        mTvUserName = (TextView) headView.findViewById(R.id.tv_user_name);
        mTvUserName.setOnClickListener(this);
        mRl_root = (RelativeLayout) headView.findViewById(R.id.rl_root);
        mRl_root.setOnClickListener(this);
        zoomView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_my_zoom, null, false);
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_content, null, false);
        tv_yhq = (TextView) contentView.findViewById(R.id.tv_yhq);
        mLlCoupon = (LinearLayout) contentView.findViewById(R.id.ll_coupon);
        mLlCoupon.setOnClickListener(this);
        mLlFundBill = (LinearLayout) contentView.findViewById(R.id.ll_fundBill);
        mLlFundBill.setOnClickListener(this);
        mLlSuggestion = (LinearLayout) contentView.findViewById(R.id.ll_suggestion);
        mLlSuggestion.setOnClickListener(this);
        mLlAboutApp = (LinearLayout) contentView.findViewById(R.id.ll_about_app);
        mLlAboutApp.setOnClickListener(this);

        mScrollView.setHeaderView(headView);
        mScrollView.setZoomView(zoomView);
        mScrollView.setScrollContentView(contentView);
        //获取手机密度，分辨率
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int mScreenHeight = displayMetrics.heightPixels; // 屏幕高度（像素）
        int mScreenWidth = displayMetrics.widthPixels; // 屏幕宽度（像素）
        //头部高度为屏幕的三分之一
        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(mScreenWidth, mScreenHeight / 3);
        mScrollView.setHeaderLayoutParams(headerLayoutParams);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so every view set up by initView already exists when the
        // requests and image loads start.
        initData();
        initCoupon();
        //获取头像的加载策略
        getHeadImageFromLocationAndNet();
    }

    /**
     * 优惠券数量
     */
    private void initCoupon() {
        Map<String, String> map = HttpUrls.initMap(getContext());
        // Uses the common parameter map from HttpUrls.initMap with no progress dialog; the result
        // only changes the badge.
        HttpClient.builder(getContext()).showProgress(false).get(HttpUrls.GET_USER_SUMMARY, map, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // A response without couponCount throws JSONException, which is caught
                        // below and leaves the badge as it was.
                        int couponCount = (Integer) jsonObject.get("couponCount");
                        // The first count above zero creates and shows the badge. Later responses
                        // update and show it for counts above zero, hide it at zero, and leave it
                        // unchanged for negative counts.
                        if (badge == null && couponCount > 0) {
                            badge = new BadgeView(mActivity, tv_yhq);
                            badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
                            badge.setBadgeMargin(1);
                            badge.setTextSize(10f);
                            badge.setText(String.valueOf(couponCount));
                            badge.show();
                        } else if (badge != null && couponCount > 0) {
                            badge.setText(String.valueOf(couponCount));
                            badge.show();
                        } else if (badge != null && couponCount == 0) {
                            badge.hide();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Failure only defers to the base handler; the badge keeps its previous state.
                super.onFailure(request, e);
            }
        });
    }

    /**
     * 优先用本地文件加载头像，否则用网络地址
     */
    private void getHeadImageFromLocationAndNet() {
        // Both keys default to an empty string; a saved local file path wins over the network URL,
        // and with neither set the avatar is left untouched.
        String location = (String) SharedPreferencesUtil.getParam(getContext(), Config.USER_HEAD_LOCATION, "");
        String netUrl = (String) SharedPreferencesUtil.getParam(getContext(), Config.USER_HEAD_NET, "");
        if(!TextUtils.isEmpty(location)){
            Picasso.with(getContext()).load(new File(location)).into(mIvUserImage);
            // The zoom view gets the full bitmap decoded synchronously from the same file, while
            // Picasso loads the avatar asynchronously.
            Bitmap bitmap = BitmapFactory.decodeFile(location);
            mIvZoom.setImageBitmap(bitmap);
            // Called after the bitmap is set, so it works on the image just placed in mIvZoom
            // together with tv_bule.
            UIUtils.ninePatchDrawable(getActivity(),mIvZoom,tv_bule);
        }else if(!TextUtils.isEmpty(netUrl)){
            blurUserImage(netUrl);
        }
    }

    /**
     * 高斯模糊
     * @param netUrl
     */
    private void blurUserImage(String netUrl) {
        // The URL is requested twice: once straight into the circular avatar, and once through the
        // Target below to obtain a Bitmap for the zoom view.
        UIUtils.setImageUrl(getContext(), netUrl, mIvUserImage);
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Mirrors the local-file branch: set the zoom bitmap first, then hand mIvZoom and
                // tv_bule to ninePatchDrawable.
                mIvZoom.setImageBitmap(bitmap);
                UIUtils.ninePatchDrawable(getActivity(),mIvZoom,tv_bule);
            }

            @Override
            public void onBitmapFailed(Drawable drawable) {
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {
            }
        };
        UIUtils.setImageUrl(getContext(), netUrl, target);
    }

    private void initData() {
        Map<String, String> map = HttpUrls.initMap(getContext());
        HttpClient.builder(getContext()).showProgress(false).get(HttpUrls.GET_USER_BASEINFO, map, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The parsed bean is stored application-wide even when parsing yields null, so
                // upDataUserInfo then skips its refresh.
                userInfoBean = GsonUtils.json2Bean(content, UserInfoBean.class);
                UIUtils.getApplication().setUserInfo(userInfoBean);
                // The name is only overwritten with a non-empty value; getUserInfo() on the bean
                // is assumed non-null here.
                if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getUserInfo().getUserName())) {
                    mTvUserName.setText(userInfoBean.getUserInfo().getUserName());
                }
                initHeadImage2Net(userInfoBean);
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }
        });
    }

    private void initHeadImage2Net(UserInfoBean userInfoBean) {
        // Only applies the server avatar when no local file path is saved, so a locally chosen
        // image keeps priority over the server's.
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getUserInfo().getHeadImage())) {
            String location = (String) SharedPreferencesUtil.getParam(mActivity, Config.USER_HEAD_LOCATION, "");
            if (TextUtils.isEmpty(location)) {
                blurUserImage(userInfoBean.getUserInfo().getHeadImage());
                // Saving the URL lets getHeadImageFromLocationAndNet reuse it on later starts
                // without waiting for this request.
                SharedPreferencesUtil.setParam(mActivity,Config.USER_HEAD_NET ,userInfoBean.getUserInfo().getHeadImage());
                // The application's user info was set to this same bean in initData just before,
                // so this writes the same URL back into it.
                UIUtils.getApplication().getUserInfo().getUserInfo().setHeadImage(userInfoBean.getUserInfo().getHeadImage());

            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart and onResume both refresh, so a fresh start runs the refresh twice in a row;
        // each pass re-reads the application-level state.
        upDataUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        upDataUserInfo();
    }

    /**
     * 更新用户信息
     */
    private void upDataUserInfo() {
        // The application's user info is null until something stores it, such as initData's
        // success, so early calls do nothing.
        if (UIUtils.getApplication().getUserInfo() != null) {
            UserInfoBean.UserInfoEntity userInfo = UIUtils.getApplication().getUserInfo().getUserInfo();
            // Unlike initData, this sets the name even when it is empty.
            mTvUserName.setText(userInfo.getUserName());
            getHeadImageFromLocationAndNet();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_coupon://优惠券
                // Both web entries take their URLs from the cached Hmtl5Bean and open them in a
                // titled web view.
                WebviewUtils.bulider(getActivity()).setTitle("优惠券").setUrl(ACacheUtils.getInstance(getActivity()).getHmtl5Bean().getCoupons()).jump();
                break;
            case R.id.ll_fundBill://基金账单
                WebviewUtils.bulider(getActivity()).setTitle("基金账单").setUrl(ACacheUtils.getInstance(getActivity()).getHmtl5Bean().getFund_bill_url()).jump();
                break;
            case R.id.ll_suggestion://意见反馈

                Intent consultIntent = new Intent(getContext(), ConsultActivity.class);
                // Marks the launch with the string MemberFragment under ConsultActivity.IS_FROM.
                consultIntent.putExtra(ConsultActivity.IS_FROM, "MemberFragment");
                mActivity.startActivity(consultIntent);

                break;
            case R.id.ll_about_app://关于
                UIHelper.showAboutApp(getActivity());
                break;
            // The header, the avatar and the name each open the profile.
            case R.id.iv_user_image:
            case R.id.tv_user_name:
            case R.id.rl_root://头像
                // The profile needs the fetched bean; if the request has not succeeded yet, the
                // user sees a toast and the fetch is retried, so a second tap is needed once it
                // arrives.
                if (userInfoBean != null) {
                    UmengEventUtils.onEventId(mActivity, UmengEventUtils.MyInformationDetail);
                    Intent intent = new Intent(mActivity, MyInfoActivity.class);
                    // putExtra with the bean requires UserInfoBean to be Serializable or
                    // Parcelable.
                    intent.putExtra(USER_INFO, userInfoBean);
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe(mActivity, getString(R.string.gettting_user_info));
                    initData();
                }
                break;
            default:
                break;
        }
    }
}
