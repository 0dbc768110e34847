/*
 * Runs the home page: a `SortFramlayout` brand list with pull-to-refresh, plus a separately
 * inflated header holding the ad banner, its dot indicator and shortcut buttons that open web
 * pages or car search. `onActivityCreated` must bind the header with ButterKnife before anything
 * touches those fields, then it feeds the cached brand list to the list and calls `getHomeAd`
 * last. `getHomeAd` compares the locally stored home-ad version with the server-reported one and
 * either fetches fresh ad JSON or reuses the cached copy. Both paths and `onRefresh` end in
 * `initBanner`, which parses the JSON, fills the banner and rebuilds the dots through
 * `initIndicator`. `adBeanList` and `lastPosition` are shared between the page listener and
 * `initIndicator`.
 */
package com.pribenix.carmaster.common.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Request;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.FindCarActivity;
import com.pribenix.carmaster.common.base.BaseFragment;
import com.pribenix.carmaster.models.BannerAdBean;
import com.pribenix.carmaster.models.BrandListBean;
import com.pribenix.carmaster.models.HomeAdBean;
import com.pribenix.carmaster.network.HttpClient;
import com.pribenix.carmaster.network.HttpResponseHandler;
import com.pribenix.carmaster.network.HttpUrls;
import com.pribenix.carmaster.storage.ACache;
import com.pribenix.carmaster.storage.InterfaceClientManager;
import com.pribenix.carmaster.utils.ACacheUtils;
import com.pribenix.carmaster.utils.Config;
import com.pribenix.carmaster.utils.GsonUtils;
import com.pribenix.carmaster.utils.LogUtils;
import com.pribenix.carmaster.utils.MapUtils;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.utils.UmengEventUtils;
import com.pribenix.carmaster.utils.WebviewUtils;
import com.pribenix.carmaster.views.bannerview.ViewPagerBannerView;
import com.pribenix.carmaster.views.sortlistview.SortFramlayout;
import com.pribenix.carmaster.views.sortlistview.SortModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as `refreshLayout`'s listener, so a pull gesture calls `onRefresh`.
 */
