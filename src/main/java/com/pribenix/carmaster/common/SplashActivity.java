/*
 * Decides at launch whether to show a swipeable image guide or a short logo before opening the
 * home screen, and meanwhile refreshes cached app data in the background. The guide is shown when
 * the first-use flag is still set or the app version differs from the one recorded when the guide
 * was last finished; in that case the bundled asset data is first copied into ACache. lastVersion
 * sends the locally cached list version numbers to the server and stores its reply.
 * initCacheUpdate then compares local and server versions and downloads each outdated list. The
 * two InterfaceClientManager fields are shared across these callbacks, so initCacheUpdate only
 * does work after lastVersion has set both. initHtml5 runs on its own, alongside the version
 * check.
 */
package com.pribenix.carmaster.common;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.base.ActionBarActivity;
import com.pribenix.carmaster.network.HttpClient;
import com.pribenix.carmaster.network.HttpResponseHandler;
import com.pribenix.carmaster.network.HttpUrls;
import com.pribenix.carmaster.storage.ACache;
import com.pribenix.carmaster.storage.InterfaceClientManager;
import com.pribenix.carmaster.storage.SharedPreferencesUtil;
import com.pribenix.carmaster.utils.AssetsFileData;
import com.pribenix.carmaster.utils.Config;
import com.pribenix.carmaster.utils.GsonUtils;
import com.pribenix.carmaster.utils.LogUtils;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.views.UIHelper;
import com.pribenix.carmaster.views.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引导页或提示页
 *
 */
public class SplashActivity extends ActionBarActivity {
    /**
     * The guide images, in page order; their count sets both the adapter's page count and which
     * page reveals the home button.
     */
    private int[] images = {R.drawable.newer01, R.drawable.newer02,
            R.drawable.newer03};

    private ViewPager pager;
    private GalleryPagerAdapter adapter;
    private TextView btnHome;
    private SharedPreferences sharedPreferences;
    private CirclePageIndicator indicator;
    private ACache aCache;
    /**
     * Set only in the success callback of lastVersion, from the raw server reply.
     */
    InterfaceClientManager interfaceClientManagerLast;
    /**
     * Set in lastVersion before its request is sent; the download callbacks in initCacheUpdate
     * update its versions in place and write it back under LOCALVERSION.
     */
    InterfaceClientManager interfaceClientManagerLocal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsConfig.enableEncrypt(true);
        MobclickAgent.setDebugMode(false);

        getActionTitleBar().hide();

        aCache = ACache.get(this);
        setContentView(R.layout.activity_splash);
        // The first-use flag lives in the "splash" preferences file, while the version last seen
        // is read through SharedPreferencesUtil; both are written only when the user taps the home
        // button on the guide.
        sharedPreferences = getSharedPreferences("splash", MODE_PRIVATE);
        boolean firstUse = sharedPreferences.getBoolean(Config.FIRSTUSE, true);
        String beforeVersion = (String) SharedPreferencesUtil.getParam(this, Config.HISTORYVERSION, "");

        // After an app update the stored version no longer matches, so the guide is shown again
        // even if FIRSTUSE was already cleared.
        if (!beforeVersion.equals(UIUtils.getVersion(this))) {
            firstUse = true;
        }

        if (firstUse) {
            // Seeding runs before the gallery and before lastVersion, so the versions sent to the
            // server describe the bundled data that was just cached.
            getInitFromAsses();
            initGuideGallery();
        } else {
            initLaunchLogo();
        }

