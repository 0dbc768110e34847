/*
 * Lets the user pick a car brand from a sorted brand list or a hot-brand grid, then shows that
 * brand's series in a right-side drawer with two tabs. onCreate fills the sorted list from brand
 * JSON held in ACache and passes a header view holding the hot-brand grid and a horizontal hot-car
 * strip, then loads both of those. Each hot list is fetched from the network only when the locally
 * cached version number is below the latest one in lastManager. Otherwise the cached response is
 * reused. A fetched response is cached and its version written back into localManager. Picking a
 * brand rebuilds the two tab pagers and toggles the drawer, while picking a hot car opens
 * CarSeriesActivity.
 */
package com.pribenix.carmaster.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.base.ActionBarActivity;
import com.pribenix.carmaster.models.BrandListBean;
import com.pribenix.carmaster.models.HotBrandBean;
import com.pribenix.carmaster.models.HotCarBean;
import com.pribenix.carmaster.models.carinfo.CarSeriesBean;
import com.pribenix.carmaster.network.HttpClient;
import com.pribenix.carmaster.network.HttpResponseHandler;
import com.pribenix.carmaster.network.HttpUrls;
import com.pribenix.carmaster.storage.ACache;
import com.pribenix.carmaster.storage.InterfaceClientManager;
import com.pribenix.carmaster.utils.ACacheUtils;
import com.pribenix.carmaster.utils.Config;
import com.pribenix.carmaster.utils.GsonUtils;
import com.pribenix.carmaster.utils.MapUtils;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.utils.UmengEventUtils;
import com.pribenix.carmaster.views.MyGridview;
import com.pribenix.carmaster.views.pager.BasePager;
import com.pribenix.carmaster.views.pager.BasePagerIndicatorTitleFrameLayout;
import com.pribenix.carmaster.views.pager.FindCarTabBasePager;
import com.pribenix.carmaster.views.quickadapter.BaseAdapterHelper;
import com.pribenix.carmaster.views.quickadapter.QuickAdapter;
import com.pribenix.carmaster.views.sortlistview.SortFramlayout;
import com.pribenix.carmaster.views.sortlistview.SortModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:找车
 */
public class FindCarActivity extends ActionBarActivity {

    /**
     * 保存本地的所有pagerFragment
     */
    List<BasePager> basePagers;

    @Bind(R.id.sortframlayout)
    SortFramlayout sortframlayout;
    @Bind(R.id.fl_d)
    RelativeLayout flD;
    @Bind(R.id.drawlayout)
    DrawerLayout drawlayout;
    @Bind(R.id.pagerIndicatorTitle)
    BasePagerIndicatorTitleFrameLayout pagerIndicatorTitle;
    private View view;

    /**
     * Header section titles. Each is made visible only when its list parses with at least one
     * entry.
     */
    TextView tv_hotBrandTitle;
    TextView tv_hotCarTitle;
    /**
     * Grid inside the header that shows hot brands through hotBrandBeanQuickAdapter.
     */
    MyGridview myGridView;
    //品牌数据类
    HotBrandBean hotBrandBean;
    //车系数据类
    CarSeriesBean carSeriesBean;
    //热门品牌列表
    List<HotBrandBean> hotBrandBeans;
    //热销车型
    List<HotCarBean> hotCarBeans;
    //横向滑动的HorizontalScrollView
    HorizontalScrollView horizontalScrollView;
    //热销车型数据类
    HotCarBean hotCarBean;
    //每一个item的对象
    View itemView;
    /**
     * Key-value cache holding the brand JSON, both hot-list responses and the saved local version
     * manager, each under a Config key.
     */
    ACache aCache;

    /**
     * Version numbers of the data cached on this device. They are raised and saved under
     * Config.LOCALVERSION when a newer hot list arrives.
     */
    InterfaceClientManager localManager;
    /**
     * Latest version numbers that the local ones are compared against. This class only reads them.
     */
    InterfaceClientManager lastManager;

