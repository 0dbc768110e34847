/*
 * Runs a registration form that collects a Chinese name, a brand, a province and city, and a code,
 * and posts them with the phone number and optional token from the launching intent. One end-side
 * drawer is reused for two pickers: the brand row fills it with the SortFramlayout list, and the
 * area row fills it with a ListView that lists provinces first and then the cities of the tapped
 * province. The visibility of ivAreaBack is the shared flag that tells the list handlers which
 * mode is showing. Selections land in shared fields that check() validates before checkRegvCode()
 * submits them; success opens ExamineRegisterActivity and closes this screen.
 */
package com.pribenix.carmaster.common.login;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.velnedor.amap.LocationManager;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.ExamineRegisterActivity;
import com.pribenix.carmaster.common.base.ActionBarActivity;
import com.pribenix.carmaster.models.BrandListBean;
import com.pribenix.carmaster.models.ProvinceCityBean;
import com.pribenix.carmaster.network.HttpClient;
import com.pribenix.carmaster.network.HttpResponseHandler;
import com.pribenix.carmaster.network.HttpUrls;
import com.pribenix.carmaster.storage.ACache;
import com.pribenix.carmaster.utils.Config;
import com.pribenix.carmaster.utils.ExitAlertDialogUtils;
import com.pribenix.carmaster.utils.PerssionUtils;
import com.pribenix.carmaster.utils.ProvinceCityUtils;
import com.pribenix.carmaster.utils.StringUtils;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.utils.UmengEventUtils;
import com.pribenix.carmaster.views.TopBarView;
import com.pribenix.carmaster.views.actionbar.KitKatStatusBarPlaceholder;
import com.pribenix.carmaster.views.quickadapter.BaseAdapterHelper;
import com.pribenix.carmaster.views.quickadapter.QuickAdapter;
import com.pribenix.carmaster.views.sortlistview.ClearEditText;
import com.pribenix.carmaster.views.sortlistview.SortFramlayout;
import com.pribenix.carmaster.views.sortlistview.SortModel;
import com.pribenix.carmaster.views.zxing.activity.CaptureActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterActivity extends ActionBarActivity {
    @Bind(R.id.topbar)
    TopBarView topbar;
    @Bind(R.id.tv_telephone)
    TextView tvTelephone;
    @Bind(R.id.ll_user)
    LinearLayout llUser;
    @Bind(R.id.et_name)
    ClearEditText etName;
    @Bind(R.id.tv_brand)
    TextView tvBrand;
    @Bind(R.id.rl_brand)
    RelativeLayout rlBrand;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.rl_area)
    RelativeLayout rlArea;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_next)
    TextView tvNext;
    /**
     * tel and token are read from the launching intent in onCreate; name and code are refreshed
     * only by check(), so they hold the last validated text.
     */
    String token;
    String tel;
    String name;
    String code;
    @Bind(R.id.drawlayout)
    DrawerLayout drawlayout;
    @Bind(R.id.fl_d)
    RelativeLayout flD;
    @Bind(R.id.tv_drawTitle)
    TextView tvDrawTitle;
    @Bind(R.id.sortframlayout)
    SortFramlayout sortframlayout;
    @Bind(R.id.ll_selectArea)
    LinearLayout llSelectArea;

    @Bind(R.id.tv_locationTitle)
    TextView tvLocationTitle;
    @Bind(R.id.ll_location)
    LinearLayout llLocation;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.iv_areaBack)
    ImageView ivAreaBack;
    /**
     * Both adapters are rebuilt on every switch between list modes, and only one of them is
     * attached to listview at a time.
     */
    QuickAdapter<ProvinceCityBean.ResultEntity.CitysEntity> cityAdapter;
    QuickAdapter<ProvinceCityBean.ResultEntity> proviceAdapter;

    @Bind(R.id.rl_drawTop)
    RelativeLayout rlDrawTop;

    @Bind(R.id.iv_erwei)
    ImageView ivErwei;

    /**
     * Both beans are parsed from ACache the first time their drawer opens and then reused; each
     * stays null while the cache has no JSON for it.
     */
    BrandListBean brandBean;
    ProvinceCityBean provinceCityBean;

    /**
     * selectCitys mirrors the rows of the city adapter, so a tapped position maps back to the same
     * entry.
     */
    List<ProvinceCityBean.ResultEntity.CitysEntity> selectCitys;

    ProvinceCityBean.ResultEntity selectPrivice;
    ProvinceCityBean.ResultEntity.CitysEntity selectCity;
    @Bind(R.id.tv_location_city)
    TextView mTvLocationText;
    @Bind(R.id.statusBar)
    KitKatStatusBarPlaceholder mStatusBar;
    /**
     * check() requires these four strings and checkRegvCode() sends them. They are set either from
     * a city tap in the list or from the located-city row.
     */
    private String selectPrivinceStr, selectCityStr;
    private String selectPrivinceId, selectCityId;


    /**
     * Stays null until a brand is picked, and check() treats null as no brand chosen.
     */
    SortModel selectSortModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout brings its own TopBarView, so the base action bar is hidden.
        getActionTitleBar().hide();
        setContentView(R.layout.activity_registermaster);
        // Must follow setContentView so the bound views exist; every @Bind field is null before
        // this line.
        ButterKnife.bind(this);
        mStatusBar.setBackgroundColor(Color.rgb(87, 75, 110));
        tel = getIntent().getStringExtra("tel");
        token = getIntent().getStringExtra("token");
        tvTelephone.setText(tel);
        topbar.setTitleTextView(UIUtils.getString(this, R.string.register_topbar_title));
        topbar.setLeftImageView(R.drawable.btn_back);
        drawlayout.setDrawerShadow(R.drawable.ic_drawer_shadow,
                GravityCompat.START);
        // The top bar's back arrow asks for confirmation through the same dialog as the hardware
        // back key.
        topbar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog();
            }
        });
        // One listener serves both list modes: with ivAreaBack hidden the rows are provinces,
        // otherwise they are the cities of selectPrivice.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ivAreaBack.getVisibility() == View.GONE) {
                    ivAreaBack.setVisibility(View.VISIBLE);
                    // position indexes provinceCityBean.getResult() because
                    // showProviceListViewData was handed that same list.
                    selectPrivice = provinceCityBean.getResult().get(position);
                    selectPrivinceStr = selectPrivice.getName();
                    showCityListViewData(selectPrivice.getCitys());

                    // The located-city row and its title are shown only alongside the province
                    // list.
                    llLocation.setVisibility(View.GONE);
                    tvLocationTitle.setVisibility(View.GONE);
                } else {
                    // The drawer is open while a row is tapped, so this toggle closes it.
                    setDrawlayout();
                    selectCity = selectCitys.get(position);
                    selectCityStr = selectCity.getName();
                    // The province id is taken from the city entry rather than from selectPrivice.
                    selectPrivinceId = selectCity.getProvinceId();
                    selectCityId = selectCity.getId();
                    Map<String, String> map = new HashMap<>();
                    map.put("masterProvinceName", selectPrivinceStr);
                    map.put("masterProvinceId", selectPrivinceId);
                    map.put("masterCityName", selectCityStr);
                    map.put("masterCityId", selectCityId);
                    UmengEventUtils.onEventMap(RegisterActivity.this, UmengEventUtils.MasterArea, map);
                    // The label changes only when both names are non-empty; for province X and
                    // city Y it reads "X Y".
                    if (!TextUtils.isEmpty(selectCityStr) && !TextUtils.isEmpty(selectPrivinceStr))
                        tvArea.setText(selectPrivinceStr + " " + selectCityStr);
                }
            }
        });
        sortframlayout.setRefresh(false);
    }


    /**
     * Returns from the city list to the province list and restores the location row. It relies on
     * provinceCityBean being loaded, since the back arrow only appears after a province tap.
     */
    @OnClick(R.id.iv_areaBack)
    public void ivAreaBackOnclick() {
        llLocation.setVisibility(View.VISIBLE);
        tvLocationTitle.setVisibility(View.VISIBLE);
        ivAreaBack.setVisibility(View.GONE);
        showProviceListViewData(provinceCityBean.getResult());
    }

    /**
     * The scanner starts only when checkPerssion returns true for the camera permission; otherwise
     * this tap does nothing further.
     */
    @OnClick(R.id.iv_erwei)
    public void ivErweiOnclick() {
        if (PerssionUtils.checkPerssion(this, Manifest.permission.CAMERA))
            startCapture();
    }

    /**
     * Validation runs first because check() both shows the error toast and copies name and code
     * into the fields that checkRegvCode() sends.
     */
    @OnClick(R.id.tv_next)
    public void tvNextOnclick() {
        if (check())
            checkRegvCode();
    }

    /**
     * onActivityResult does not compare against request code 0; it accepts any OK result.
     */
    private void startCapture() {
        Intent openCameraIntent = new Intent(this, CaptureActivity.class);
        startActivityForResult(openCameraIntent, 0);
    }

    /**
     * Assumes check() passed: selectSortModel is dereferenced without a null test, and name, code
     * and the area fields are sent as they stand.
     */
    private void checkRegvCode() {
        Map<String, String> map = HttpUrls.initMap(this);
        map.put("mobile", tel);
        map.put("name", name);
        map.put("brandId", selectSortModel.id);
        map.put("brand", selectSortModel.getName());
        map.put("provinceId", selectPrivinceId);
        map.put("province", selectPrivinceStr);
        map.put("cityId", selectCityId);
        map.put("city", selectCityStr);
        map.put("channelCode", code);
        // The token key is left out entirely when the intent carried no token or an empty one.
        if (!TextUtils.isEmpty(token))
            map.put("token", token);
        // On success this form is replaced by ExamineRegisterActivity and removed from the back
        // stack by finish(). Failures only reach the base handler, which leaves the form as it
        // was.
        HttpClient.builder(this).post(HttpUrls.MASTERREGISTER, map, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Intent intent = new Intent(RegisterActivity.this, ExamineRegisterActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }
        });
    }


    private void showAlertDialog() {
        ExitAlertDialogUtils dialog = new ExitAlertDialogUtils(this);
        dialog.show();
    }

    /**
     * Checks run in a fixed order (name, brand, area, code), and only the toast for the first
     * failure is shown. A name must have at least two characters and pass StringUtils.isChinese,
     * so a one-character name fails before the brand is looked at.
     */
    private boolean check() {
        boolean result = false;
        name = etName.getText().toString().trim();
        code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(name) || name.length()<2 || !StringUtils.isChinese(name)) {
            UIUtils.showToastSafe(this, UIUtils.getString(this, R.string.tost_name));
        } else if (selectSortModel == null) {
            UIUtils.showToastSafe(this, UIUtils.getString(this, R.string.tost_brand));
        } else if (isStrEmpty(selectCityStr) || isStrEmpty(selectCityId) || isStrEmpty(selectPrivinceStr) || isStrEmpty(selectPrivinceId)) {
            UIUtils.showToastSafe(this, UIUtils.getString(this, R.string.tost_area));
        } else if (TextUtils.isEmpty(code)) {
            UIUtils.showToastSafe(this, UIUtils.getString(this, R.string.tost_carmastercode));
        } else {
            result = true;
        }
        return result;
    }

    private boolean isStrEmpty(String str) {
        return null == str || TextUtils.isEmpty(str);
    }

    /**
     * Opening the area drawer also starts a location request when the coarse-location check
     * passes, so the location row can offer the current city.
     */
    @OnClick(R.id.rl_area)
    public void rlAreaOnclick() {
        setDrawlayout();
        if (PerssionUtils.checkPerssion(this, Manifest.permission.ACCESS_COARSE_LOCATION))
            getLocation();
        tvDrawTitle.setText(UIUtils.getString(this, R.string.drawlayout_select_area));
        sortframlayout.setVisibility(View.GONE);
        llSelectArea.setVisibility(View.VISIBLE);
        // If the cache holds no area JSON, provinceCityBean stays null and listview keeps whatever
        // adapter it already had.
        if (provinceCityBean == null) {
            String areaJson = ACache.get(this).getAsString(Config.AREASDATA);
            if (!TextUtils.isEmpty(areaJson)) {
                provinceCityBean = new Gson().fromJson(areaJson, ProvinceCityBean.class);
                // Provinces are reloaded only in province mode, so reopening the drawer after a
                // province tap keeps the city list on screen.
                if (ivAreaBack.getVisibility() == View.GONE)
                    showProviceListViewData(provinceCityBean.getResult());
            }

        } else {
            if (ivAreaBack.getVisibility() == View.GONE)
                showProviceListViewData(provinceCityBean.getResult());
        }
    }

    @OnClick(R.id.rl_brand)
    public void rlBrandOnclick() {
        setDrawlayout();
        tvDrawTitle.setText(UIUtils.getString(this, R.string.drawlayout_select_brand));
        sortframlayout.setVisibility(View.VISIBLE);
        llSelectArea.setVisibility(View.GONE);
        // Hiding ivAreaBack switches the area list back to province mode, with its location row,
        // for the next time the area drawer opens.
        ivAreaBack.setVisibility(View.GONE);
        llLocation.setVisibility(View.VISIBLE);
        tvLocationTitle.setVisibility(View.VISIBLE);
        // Brand data comes only from ACache; with no cached JSON the brand list is left unfilled
        // and nothing can be picked.
        if (brandBean == null) {
            String brandJson = ACache.get(this).getAsString(Config.BRANDDATA);
            if (!TextUtils.isEmpty(brandJson)) {
                brandBean = new Gson().fromJson(brandJson, BrandListBean.class);
                sortframlayout.setData(null, brandBean.brandList);
            }
        } else {
            sortframlayout.setData(null, brandBean.brandList);
        }
        // The item callback is set again on every open. It logs the event, closes the drawer, and
        // stores the picked SortModel that check() and checkRegvCode() read.
        sortframlayout.onItemClick(new SortFramlayout.SortListviewOnitemClickInterface() {
            @Override
            public void onItemClick(List<SortModel> sortModel, int position) {
                Map<String, String> map = new HashMap<>();
                map.put("masterBrand", sortModel.get(position).getName());
                UmengEventUtils.onEventMap(RegisterActivity.this, UmengEventUtils.MasterBrand, map);
                setDrawlayout();
                selectSortModel = sortModel.get(position);
                tvBrand.setText(selectSortModel.getName());
            }
        });
    }


    /**
     * Sets an in-progress text, then waits for LocationManager to call back through the listener.
     * The location row becomes clickable only once both a province and a city are known.
     */
    private void getLocation() {
        mTvLocationText.setText("城市获取中...");
        LocationManager.getInstance().requestLocation(this, new LocationManager.LocationListener() {
            @Override
            public void onFindLocation(final AMapLocation aMapLocation) {
                // An empty province or city leaves the text and any earlier row listener
                // unchanged.
                if (!TextUtils.isEmpty(aMapLocation.getCity()) && !TextUtils.isEmpty(aMapLocation.getProvince())) {
                    mTvLocationText.setText(aMapLocation.getProvince() + " " + aMapLocation.getCity());
                    // The listener captures this location result; tapping the row uses these names
                    // until a later successful result replaces the listener.
                    llLocation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectPrivinceStr = aMapLocation.getProvince();
                            selectCityStr = aMapLocation.getCity();
                            setDrawlayout();
                            tvArea.setText(selectPrivinceStr + " " + selectCityStr);
                            // Ids are looked up by city name only; the two id fields receive
                            // whatever getProvinceAndCityId left in the utility.
                            ProvinceCityUtils provinceUtils = new ProvinceCityUtils(RegisterActivity.this);
                            provinceUtils.getProvinceAndCityId(selectCityStr);
                            selectPrivinceId = provinceUtils.getPrivinceId();
                            selectCityId = provinceUtils.getCityId();

                            Map<String, String> map = new HashMap<>();
                            map.put("masterProvinceName", selectPrivinceStr);
                            map.put("masterProvinceId", selectPrivinceId);
                            map.put("masterCityName", selectCityStr);
                            map.put("masterCityId", selectCityId);
                            UmengEventUtils.onEventMap(RegisterActivity.this, UmengEventUtils.MasterArea, map);
                            setDrawlayout();
                        }
                    });
                }
            }

            @Override
            public void onFindLocationFail(int errorCode) {
                mTvLocationText.setText("定位失败点击重试");
                mTvLocationText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getLocation();
                    }
                });
            }
        });
    }

    /**
     * Builds a fresh adapter on each call. A province row shows the right arrow only when it has
     * at least one city, though a tap on any row still switches to city mode.
     */
    private void showProviceListViewData(List<ProvinceCityBean.ResultEntity> areas) {
        proviceAdapter = new QuickAdapter<ProvinceCityBean.ResultEntity>(this, R.layout.arealist_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, ProvinceCityBean.ResultEntity item) {
                helper.setText(R.id.tv_name, item.getName());
                if (item.getCitys() != null && item.getCitys().size() > 0) {
                    helper.getView(R.id.iv_rightRow).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_rightRow).setVisibility(View.GONE);
                }
            }
        };

        listview.setAdapter(proviceAdapter);
        proviceAdapter.addAll(areas);
    }


    /**
     * selectCitys is set before the adapter is filled so the item listener maps positions against
     * the same list; city rows never show the arrow.
     */
    private void showCityListViewData(List<ProvinceCityBean.ResultEntity.CitysEntity> citys) {
        selectCitys = citys;
        cityAdapter = new QuickAdapter<ProvinceCityBean.ResultEntity.CitysEntity>(this, R.layout.arealist_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, ProvinceCityBean.ResultEntity.CitysEntity item) {
                helper.setText(R.id.tv_name, item.getName());
                helper.getView(R.id.iv_rightRow).setVisibility(View.GONE);
            }
        };

        listview.setAdapter(cityAdapter);
        cityAdapter.addAll(citys);
    }

    /**
     * Toggles rather than opens: it checks flD and then closes or opens the end drawer, so each
     * caller depends on the drawer's current state.
     */
    private void setDrawlayout() {
        if (drawlayout.isDrawerOpen(flD)) {
            drawlayout.closeDrawer(GravityCompat.END);
        } else {
            drawlayout.openDrawer(GravityCompat.END);
        }
    }

    /**
     * Any OK result is treated as a scan, and its "result" extra is written into the code field
     * for check() to read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码/条码回传
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            etCode.setText(bundle.getString("result"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The back key is consumed and shows the exit dialog instead of finishing; all other keys keep
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showAlertDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