        // A failure while building or sending the version request is only logged, so the guide or
        // logo set up above still shows.
        try {
            lastVersion();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Splash:", e.toString());
        }
        initHtml5();
    }



    /**
     * 默认分品牌数据,省市数据,版本号
     * 从assets目录读入内存再放到ACache里面
     */
    private void getInitFromAsses() {
        AssetsFileData af = new AssetsFileData();
        aCache.put(Config.BRANDDATA, af.getFromAssets(this, "partbrand.json.txt"));
        aCache.put(Config.MASTERCARBRANDDATA, af.getFromAssets(this, "allbrand.json.txt"));
        aCache.put(Config.AREASDATA, af.getFromAssets(this, "getprovincelist.json.txt"));
        // Replaces any cached local version record with a new object, so whatever versions its
        // constructor holds now stand for the asset data seeded above.
        aCache.put(Config.LOCALVERSION, new InterfaceClientManager());
    }

    /**
     * 添加缓存版本号
     */
    private void lastVersion() {
        // With no cached record, a new object is used for this request only; it is not written to
        // the cache here.
        if (aCache.getAsObject(Config.LOCALVERSION) == null) {
            interfaceClientManagerLocal = new InterfaceClientManager();
        } else {
            interfaceClientManagerLocal = (InterfaceClientManager) aCache.getAsObject(Config.LOCALVERSION);
        }
        // Each list version is appended to the base request parameters as a string, so the server
        // sees which version of all nine lists the device holds.
        Map<String, String> map = HttpUrls.initMap(this);
        map.put("brandListVersion", interfaceClientManagerLocal.updateCacheInfo.brandListVersion + "");
        map.put("homeAdListVersion", interfaceClientManagerLocal.updateCacheInfo.homeAdListVersion + "");
        map.put("hotBrandListVersion", interfaceClientManagerLocal.updateCacheInfo.hotBrandListVersion + "");
        map.put("hotCarListVersion", interfaceClientManagerLocal.updateCacheInfo.hotCarListVersion + "");
        map.put("provinceListVersion", interfaceClientManagerLocal.updateCacheInfo.provinceListVersion + "");
        map.put("questionListVersion", interfaceClientManagerLocal.updateCacheInfo.questionListVersion + "");
        map.put("strategyListVersion", interfaceClientManagerLocal.updateCacheInfo.strategyListVersion + "");
        map.put("bankListVersion", interfaceClientManagerLocal.updateCacheInfo.bankListVersion + "");
        map.put("masterCarBrandListVersion", interfaceClientManagerLocal.updateCacheInfo.masterCarBrandListVersion + "");
        // No progress dialog is shown, so this check never blocks the guide or the logo.
        HttpClient.builder(this).showProgress(false).get(HttpUrls.GET_UPDATE_CACHE_INFO, map, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                super.onSuccess(statusCode, responseBody);
                // The raw server response is kept apart from the merged LASTVERSION copy.
                // initCacheUpdate compares against this raw response, not the merged one.
                interfaceClientManagerLast = GsonUtils.json2Bean(responseBody, InterfaceClientManager.class);
                // The first response is stored as is. Later responses are merged field by field
                // into the cached copy, which is then written back; one without cache info is skipped.
                InterfaceClientManager cachedManager = (InterfaceClientManager) aCache.getAsObject(Config.LASTVERSION);
                if (cachedManager == null || cachedManager.updateCacheInfo == null) {
                    aCache.put(Config.LASTVERSION, interfaceClientManagerLast);
                } else if (interfaceClientManagerLast != null && interfaceClientManagerLast.updateCacheInfo != null) {
                    checkInterfaceClientManager(cachedManager,interfaceClientManagerLast);
                    aCache.put(Config.LASTVERSION, cachedManager);
                }
                // Runs even when the reply could not be parsed; the null checks at the top of
                // initCacheUpdate then make it return at once.
                initCacheUpdate();
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // On failure nothing is retried and initCacheUpdate is not called, so no list is
                // refreshed during this launch.
                super.onFailure(request, e);
            }
        });
    }

    /**
     * 比较本地与服务器端的InterfaceClientManager,并更新
     */
    private void checkInterfaceClientManager(InterfaceClientManager cachedManager, InterfaceClientManager interfaceClientManagerLast) {
        // Zero from the server means the list was not reported, so the cached value is kept. Any
        // other value overwrites it, even a lower one. cachedManager is changed in place.
        if (interfaceClientManagerLast.updateCacheInfo.hotBrandListVersion!=0){
            // For example, a cached hotBrandListVersion of 5 stays 5 when the server sends 0, and
            // becomes 3 when the server sends 3.
            cachedManager.updateCacheInfo.hotBrandListVersion = interfaceClientManagerLast.updateCacheInfo.hotBrandListVersion;
        }
        if (interfaceClientManagerLast.updateCacheInfo.brandListVersion!=0){
            cachedManager.updateCacheInfo.brandListVersion = interfaceClientManagerLast.updateCacheInfo.brandListVersion;
        }
        if (interfaceClientManagerLast.updateCacheInfo.homeAdListVersion!=0){
            cachedManager.updateCacheInfo.homeAdListVersion = interfaceClientManagerLast.updateCacheInfo.homeAdListVersion;
        }
        if (interfaceClientManagerLast.updateCacheInfo.hotCarListVersion!=0){
            cachedManager.updateCacheInfo.hotCarListVersion = interfaceClientManagerLast.updateCacheInfo.hotCarListVersion;
        }
        if (interfaceClientManagerLast.updateCacheInfo.bankListVersion!=0){
            cachedManager.updateCacheInfo.bankListVersion = interfaceClientManagerLast.updateCacheInfo.bankListVersion;
        }
        if (interfaceClientManagerLast.updateCacheInfo.masterCarBrandListVersion!=0){
            cachedManager.updateCacheInfo.masterCarBrandListVersion = interfaceClientManagerLast.updateCacheInfo.masterCarBrandListVersion;
        }
        if (interfaceClientManagerLast.updateCacheInfo.provinceListVersion!=0){
            cachedManager.updateCacheInfo.provinceListVersion = interfaceClientManagerLast.updateCacheInfo.provinceListVersion;
        }
        if (interfaceClientManagerLast.updateCacheInfo.questionListVersion!=0){
            cachedManager.updateCacheInfo.questionListVersion = interfaceClientManagerLast.updateCacheInfo.questionListVersion;
        }
        if (interfaceClientManagerLast.updateCacheInfo.strategyListVersion!=0){
            cachedManager.updateCacheInfo.strategyListVersion = interfaceClientManagerLast.updateCacheInfo.strategyListVersion;
        }
    }

    /**
     * 对比版本号进行缓存更新
     */
    private void initCacheUpdate() {
        // Nothing is compared unless both the local record and the raw server reply carry update
        // info.
        if(interfaceClientManagerLocal == null || interfaceClientManagerLocal.updateCacheInfo == null || interfaceClientManagerLast == null || interfaceClientManagerLast.updateCacheInfo == null){
            return;
        }

        // For example, local brand version 3 against server version 5 sends a request for
        // BRANDDATA with 3 appended and isAll set to true; if local is 5 or higher, no request is
        // made. The three checks below are independent, so up to three downloads can run at once,
        // each writing the same local record back to the cache.
        if (interfaceClientManagerLocal.updateCacheInfo.brandListVersion < interfaceClientManagerLast.updateCacheInfo.brandListVersion) {
            Map<String, String> map0 = HttpUrls.initMap(this);
            map0.put("isAll", "true");
            HttpClient.builder(this).showProgress(false).get(HttpUrls.BRANDDATA + interfaceClientManagerLocal.updateCacheInfo.brandListVersion,
                    map0, new HttpResponseHandler() {
                        @Override
                        public void onSuccess(String responseBody) {
                            super.onSuccess(responseBody);
                            // The body is cached even if it is not valid JSON, but the local
                            // version changes only when the body carries brandListVersion, so a
                            // body without it is requested again on the next launch.
                            aCache.put(Config.BRANDDATA, responseBody);
                            try {
                                JSONObject json = new JSONObject(responseBody);
                                if(json.has("brandListVersion")){
                                    interfaceClientManagerLocal.updateCacheInfo.brandListVersion = json.optInt("brandListVersion");
                                    aCache.put(Config.LOCALVERSION, interfaceClientManagerLocal);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Rebuilds the guide views with a new adapter after brand data
                            // arrives, whichever startup path was taken.
                            initGuideGallery();
                        }

                        @Override
                        public void onFailure(Request request, IOException e) {
                            super.onFailure(request, e);
                        }
                    });
        }

        // Same pattern as the brand check, with the local province version appended to the path
        // and no isAll parameter.
        if (interfaceClientManagerLocal.updateCacheInfo.provinceListVersion < interfaceClientManagerLast.updateCacheInfo.provinceListVersion) {
            Map<String, String> areaMap = HttpUrls.initMap(this);
            HttpClient.builder(this).showProgress(false).get(HttpUrls.AREADATA + interfaceClientManagerLocal.updateCacheInfo.provinceListVersion, areaMap, new HttpResponseHandler() {
                @Override
                public void onSuccess(String responseBody) {
                    super.onSuccess(responseBody);
                    aCache.put(Config.AREASDATA, responseBody);
                    try {
                        JSONObject json = new JSONObject(responseBody);
                        if(json.has("provinceListVersion")){
                            interfaceClientManagerLocal.updateCacheInfo.provinceListVersion = json.optInt("provinceListVersion");
                            aCache.put(Config.LOCALVERSION, interfaceClientManagerLocal);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    super.onFailure(request, e);
                }
            });
        }

        // Same pattern for the master car brand list; the new local version is read from the
        // reply's brandListVersion field.
        if(interfaceClientManagerLocal.updateCacheInfo.masterCarBrandListVersion < interfaceClientManagerLast.updateCacheInfo.masterCarBrandListVersion){
            Map<String, String> map = HttpUrls.initMap(this);
            HttpClient.builder(this).showProgress(false).get(HttpUrls.GET_MASTER_CAR_BRAND_LIST + interfaceClientManagerLocal.updateCacheInfo.masterCarBrandListVersion, map, new HttpResponseHandler() {
                @Override
                public void onSuccess(String responseBody) {
                    super.onSuccess(responseBody);
                    // Only this download checks for a null body before caching it.
                    if (responseBody != null) {
                        aCache.put(Config.MASTERCARBRANDDATA, responseBody);
                        LogUtils.e("Put masterCarBrandData succeed!");
                        try {
                            JSONObject json = new JSONObject(responseBody);
                            if(json.has("brandListVersion")){
                                interfaceClientManagerLocal.updateCacheInfo.masterCarBrandListVersion = json.optInt("brandListVersion");
                                aCache.put(Config.LOCALVERSION, interfaceClientManagerLocal);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    super.onFailure(request, e);
                }
            });
        }
    }

    /**
     * 请求获得html5数据并放入缓存
     */
    private void initHtml5() {
        Map<String, String> html5Map = HttpUrls.initMap(this);
        // The reply is cached as a raw string under HTML5DATA; on failure the previously cached
        // value is left as it was.
        HttpClient.builder(this).showProgress(false).get(HttpUrls.GET_HTML5, html5Map, new HttpResponseHandler() {
            @Override
            public void onSuccess(String responseBody) {
                super.onSuccess(responseBody);
                aCache.put(Config.HTML5DATA, responseBody);
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }
        });
    }

    private void initLaunchLogo() {
        ImageView image = (ImageView) findViewById(R.id.guideImage);
        // On this path the guide views stay hidden and only the logo image is shown.
        image.setVisibility(View.VISIBLE);
        // The Handler is created on the main thread during onCreate, so the home screen opens from
        // the main thread 500 ms later; no preferences are written on this path.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UIHelper.showHome(SplashActivity.this);
            }
        }, 500);
    }

    private void initGuideGallery() {
        // Loaded once and reused each time the last page is selected.
        final Animation in = AnimationUtils.loadAnimation(this, R.anim.fadein);
        btnHome = (TextView) findViewById(R.id.btnHome);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* 首次使用 */
                sharedPreferences.edit().putBoolean(Config.FIRSTUSE,
                        false).commit();
                // Recording the current version together with the cleared flag makes the next
                // launch of the same version take the logo path. commit writes synchronously, so
                // both values are saved before the home screen opens.
                SharedPreferencesUtil.setParam(SplashActivity.this, Config.HISTORYVERSION, UIUtils.getVersion(SplashActivity.this));
                UIHelper.showHome(SplashActivity.this);
            }
        });

        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setVisibility(View.VISIBLE);

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setVisibility(View.VISIBLE);
        adapter = new GalleryPagerAdapter();
        pager.setAdapter(adapter);

        indicator.setViewPager(pager);
        // Page changes are received through the indicator, which is bound to the pager just above.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With three images, selecting position 2 shows the button with a fade-in, and
                // swiping back to position 0 or 1 hides it again.
                if (position == images.length - 1) {
                    btnHome.setVisibility(View.VISIBLE);
                    btnHome.startAnimation(in);
                } else {
                    btnHome.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds one full-screen image view per page on demand, from the images array.
     */
    public class GalleryPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so a page matches only its
            // own view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(SplashActivity.this);
            // Scales each image to fill the page, cropping any overflow.
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageResource(images[position]);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removes the view that instantiateItem added, so pages the pager discards do not stay
            // in the container.
            collection.removeView((View) view);
        }
    }

}