    /**
     * 品牌的adapter
     */
    QuickAdapter<SortModel> hotBrandBeanQuickAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findcar);
        // Binding has to follow setContentView so that sortframlayout, flD, drawlayout and
        // pagerIndicatorTitle exist before they are used below.
        ButterKnife.bind(this);
        aCache = ACache.get(FindCarActivity.this);
        localManager = ACacheUtils.getInstance(this).getLocalInterfaceClientManager();
        lastManager = ACacheUtils.getInstance(this).getLastInterfaceClientManager();
        getActionTitleBar().setTitle(UIUtils.getString(this, R.string.findcar_title));
        // The header is inflated with no parent. The hot-list views are looked up in it here, and
        // it is handed to sortframlayout.setData as the list header.
        View topView = LayoutInflater.from(this).inflate(R.layout.activity_findcar_top, null);

        tv_hotBrandTitle = (TextView) topView.findViewById(R.id.tv_hotBrandTitle);
        tv_hotCarTitle = (TextView) topView.findViewById(R.id.tv_hotCarTitle);
        horizontalScrollView = (HorizontalScrollView) topView.findViewById(R.id.horizontalScrollView);
        myGridView = (MyGridview) topView.findViewById(R.id.myGridView);


        //添加品牌的列表
        String brandJson = ACache.get(FindCarActivity.this).getAsString(Config.BRANDDATA);
        // With no cached brand JSON, setData is not called, so topView is never handed to
        // sortframlayout. The hot lists below are still loaded into it.
        if (!TextUtils.isEmpty(brandJson)) {
            Gson gson = new Gson();
            BrandListBean brandBean = gson.fromJson(brandJson, BrandListBean.class);

            sortframlayout.setData(topView, brandBean.brandList);
        }
        sortframlayout.setRefresh(false);//取消下拉刷新
        //锁定侧边抽屉为关闭状态
        drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //设置点击item的监听接口
        sortframlayout.onItemClick(new SortFramlayout.SortListviewOnitemClickInterface() {
            @Override
            public void onItemClick(List<SortModel> listData, int position) {
                // Records the chosen brand's id, name and logo URL under SelectABrandS. It then
                // builds that brand's tabs and toggles the drawer, the same sequence a hot-brand
                // grid click runs.
                Map<String, String> map = new HashMap<String, String>();
                MapUtils.builder(map).put("brandId", listData.get(position).getId());
                MapUtils.builder(map).put("brandName", listData.get(position).getName());
                MapUtils.builder(map).put("brandUrl", listData.get(position).getLogoUrl());
                UmengEventUtils.onEventMap(FindCarActivity.this, UmengEventUtils.SelectABrandS, map);
                initPagerTab(listData.get(position));
                setDrawlayout();
            }
        });

        // Both loaders return at once when either version manager or its updateCacheInfo is
        // missing, and in that case neither header list is filled.
        initHotCar();

        initHotBrand();
    }

    /**
     * 热销车型的获取数据和adapter
     */
    private void initHotCar() {
        // Without both version records no comparison can be made, so nothing is loaded, not even
        // the cached list.
        if (localManager == null || localManager.updateCacheInfo == null
                || lastManager == null || lastManager.updateCacheInfo == null) {
            return;
        }
        // Example: local version 3 and latest version 5 go to the network. Equal versions, or a
        // local version above the latest, read the cache instead.
        if (localManager.updateCacheInfo.hotCarListVersion < lastManager.updateCacheInfo.hotCarListVersion) {
            //拼凑get请求
            Map<String, String> map = HttpUrls.initMap(this);
            if (!TextUtils.isEmpty(ACacheUtils.getInstance(this).getCityId())) {
                map.put("cityId", ACacheUtils.getInstance(this).getCityId());
            }
            // The local version number is appended to the URL, so version 3 requests
            // GET_HOT_CAR_LIST followed by 3. cityId is added only when a city id is stored.
            HttpClient.builder(this).get(HttpUrls.GET_HOT_CAR_LIST + localManager.updateCacheInfo.hotCarListVersion, map, new HttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    // The raw body is cached before any parsing, so it replaces the cached list
                    // even when it lacks a version field.
                    aCache.put(Config.HOTCARLISTDATA, content);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // The local version is raised and saved only when the response carries
                        // hotCarListVersion. Otherwise the versions still differ, and the next
                        // load fetches again.
                        if(jsonObject != null && jsonObject.has("hotCarListVersion")){
                            localManager.updateCacheInfo.hotCarListVersion = jsonObject.optInt("hotCarListVersion");
                            aCache.put(Config.LOCALVERSION, localManager);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Called even when the body did not parse as JSON; it is handed to the
                    // Gson-based parser, and an unreadable body shows no hot cars.
                    initHotCarData(content);
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    // This handler leaves the cache and the local version untouched, and it adds
                    // no hot-car items.
                    super.onFailure(request, e);


                }
            });
        } else {
            //从本地获取缓存数据.
            String content = aCache.getAsString(Config.HOTCARLISTDATA);
            if(!TextUtils.isEmpty(content)){
                initHotCarData(content);
            }
        }
    }

    /**
     * Parses the hot-car JSON and appends one inflated item per entry to the scroll view's first
     * child. This class never removes items from that strip.
     */
    private void initHotCarData(String content) {
        if(!TextUtils.isEmpty(content)){
            hotCarBean = GsonUtils.json2Bean(content, HotCarBean.class);
            // A null bean, a null list or an empty list leaves the title hidden and adds no items.
            if (hotCarBean != null && hotCarBean.getHotCarList() != null && hotCarBean.getHotCarList().size() != 0) {
                tv_hotCarTitle.setVisibility(View.VISIBLE);
                for (int i = 0; i < hotCarBean.getHotCarList().size(); i++) {
                    itemView = LayoutInflater.from(FindCarActivity.this).inflate(R.layout.findcar_hotcar_item, null);
                    // The name and the picture are each set only when non-empty, so an entry
                    // missing one keeps the item layout's default for it.
                    if (!TextUtils.isEmpty(hotCarBean.getHotCarList().get(i).getName())) {
                        TextView textView = (TextView) itemView.findViewById(R.id.tv_car_name);
                        textView.setText(hotCarBean.getHotCarList().get(i).getName());
                    }
                    if (!TextUtils.isEmpty(hotCarBean.getHotCarList().get(i).getPicUrl())) {
                        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_car);
                        UIUtils.setImageUrl(this, hotCarBean.getHotCarList().get(i).getPicUrl(), imageView);
                    }
                    // The scroll view's first child is cast to LinearLayout, and items are
                    // appended in list order.
                    LinearLayout linearLayout = (LinearLayout) horizontalScrollView.getChildAt(0);
                    linearLayout.addView(itemView);
                    // The entry is stored as the view's tag, and the click listener reads it back
                    // from the clicked view rather than from the loop index.
                    itemView.setTag(hotCarBean.getHotCarList().get(i));
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records the series id, name and picture URL under SelectHotCar, then
                            // opens CarSeriesActivity with the id as the seriesId extra.
                            Map<String, String> map = new HashMap<String, String>();
                            MapUtils.builder(map).put("seriesId", ((HotCarBean.HotCarListEntity) v.getTag()).getId());
                            MapUtils.builder(map).put("name", ((HotCarBean.HotCarListEntity) v.getTag()).getName());
                            MapUtils.builder(map).put("picurl", ((HotCarBean.HotCarListEntity) v.getTag()).getPicUrl());
                            UmengEventUtils.onEventMap(FindCarActivity.this, UmengEventUtils.SelectHotCar, map);
                            Intent intent = new Intent(FindCarActivity.this, CarSeriesActivity.class);
                            intent.putExtra("seriesId", ((HotCarBean.HotCarListEntity) v.getTag()).getId());
                            startActivity(intent);
                        }
                    });
                }

            }
        }

    }

    private void initHotBrand() {
        if (localManager == null || localManager.updateCacheInfo == null
                || lastManager == null || lastManager.updateCacheInfo == null) {
            return;
        }
        //请求品牌的数据
        if (localManager.updateCacheInfo.hotBrandListVersion < lastManager.updateCacheInfo.hotBrandListVersion) {
            //拼凑get请求
            Map<String, String> map = HttpUrls.initMap(this);
            if (!TextUtils.isEmpty(ACacheUtils.getInstance(this).getCityId())) {
                map.put("cityId", ACacheUtils.getInstance(this).getCityId());
            }
            // Uses the same version check and request shape as initHotCar, but with the hot-brand
            // version and URL.
            HttpClient.builder(this).get(HttpUrls.GET_HOT_BRAND_LIST + localManager.updateCacheInfo.hotBrandListVersion, map, new HttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    aCache.put(Config.HOTBRANDLISTDATA, content);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        if (jsonObject != null && jsonObject.has("hotBrandListVersion")) {
                            localManager.updateCacheInfo.hotBrandListVersion = jsonObject.optInt("hotBrandListVersion");
                            aCache.put(Config.LOCALVERSION, localManager);
                        }
                        // Unlike the hot-car path, this call sits inside the try. A body that is
                        // not a JSON object is therefore cached but not shown this time.
                        initHotBrandData(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    super.onFailure(request, e);
                }
            });
        } else {
            //从本地获取缓存数据.
            String content = aCache.getAsString(Config.HOTBRANDLISTDATA);
            // The cached string may be empty, and initHotBrandData checks that itself before
            // parsing.
            initHotBrandData(content);
        }
    }

    /**
     * Parses the hot-brand JSON, shows the list in the grid through a QuickAdapter that sets each
     * brand's name and logo when present, and attaches the grid's click handler.
     */
    private void initHotBrandData(String content) {
        if(!TextUtils.isEmpty(content)){
            hotBrandBean = GsonUtils.json2Bean(content, HotBrandBean.class);
            // An absent or empty list leaves the title hidden and the grid without an adapter or
            // click listener.
            if (hotBrandBean.getHotBrandList() != null && hotBrandBean.getHotBrandList().size() != 0) {
                tv_hotBrandTitle.setVisibility(View.VISIBLE);
                hotBrandBeanQuickAdapter = new QuickAdapter<SortModel>(FindCarActivity.this, R.layout.findcar_hotbrand_item) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, SortModel item) {
                        if (!TextUtils.isEmpty(item.getName())) {
                            helper.setText(R.id.tv_car_name, item.getName());
                        }
                        if (!TextUtils.isEmpty(item.getLogoUrl())) {
                            helper.setImageUrl(R.id.iv_car, item.getLogoUrl());
                        }
                    }
                };
                myGridView.setAdapter(hotBrandBeanQuickAdapter);
                // The grid's item positions follow the order of getHotBrandList, and the click
                // handler relies on this when it indexes that list directly.
                hotBrandBeanQuickAdapter.addAll(hotBrandBean.getHotBrandList());

                //热门品牌点击监听
                myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Position i is read from the bean's list, which has the same order that
                        // addAll used.
                        List<SortModel> sortModels = hotBrandBean.getHotBrandList();

                        Map<String, String> map = new HashMap<String, String>();
                        MapUtils.builder(map).put("hotBrandName", sortModels.get(i).getName());
                        MapUtils.builder(map).put("hotBrandId", sortModels.get(i).getId());
                        MapUtils.builder(map).put("logourl", sortModels.get(i).getLogoUrl());
                        UmengEventUtils.onEventMap(FindCarActivity.this, UmengEventUtils.SelectHotBrand, map);

                        initPagerTab(sortModels.get(i));
                        setDrawlayout();
                    }
                });

            }
        }
    }

    /***
     * 初始化pager Tab
     */
    private void initPagerTab(SortModel model) {
        // Fresh pagers are built on every pick: two FindCarTabBasePager objects for the brand,
        // with indexes 0 and 1. Their order must match the two titles added below, because the
        // indicator receives both lists together.
        List<String> titles = new ArrayList<>();
        basePagers = new ArrayList<>();
        basePagers.add(new FindCarTabBasePager(FindCarActivity.this, 0, model));
        basePagers.add(new FindCarTabBasePager(FindCarActivity.this, 1, model));
        titles.add(UIUtils.getString(FindCarActivity.this, R.string.findcar_tabstrip_exist));
        titles.add(UIUtils.getString(FindCarActivity.this, R.string.findcar_tabstrip_reserve));
        pagerIndicatorTitle.setTitleAndBaseFragments(titles, basePagers);

    }

    //设置蒙板打开关闭
    private void setDrawlayout() {
        // Toggles the drawer that holds flD. An open drawer is closed. Otherwise the end-side
        // drawer is opened and the closed lock set in onCreate is lifted.
        if (drawlayout.isDrawerOpen(flD)) {
            drawlayout.closeDrawer(Gravity.END);
        } else {
            drawlayout.openDrawer(Gravity.END);
            drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. With the drawer closed, or drawlayout null, the
        // activity finishes.
        if (drawlayout != null && drawlayout.isDrawerOpen(flD)) {
            drawlayout.closeDrawers();
        } else {
            finish();
        }
    }

}