public class MainPagerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.bannerView)
    ViewPagerBannerView mBannerView; //轮播
    @Bind(R.id.indicator)
    LinearLayout llIndicator; //广播图小圆点
    @Bind(R.id.iv_findcar)
    ImageView ivFindcar;
    @Bind(R.id.rl_galleryTop)
    RelativeLayout mTopBanner;
    @Bind(R.id.ll_fundBill)
    LinearLayout llFundBill; //基金账单
    @Bind(R.id.ll_activites)
    LinearLayout llActivites; //优惠活动
    @Bind(R.id.ll_coupon)
    LinearLayout llCoupon; //优惠券
    /**
     * Pixel width of the default display, read once in `onActivityCreated`.
     */
    int width;
    /**
     * Its `updateCacheInfo.homeAdListVersion` is compared with `lastManager`'s, sent in the ad
     * request path, and overwritten from each parsed response.
     */
    InterfaceClientManager localManager; // 本地接口管理者
    InterfaceClientManager lastManager; // 服务器接口管理者
    /**
     * Ads currently in the banner; its size is the modulus that maps a pager position to a dot.
     */
    private List<BannerAdBean> adBeanList;
    private HomeAdBean adBean;
    /**
     * Index of the dot currently enabled; reset to 0 whenever the dots are rebuilt.
     */
    private int lastPosition; // 上一个
    private SortFramlayout sortFramlayout;
    SwipeRefreshLayout refreshLayout;
    private View topView;

    /**
     * Holds the cached brand JSON, the home-ad JSON and the persisted local version manager.
     */
    ACache aCache;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, null);
        sortFramlayout= (SortFramlayout) view.findViewById(R.id.sortframlayout);
        // Looked up inside `sortFramlayout`, so `id_swipe_ly` must be a descendant of it.
        refreshLayout= (SwipeRefreshLayout) sortFramlayout.findViewById(R.id.id_swipe_ly);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header is bound on its own view, not the fragment root, so every `@Bind` field
        // points into `topView`; all field use below depends on this bind.
        topView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_top , null);
        ButterKnife.bind(this , topView);
        sortFramlayout.setRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        // 设置颜色属性的时候一定要注意是引用了资源文件还是直接设置16进制的颜色，因为都是int值容易搞混
        // 设置下拉进度的主题颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        //自动获取屏幕宽度
        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        width = display.getWidth();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Makes the header banner span the full width while its height follows its content.
        mTopBanner.setLayoutParams(layoutParams);

       aCache = ACache.get(getActivity());
        // The local manager records the ad version already cached; the other records the version
        // last reported by the server.
        localManager = ACacheUtils.getInstance(getContext()).getLocalInterfaceClientManager();
        lastManager = ACacheUtils.getInstance(getContext()).getLastInterfaceClientManager();
        // 读取缓存的品牌列表
        String brandJson = aCache.getAsString(Config.BRANDDATA);
        // With no cached brand JSON the list gets no data here, and `topView` is not handed to
        // `sortFramlayout` anywhere else in this class.
        if (!TextUtils.isEmpty(brandJson)) {
            BrandListBean brandBean = new Gson().fromJson(brandJson, BrandListBean.class);
            sortFramlayout.setData(topView, brandBean.brandList);
        }

        // 查找车辆点击事件
        ivFindcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventUtils.onEventId(getActivity() ,UmengEventUtils.FindCar);
                Intent intent = new Intent(getActivity() ,FindCarActivity.class);
                startActivity(intent);
            }

        });


        // 基金账单点击
        llFundBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventUtils.onEventId(getActivity() ,UmengEventUtils.FundBills);
                // The URL is read from the cached H5 bean at click time, so it reflects whatever
                // is cached when tapped.
                WebviewUtils.bulider(getActivity())
                        .setTitle("基金账单")
                        .setUrl(ACacheUtils.getInstance(getActivity()).getHmtl5Bean().getFund_bill_url())
                        .jump();
            }
        });

        // 品牌联动
        sortFramlayout.onItemClick(new SortFramlayout.SortListviewOnitemClickInterface() {
            @Override
            public void onItemClick(List<SortModel> sortModels, int position) {
                ((MainActivity) getActivity()).initPagerTab(sortModels.get(position));
                Map<String ,String> map = new HashMap<>();
                // Each `MapUtils.builder(map)` wraps the same map, so the three puts accumulate
                // into the one map sent to analytics.
                MapUtils.builder(map)
                        .put("brandId" ,sortModels.get(position).getId());
                MapUtils.builder(map)
                        .put("brandName" ,sortModels.get(position).getName());
                MapUtils.builder(map)
                        .put("brandUrl" ,sortModels.get(position).getLogoUrl());
                UmengEventUtils.onEventMap(getActivity() ,UmengEventUtils.SelectABrandS ,map);
                ((MainActivity) getActivity()).initPagerTab(sortModels.get(position));
                ((MainActivity) getActivity()).setDrawlayout();
            }
        });

        llCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventUtils.onEventId(getActivity() ,UmengEventUtils.Coupons);
                LogUtils.e("coupons",ACacheUtils.getInstance(getActivity()).getHmtl5Bean().getCoupons());
                WebviewUtils.bulider(getActivity())
                        .setTitle("优惠券")
                        .setUrl(ACacheUtils.getInstance(getActivity()).getHmtl5Bean().getCoupons())
                        .jump();
            }
        });

        llActivites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UmengEventUtils.onEventId(getActivity() ,UmengEventUtils.BenefitActivities);
                WebviewUtils.bulider(getActivity()).setTitle("优惠活动").setUrl(ACacheUtils.getInstance(getActivity()).getHmtl5Bean().getCoupon_active_url()).jump();
            }
        });

        // Called last, after the header is bound and its listeners are set.
        getHomeAd();
    }



    /**
     * 初始化轮播指示小圆点
     */
    private void initIndicator(int size, List<BannerAdBean> adBeanList) {

        // A null or empty list returns early, leaving any existing dots in place.
        if (null == adBeanList || adBeanList.size() == 0) {
            return;
        }
        // Old dots are removed so repeated banner loads do not stack dots; `lastPosition` goes
        // back to 0 to match the dot enabled below.
        llIndicator.removeAllViews();
        lastPosition = 0;
        for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margin is in raw pixels, not dp, so dot spacing varies with screen density.
            params.rightMargin = 20;
            iv.setLayoutParams(params);
            iv.setBackgroundResource(R.drawable.indicator_bg);
            // Only dot 0 starts enabled, marking the first banner page.
            if (i == 0) {
                iv.setEnabled(true);
            } else {
                iv.setEnabled(false);
            }
            llIndicator.addView(iv);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which is why `initBanner` checks `mTopBanner`
        // before touching the header.
        ButterKnife.unbind(this);
    }

    /**
     * 首页广告
     */
    private void getHomeAd() {
        // If either manager or its `updateCacheInfo` is missing, nothing is fetched and no cached
        // banner is shown.
        if (localManager != null && localManager.updateCacheInfo != null) {
            if (lastManager != null && lastManager.updateCacheInfo != null) {
                // 服务器的版本号大于本地的版本号，重新查询接口获取数据
                if (localManager.updateCacheInfo.homeAdListVersion < lastManager.updateCacheInfo.homeAdListVersion) {
                    Map<String, String> map = HttpUrls.initMap(getContext());
                    if (!TextUtils.isEmpty(ACacheUtils.getInstance(getActivity()).getCityId())) {
                        map.put("cityId", ACacheUtils.getInstance(getActivity()).getCityId());
                    }

                    HttpClient.builder(getActivity())
                            .showProgress(false)
                            .get(HttpUrls.GET_HOME_AD + localManager.updateCacheInfo.homeAdListVersion,
                                    map, new HttpResponseHandler() {

                                        @Override
                                        public void onSuccess(int statusCode, String content) {
                                            super.onSuccess(statusCode, content);
                                            // The raw body is cached before parsing, so `HOMEDATA`
                                            // is replaced even if the JSON then fails to parse or
                                            // lacks a version.
                                            aCache.put(Config.HOMEDATA, content);
                                            try {
                                                JSONObject jsonObject = new JSONObject(content);
                                                if (jsonObject != null && jsonObject.has("homeAdListVersion")) {

                                                    // The new version is stored in memory and the whole
                                                    // manager is saved under `LOCALVERSION`, so the next
                                                    // launch compares against it; the banner renders
                                                    // only when the response carries
                                                    // `homeAdListVersion`.
                                                    localManager.updateCacheInfo.homeAdListVersion = jsonObject.optInt("homeAdListVersion");
                                                    aCache.put(Config.LOCALVERSION,localManager);
                                                    initBanner(content);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        public void onFailure(Request request, IOException e) {
                                            // On failure the header keeps whatever state it had.
                                            super.onFailure(request, e);
                                        }
                                    });

                } else {
                    // Local version not older than the server's, so the cached JSON is used; if
                    // none is cached the header is left as inflated.
                    String content = aCache.getAsString(Config.HOMEDATA);
                    if (!TextUtils.isEmpty(content)) {
                        initBanner(content);
                    }
                }
            }
        }

    }

    /**
     * 开始轮播
     */
    private void initBanner(String content) {
        // Drops calls after `onDestroyView` has unbound the header, e.g. a network callback
        // arriving late.
        if (TextUtils.isEmpty(content) || mTopBanner == null) return;

        adBean = GsonUtils.json2Bean(content, HomeAdBean.class);


        // A null bean or an empty ad list hides the header; otherwise it is shown and filled.
        if (adBean != null && !adBean.getHomeAdList().isEmpty()) {
            mTopBanner.setVisibility(View.VISIBLE);
            adBeanList = adBean.getHomeAdList();
            mBannerView.setBeanList(adBeanList);
            // Clearing first keeps repeated loads, such as each pull-to-refresh, from stacking
            // listeners that would each toggle dots.
            mBannerView.clearOnPageChangeListeners();
            mBannerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Maps any pager position onto a dot index, e.g. with 3 ads position 7 gives
                    // dot 1.
                    int i = position % adBeanList.size();
                    llIndicator.getChildAt(i).setEnabled(true);
                    // lastPosition is set to 0 with the dots, matching the dot enabled first in initIndicator.
                    // Only the previous dot is disabled, the rest are untouched.
                    if (i != lastPosition) {
                        llIndicator.getChildAt(lastPosition).setEnabled(false);
                    }
                    lastPosition = i;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Dots are built after the listener is attached; the list is non-empty here, so the
            // size passed is `adBeanList.size()`.
            initIndicator(adBeanList==null||adBeanList.isEmpty()? 0:adBeanList.size(), adBeanList);
        } else {
            // Hidden rather than left showing an empty banner.
            mTopBanner.setVisibility(View.GONE);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Unlike `getHomeAd`, this always requests without comparing versions, and the response is
        // neither written to `aCache` nor persisted; only the in-memory version changes.
        if (localManager != null && localManager.updateCacheInfo != null) {

            Log.i("eee" , "下拉刷新了");
            Map<String, String> map = HttpUrls.initMap(getContext());
            if (!TextUtils.isEmpty(ACacheUtils.getInstance(getActivity()).getCityId())) {
                map.put("cityId", ACacheUtils.getInstance(getActivity()).getCityId());
            }

            HttpClient.builder(getActivity())
                    .showProgress(false)
                    .get(HttpUrls.GET_HOME_AD + localManager.updateCacheInfo.homeAdListVersion,
                            map, new HttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode ,Headers headers, String content) {
                                    super.onSuccess(statusCode, content);
                                    Log.i("eee" , content+"----ok");
                                    try {
                                        JSONObject jsonObject = new JSONObject(content);
                                        if (jsonObject != null && jsonObject.has("homeAdListVersion")) {

                                            localManager.updateCacheInfo.homeAdListVersion = jsonObject.optInt("homeAdListVersion");
                                            initBanner(content);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }finally {
                                        UIUtils.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 加载完数据设置为不刷新状态，将下拉进度收起来
                                                refreshLayout.setRefreshing(false);
                                            }
                                        } ,1000);
                                    }
                                }

                                @Override
                                public void onFailure(Request request, IOException e) {
                                    // A failed request still schedules the spinner to close, so
                                    // the pull gesture does not stay spinning.
                                    Log.i("eee",request.toString()+"----erro");
                                    super.onFailure(request, e);
                                    UIUtils.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 加载完数据设置为不刷新状态，将下拉进度收起来
                                            refreshLayout.setRefreshing(false);
                                        }
                                    } ,1000);
                                }

                            });
        }else {
            // With no local manager there is nothing to request, but the spinner still closes
            // after one second.
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 加载完数据设置为不刷新状态，将下拉进度收起来
                    refreshLayout.setRefreshing(false);
                }
            } ,1000);
        }
    }
}
