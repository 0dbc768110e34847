/*
 * Shows the signed-in user's profile and lets the user edit it. Initial values come from the
 * UserInfoBean in the launching intent. Every edit of brand, province and city or avatar is
 * written into the app-wide user info from UIUtils.getApplication(), flagged with hasChange and
 * sent to the server by changeUserInfo. Brand and area choices share one end-side drawer:
 * showBrand fills it with the brand sort list and showLocation with the area list, whose province
 * and city modes are told apart by whether the mIvAreaBack arrow is visible. Sign-out clears
 * stored login data, closes all activities and opens LoginActivity.
 */
package com.pribenix.carmaster.common.myinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.velnedor.amap.LocationManager;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.base.ActionBarActivity;
import com.pribenix.carmaster.common.login.LoginActivity;
import com.pribenix.carmaster.models.AllBrandListBean;
import com.pribenix.carmaster.models.ProvinceCityBean;
import com.pribenix.carmaster.models.myinfo.UserInfoBean;
import com.pribenix.carmaster.network.HttpClient;
import com.pribenix.carmaster.network.HttpResponseHandler;
import com.pribenix.carmaster.network.HttpUrls;
import com.pribenix.carmaster.storage.ACache;
import com.pribenix.carmaster.storage.SharedPreferencesUtil;
import com.pribenix.carmaster.utils.ACacheUtils;
import com.pribenix.carmaster.utils.AppManager;
import com.pribenix.carmaster.utils.Config;
import com.pribenix.carmaster.utils.ExitAlertDialogUtils;
import com.pribenix.carmaster.utils.ExtendMediaPicker;
import com.pribenix.carmaster.utils.LogUtils;
import com.pribenix.carmaster.utils.MapUtils;
import com.pribenix.carmaster.utils.ProvinceCityUtils;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.utils.UmengEventUtils;
import com.pribenix.carmaster.views.TopBarView;
import com.pribenix.carmaster.views.actionbar.ActionTitleBar;
import com.pribenix.carmaster.views.actionbar.TextAction;
import com.pribenix.carmaster.views.circleview.CircleImageView;
import com.pribenix.carmaster.views.coreprogress.listener.impl.UIProgressListener;
import com.pribenix.carmaster.views.quickadapter.BaseAdapterHelper;
import com.pribenix.carmaster.views.quickadapter.QuickAdapter;
import com.pribenix.carmaster.views.sortlistview.SortFramlayout;
import com.pribenix.carmaster.views.sortlistview.SortModel;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The media picker callback lets getUserHead register this activity, and the chosen file arrives
 * in onSelectedMediaChanged.
 */
public class MyInfoActivity extends ActionBarActivity implements ExtendMediaPicker.OnMediaPickerListener{
    @Bind(R.id.topbar)
    TopBarView mTopbar;
    @Bind(R.id.iv_user_head)
    CircleImageView mIvUserHead;
    @Bind(R.id.ll_avatar)
    LinearLayout mLlAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.ll_name)
    LinearLayout mLlName;
    @Bind(R.id.tv_phone_number)
    TextView mTvPhoneNumber;
    @Bind(R.id.ll_phone_number)
    LinearLayout mLlPhoneNumber;
    @Bind(R.id.tv_car_brand)
    TextView mTvCarBrand;
    @Bind(R.id.ll_car_brand)
    LinearLayout mLlCarBrand;
    @Bind(R.id.tv_provice)
    TextView mTvProvice;
    @Bind(R.id.tv_city)
    TextView mTvCity;
    @Bind(R.id.ll_location)
    LinearLayout mLlLocation;
    @Bind(R.id.tv_my_gathering_state)
    TextView mTvMyGatheringState;
    @Bind(R.id.ll_my_gathering)
    LinearLayout mLlMyGathering;
    @Bind(R.id.ll_address)
    LinearLayout mLlAddress;
    @Bind(R.id.drawlayout)
    DrawerLayout mDrawlayout;
    @Bind(R.id.iv_areaBack)
    ImageView mIvAreaBack;
    @Bind(R.id.tv_drawTitle)
    TextView mTvDrawTitle;
    @Bind(R.id.rl_drawTop)
    RelativeLayout mRlDrawTop;
    @Bind(R.id.sortframlayout)
    SortFramlayout mSortframlayout;
    @Bind(R.id.tv_locationTitle)
    TextView mTvLocationTitle;
    @Bind(R.id.tv_location_city)
    TextView mTvLocationCity;
    @Bind(R.id.ll_location_dl)
    LinearLayout mLlLocationDl;
    @Bind(R.id.listview)
    ListView mListview;
    @Bind(R.id.ll_selectArea)
    LinearLayout ll_selectArea;
    @Bind(R.id.fl_d)
    RelativeLayout mFlD;
    ActionTitleBar actionTitleBar;
    TextAction exitAction;

    /**
     * Rebuilt on each showAlertDialog call and kept in a field so its button listeners can dismiss
     * it.
     */
    private ExitAlertDialogUtils dialog;
    /**
     * Read from the "userinfo" intent extra. initData calls getUserInfo() on it without a null
     * check, so the launching intent must carry it.
     */
    private UserInfoBean userInfoBean;

    /**
     * Created on each avatar tap. onActivityResult forwards results only once it exists.
     */
    private ExtendMediaPicker mPickerImage;
    /**
     * The province tapped in province mode. A later city tap reads its name and id.
     */
    ProvinceCityBean.ResultEntity selectPrivice;
    ProvinceCityBean.ResultEntity.CitysEntity selectCity;
    SortModel selectSortModel;
    /**
     * The list the city adapter was filled with, so an item click position indexes the same city
     * that was displayed.
     */
    List<ProvinceCityBean.ResultEntity.CitysEntity> selectCitys;
    QuickAdapter<ProvinceCityBean.ResultEntity> proviceAdapter;
    QuickAdapter<ProvinceCityBean.ResultEntity.CitysEntity> cityAdapter;
    /**
     * Null until showLocation first parses AREASDATA from ACache. It stays null if that cache is
     * empty.
     */
    ProvinceCityBean provinceCityBean;
    AllBrandListBean brandBean;

    /**
     * Province and city names from the last successful location fix. Their ids are resolved only
     * when the location row is tapped.
     */
    private String selectCityStr;
    private String selectPriviceStr;
    private String selectCityId;
    private String selectPriviceId;

    /**
     * Views are bound before initData because initData writes to them. The drawer starts locked
     * closed so it cannot be swiped open, and setDrawlayout unlocks it when it first opens it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        ButterKnife.bind(this);
        initData();
        //禁止滑动
        mDrawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The top-bar back closes an open drawer first and otherwise finishes. Unlike onKeyDown,
        // this path does not call changeUserInfo.
        getmReturnAction().overWriteBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawlayout.isDrawerOpen(mFlD)){
                    mDrawlayout.closeDrawer(Gravity.END);
                }else {
                    finish();
                }
            }
        });
        mSortframlayout.setRefresh(false);
    }

    /**
     * Fills each profile view only when the intent value is non-empty, so empty values leave the
     * layout's default text in place.
     */
    private void initData() {

        userInfoBean = (UserInfoBean) getIntent().getSerializableExtra("userinfo");
        actionTitleBar = getActionTitleBar();
        mTopbar.setTitleTextView(getResources().getString(R.string.my_info));
        mTopbar.setLeftImageView(R.mipmap.left_row_yellow);
        mTopbar.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(userInfoBean.getUserInfo().getMobile())){
            mTvPhoneNumber.setText(userInfoBean.getUserInfo().getMobile());
        }
        if (!TextUtils.isEmpty(userInfoBean.getUserInfo().getUserName())){
            mTvName.setText(userInfoBean.getUserInfo().getUserName());
        }
        if (!TextUtils.isEmpty(userInfoBean.getUserInfo().getProvinceName())){
            mTvProvice.setText(userInfoBean.getUserInfo().getProvinceName());
        }
        if (!TextUtils.isEmpty(userInfoBean.getUserInfo().getCityName())){
            mTvCity.setText(userInfoBean.getUserInfo().getCityName());
        }
        if (!TextUtils.isEmpty(userInfoBean.getUserInfo().getBrand())){
            mTvCarBrand.setText(userInfoBean.getUserInfo().getBrand());
        }

        if (!TextUtils.isEmpty(userInfoBean.getUserInfo().getStatusDes())){
            // The status text is wrapped in spaced parentheses: a status of "Idle" shows as "(
            // Idle )".
            mTvMyGatheringState.setText("( "+userInfoBean.getUserInfo().getStatusDes() + " )");

        }

        // set a custom shadow that overlays the main content when the drawer opens ,设置阴影
        mDrawlayout.setDrawerShadow(R.drawable.ic_drawer_shadow, Gravity.START);

        //当显示头像是SharedPreferences的USER_HEAD有值的时候  优先显示
        String location = (String) SharedPreferencesUtil.getParam(this, Config.USER_HEAD_LOCATION, "");
        final String net = (String) SharedPreferencesUtil.getParam(this, Config.USER_HEAD_NET, "");
        // A stored local avatar path wins over the network URL. onSelectedMediaChanged writes that
        // path, so a freshly picked photo shows even before the server copy is known. With both
        // empty, the view keeps its default image.
        if (!TextUtils.isEmpty(location)){
            Picasso.with(MyInfoActivity.this).load(new File(location)).into(mIvUserHead);
        }else {
            if (!TextUtils.isEmpty(net)){
                UIUtils.setImageUrl(this,net,mIvUserHead);
            }
        }

        //当点击抽屉布局的时候
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // When the back arrow is hidden the list is in province mode, and a tap switches it to
            // that province's cities. When the arrow is visible the tap picks a city: it closes
            // the drawer, records the analytics event and saves the province and city.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //如果返回键是隐藏的  说明选择了省份
                if (mIvAreaBack.getVisibility() == View.GONE){
                    mIvAreaBack.setVisibility(View.VISIBLE);
                    // The position indexes getResult() directly, which matches because
                    // showProviceListViewData filled the adapter with that same list in that
                    // order.
                    selectPrivice = provinceCityBean.getResult().get(position);
                    showCityListViewData(selectPrivice.getCitys());
                    mLlLocationDl.setVisibility(View.GONE);
                    mTvLocationTitle.setVisibility(View.GONE);
                } else {
                    // setDrawlayout toggles, and the drawer is open while a city can be tapped, so
                    // this closes it.
                    setDrawlayout();
                    selectCity = selectCitys.get(position);
                    Map<String, String> map = new HashMap<>();
                    map.put("masterProvinceName", selectPrivice.getName());
                    map.put("masterProvinceId", selectPrivice.getId());
                    map.put("masterCityName", selectCity.getName());
                    map.put("masterCityId",selectCity.getId());
                    UmengEventUtils.onEventMap(MyInfoActivity.this,UmengEventUtils.MasterArea, map);
                    UpdateUserProvinceCityInfo(selectPrivice.getName(),selectPrivice.getId(),selectCity.getName(),selectCity.getId());
                }
            }
        });
    }

    //更新用户的省市信息
    private void UpdateUserProvinceCityInfo(String proviceName, String proviceId, String cityName, String cityId) {

        //同时也更新当前应用中的数据
        if (UIUtils.getApplication().getUserInfo() != null){
            // Writes the region into the app-wide user info and uploads it, then updates the two
            // text views. The province is overwritten only when its name is non-empty, but the
            // city name and id are always written.
            UserInfoBean infoBean = UIUtils.getApplication().getUserInfo();
            if (!TextUtils.isEmpty(proviceName)){
                infoBean.getUserInfo().setProvinceName(proviceName);
                infoBean.getUserInfo().setProvinceId(proviceId);
            }

            infoBean.getUserInfo().setCityName(cityName);
            infoBean.getUserInfo().setCityId(cityId);

            String netCityID = ACacheUtils.getInstance(this).getCityId();
            // Only a real city change rewrites the cached CITYID and resets cache versions.
            // Picking the same city again skips both but still uploads.
            if (!netCityID.equals(cityId)){
                //更新app本地存储的cityID
              ACache.get(this).put(Config.CITYID,cityId);
                //刷新所有的缓存版本
                ACacheUtils.getInstance(this).reductionVersion(this);
            }

            // changeUserInfo reads the app-wide object it sends, so it must run after the setters
            // above.
            changeUserInfo();
        }

        // The text views change even when no app-wide user info exists. An empty city leaves both
        // views as they were.
        if (!TextUtils.isEmpty(cityName)){
            mTvCity.setText(cityName);
            mTvProvice.setText(proviceName);
        }
        //当当前的城市发生变化时候
        if (!TextUtils.isEmpty(cityName) && UIUtils.getApplication().getUserInfo() != null){
            // hasChange is raised after changeUserInfo has already been sent, so a later hardware
            // back press in onKeyDown sends the profile once more.
            UIUtils.getApplication().getUserInfo().hasChange = true;
        }
    }

    /**
     * 当返回按钮被点击的时候
     */
    @OnClick(R.id.iv_areaBack)
    public void mIvAreaBackOnclick()
    {
        // Returns the area drawer from city mode to province mode. Hiding the arrow is what
        // switches the list click handler back to province behaviour, and the province adapter is
        // rebuilt from the already parsed data.
        mLlLocationDl.setVisibility(View.VISIBLE);
        mTvLocationTitle.setVisibility(View.VISIBLE);
        mIvAreaBack.setVisibility(View.GONE);
        showProviceListViewData(provinceCityBean.getResult());
    }


    /**
     * Builds a new confirm dialog on each call. The negative button records an event and dismisses
     * it; the positive button signs out.
     */
    private void showAlertDialog() {

        dialog = new ExitAlertDialogUtils(MyInfoActivity.this);
        dialog.show(getResources().getString(R.string.exit_current_count));

        dialog.getNegativeTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventUtils.onEventId(MyInfoActivity.this,UmengEventUtils.NotToSignOut);
                dialog.getmDialog().dismiss();
            }
        });

        // Sign-out order: record the event, close the dialog, blank both avatar keys and the login
        // flag, close this and all tracked activities, clear cache versions, city and token, then
        // open LoginActivity.
        dialog.getPositiveTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventUtils.onEventId(MyInfoActivity.this,UmengEventUtils.YesToSignOut);
                dialog.getmDialog().dismiss();
                // 退出登录操作 ,清除所有首地址和缓存化信息
                SharedPreferencesUtil.setParam(MyInfoActivity.this,Config.USER_HEAD_NET,"");
                SharedPreferencesUtil.setParam(MyInfoActivity.this,Config.USER_HEAD_LOCATION,"");
                SharedPreferencesUtil.setParam(MyInfoActivity.this,Config.ISLOGIN,false);
                // finish() only schedules this activity's end, so the code below can still use it
                // as a Context to clear data and start LoginActivity.
                finish();
                AppManager.getAppManager().finishAllActivity();

                clearUserRelationData();
                Intent intent = new Intent(MyInfoActivity.this,LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Resets cache versions and blanks the cached CITYID and the token, so the next login starts
     * with no city and no stored token.
     */
    private void clearUserRelationData() {

        //重置缓存版本, 清除城市和token
        ACacheUtils.getInstance(this).reductionVersion(this);
        ACache.get(MyInfoActivity.this).put(Config.CITYID,"");
        SharedPreferencesUtil.setParam(this, Config.TOKEN,"");
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * A new picker is made on each tap with this activity as listener. Its result returns through
     * onActivityResult, which forwards to it, and ends in onSelectedMediaChanged.
     */
    @OnClick(R.id.iv_user_head)
    void getUserHead(){
        UmengEventUtils.onEventId(this,UmengEventUtils.MyHeader);

        mPickerImage = new ExtendMediaPicker(this);
        mPickerImage.setOnMediaPickerListener(this);
        mPickerImage.showPickerView(true,mDrawlayout);
    }

    @OnClick(R.id.ll_name)
    void changeName(){
        UmengEventUtils.onEventId(this,UmengEventUtils.SaveNameChange);
        // No result is awaited. A name stored in the app-wide user info meanwhile is shown on
        // return by upDataUserInfo from onStart and onResume.
        startActivity(MyInfoChangeActivity.class);
    }

    @OnClick(R.id.ll_my_gathering)
    void changeGathering(){
        UmengEventUtils.onEventId(this,UmengEventUtils.MGathering);
        startActivity(MyGatheringActivity.class);
    }

    @OnClick(R.id.ll_address)
    void changeAddress(){
        UmengEventUtils.onEventId(this,UmengEventUtils.MyAddress);
        startActivity(MyAddressChangeActivity.class);
    }

    @OnClick(R.id.tv_change_info)
    void changeInfo(){
        UmengEventUtils.onEventId(this,UmengEventUtils.SignOut);
        showAlertDialog();
    }

    /**
     * Toggles the drawer and switches its content to the brand list, resetting the area part to
     * province mode. Brand data is parsed from MASTERCARBRANDDATA once and reused. If that cache
     * is empty, the sort list is left unfilled.
     */
    @OnClick(R.id.ll_car_brand)
    void showBrand(){
        setDrawlayout();
        mTvDrawTitle.setText(UIUtils.getString(this, R.string.drawlayout_select_brand));
        mSortframlayout.setVisibility(View.VISIBLE);
        ll_selectArea.setVisibility(View.GONE);
        // Hiding the arrow puts the area drawer back in province mode, with its location row.
        mIvAreaBack.setVisibility(View.GONE);
        mLlLocationDl.setVisibility(View.VISIBLE);
        mTvLocationTitle.setVisibility(View.VISIBLE);

        if (brandBean == null) {
            String str = ACache.get(this).getAsString(Config.MASTERCARBRANDDATA);
            if (!TextUtils.isEmpty(str)) {
                brandBean = new Gson().fromJson(str, AllBrandListBean.class);
                mSortframlayout.setData(null, brandBean.masterCarBrandList);
            }
        } else {
            mSortframlayout.setData(null, brandBean.masterCarBrandList);
        }

        // The item listener is set again on every call. A pick closes the drawer, shows the brand,
        // copies its name and id into the app-wide user info and uploads it. Without app-wide user
        // info only the text view changes.
        mSortframlayout.onItemClick(new SortFramlayout.SortListviewOnitemClickInterface() {
            @Override
            public void onItemClick(List<SortModel> data, int positon) {
                //关闭抽屉
                setDrawlayout();
                // positon indexes the list that SortFramlayout passes with the click, not
                // brandBean directly.
                selectSortModel = data.get(positon);
                mTvCarBrand.setText(selectSortModel.getName());
                // 更新本地的用户信息
                if (UIUtils.getApplication().getUserInfo() != null){
                    UserInfoBean info = UIUtils.getApplication().getUserInfo();
                    info.getUserInfo().setBrand(selectSortModel.getName());
                    info.getUserInfo().setBrandId(selectSortModel.getId());
                    Map<String,String> map = new HashMap<>();
                    map.put("masterBrand",selectSortModel.getName());
                    UmengEventUtils.onEventMap(MyInfoActivity.this,UmengEventUtils.MasterBrand, map);
                    info.hasChange = true;
                    if (UIUtils.getApplication().getUserInfo()!=null && UIUtils.getApplication().getUserInfo().hasChange){
                        changeUserInfo();
                    }
                }

            }
        });
    }

    @OnClick(R.id.ll_location)
    void showLocation(){
        setDrawlayout();
        getLocation();
        mTvDrawTitle.setText(UIUtils.getString(this, R.string.drawlayout_select_area));
        mSortframlayout.setVisibility(View.GONE);
        ll_selectArea.setVisibility(View.VISIBLE);

        // Tapping the location row saves the last fix. Ids are looked up from the city name
        // through ProvinceCityUtils, and before any successful fix the tap does nothing.
        mLlLocationDl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectCityStr!=null && !TextUtils.isEmpty(selectCityStr)){
                    ProvinceCityUtils utils = new ProvinceCityUtils(MyInfoActivity.this);
                    utils.getProvinceAndCityId(selectCityStr);
                    selectPriviceId = utils.getPrivinceId();
                    selectCityId = utils.getCityId();
                    Map<String, String> m = new HashMap<>();
                    m.put("masterProvinceName", selectPriviceStr);
                    m.put("masterProvinceId", selectPriviceId);
                    m.put("masterCityName", selectCityStr);
                    m.put("masterCityId",selectCityId);
                    UmengEventUtils.onEventMap(MyInfoActivity.this,UmengEventUtils.MasterArea, m);

                    UpdateUserProvinceCityInfo(selectPriviceStr,selectPriviceId,selectCityStr,selectCityId);
                    setDrawlayout();
                }
            }
        });
        // The province list is rebuilt only in province mode, with the arrow hidden. In city mode
        // the current city list stays, so reopening the drawer shows the last province's cities.
        if (provinceCityBean == null){
            //加载所有的地区
            String asString = ACache.get(this).getAsString(Config.AREASDATA);
            if (!TextUtils.isEmpty(asString)){
                provinceCityBean = new Gson().fromJson(asString, ProvinceCityBean.class);
                if (mIvAreaBack.getVisibility() == View.GONE){
                    showProviceListViewData(provinceCityBean.getResult());
                }
            }
        } else {
            if (mIvAreaBack.getVisibility() == View.GONE){
                showProviceListViewData(provinceCityBean.getResult());
            }
        }
    }


    /**
     * A new adapter is built per call. The arrow icon appears only for provinces that have at
     * least one city.
     */
    private void showProviceListViewData(List<ProvinceCityBean.ResultEntity> list) {
        proviceAdapter = new QuickAdapter<ProvinceCityBean.ResultEntity>(this,R.layout.arealist_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, ProvinceCityBean.ResultEntity item) {
                helper.setText(R.id.tv_name,item.getName());
                if (item.getCitys() != null && item.getCitys().size() > 0){
                    helper.getView(R.id.iv_rightRow).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.iv_rightRow).setVisibility(View.GONE);
                }
            }
        };

        mListview.setAdapter(proviceAdapter);
        proviceAdapter.addAll(list);
    }
    /**
     * Cities are leaves, so the arrow icon is always hidden. The list is kept in selectCitys for
     * the click handler.
     */
    private void showCityListViewData(List<ProvinceCityBean.ResultEntity.CitysEntity> list) {
        selectCitys = list;
        cityAdapter = new QuickAdapter<ProvinceCityBean.ResultEntity.CitysEntity>(this,R.layout.arealist_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, ProvinceCityBean.ResultEntity.CitysEntity item) {
                helper.setText(R.id.tv_name,item.getName());
                helper.getView(R.id.iv_rightRow).setVisibility(View.GONE);
            }
        };
        mListview.setAdapter(cityAdapter);
        cityAdapter.addAll(list);
    }

    /**
     * Shorthand that starts an activity by class with no extras.
     */
    private void startActivity(Class<?> mClass){
        Intent intent = new Intent(this, mClass);
        startActivity(intent);
    }

    /**
     * Toggles the end-side drawer. Opening also unlocks it, and nothing here locks it again, so
     * after the first open it can also be swiped.
     */
    private void setDrawlayout(){
        if (mDrawlayout.isDrawerOpen(mFlD)) {
            mDrawlayout.closeDrawer(Gravity.END);
        } else {
            mDrawlayout.openDrawer(Gravity.END);
            mDrawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Shows the "getting location" title, then asks the location manager for a fix. The callbacks
     * update the title and the fix fields.
     */
    private void getLocation() {
        mTvLocationTitle.setText(getResources().getString(R.string.get_location_ing));
        // 获取区域信息
        LocationManager.getInstance().requestLocation(this, new LocationManager.LocationListener() {

            // 获取成功
            @Override
            public void onFindLocation(AMapLocation aMapLocation) {
                // A fix missing either city or province changes nothing, so the title stays on
                // "getting location" and the previous fix is kept.
                if (!TextUtils.isEmpty(aMapLocation.getCity()) && !TextUtils.isEmpty(aMapLocation.getProvince())){
                    mTvLocationTitle.setText(getResources().getString(R.string.get_location_success));
                    selectPriviceStr = aMapLocation.getProvince();
                    selectCityStr = aMapLocation.getCity();
                    mTvLocationCity.setText(selectPriviceStr + " " +selectCityStr);
                }
            }

            // 获取失败
            @Override
            public void onFindLocationFail(int error) {
                Toast.makeText(MyInfoActivity.this, "" + error, Toast.LENGTH_SHORT).show();
                mTvLocationTitle.setText(getResources().getString(R.string.get_location_fail));
                // The failure title becomes a retry button that calls getLocation again. The
                // listener stays attached after a later success.
                mTvLocationTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getLocation();
                    }
                });
            }
        });
    }

    @Override //监听手机返回按钮事件
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the drawer open, the method returns before super, so
        // the press only closes the drawer and the screen stays.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (mDrawlayout.isDrawerOpen(mFlD)){
                mDrawlayout.closeDrawer(Gravity.END);
                return false;
            }else {
                // Leaving the screen with back uploads pending edits first, but only when the
                // app-wide user info exists and has hasChange set.
                if (UIUtils.getApplication().getUserInfo()!=null && UIUtils.getApplication().getUserInfo().hasChange){
                    changeUserInfo();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * onStart and onResume both refresh the name, so on a fresh start it is set twice, with the
     * same result.
     */
    @Override
    public void onStart() {
        super.onStart();
        upDataUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        upDataUserInfo();
    }

    //更新页面上的userInfo数据 -- 更新Name
    private void upDataUserInfo(){
        // Unlike initData, this sets the name even when empty, from the app-wide user info rather
        // than the intent bean.
        if (UIUtils.getApplication().getUserInfo() != null){
            UserInfoBean.UserInfoEntity info = UIUtils.getApplication().getUserInfo().getUserInfo();
            mTvName.setText(info.getUserName());
        }
    }

    //更新用户数据
    public void changeUserInfo(){
        // Sends the phone, brand, province and city fields of the app-wide user info on top of
        // HttpUrls.initMap's parameters. Callers must ensure that user info is non-null, and each
        // caller here checks this first. The map posted is the one given to MapUtils.builder.
        Map<String, String> map = HttpUrls.initMap(this);
        UserInfoBean userInfo = UIUtils.getApplication().getUserInfo();
        MapUtils share = MapUtils.builder(map);
        share.put("telphone",userInfo.getUserInfo().getMobile());
        share.put("brand",userInfo.getUserInfo().getBrand());
        share.put("brandId",userInfo.getUserInfo().getBrandId());
        share.put("province",userInfo.getUserInfo().getProvinceName());
        share.put("provinceId",userInfo.getUserInfo().getProvinceId());
        share.put("city",userInfo.getUserInfo().getCityName());
        share.put("cityId",userInfo.getUserInfo().getCityId());
        // headImgPath is omitted while no uploaded avatar path is set, for example before any
        // avatar upload.
        if (userInfo.getUserInfo().getHeadImageUrl() != null){
            share.put("headImgPath",userInfo.getUserInfo().getHeadImageUrl());
        }


        // The response is only logged. A failed post leaves the local edits and hasChange in
        // place.
        HttpClient.builder(this).showProgress(false).post(HttpUrls.UPDATA_USER_BASE_INFO, map, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.i(content);
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }
        });
    }

    @Override
    public void onSelectedMediaChanged(final String mediaUri) {


        UIProgressListener uiProgressRequestListener = new UIProgressListener() {
            @Override
            public void onUIProgress(long bytesWrite, long contentLength, boolean done) {

            }

            @Override
            public void onUIStart(long bytesWrite, long contentLength, boolean done) {
                super.onUIStart(bytesWrite, contentLength, done);
            }

            @Override
            public void onUIFinish(long bytesWrite, long contentLength, boolean done) {

            }
        };


        Map<String, String> map = HttpUrls.initMap(this);
        // The upload carries initMap's parameters plus the file and a fixed module name that tags
        // it as a head photo.
        map.put("imageFile", mediaUri);
        map.put("moduleName", "UserHeadPhoto");
        HttpClient.builder(this).showProgress(false).postImage(HttpUrls.UPLOAD_FILE, map, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.i(content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // If either key is missing, get throws JSONException before anything is
                    // stored. That is caught silently, so the Picasso load below is skipped.
                    String fileUrl = (String) jsonObject.get("fileUrl");
                    String fileUri = (String) jsonObject.get("fileUri");
                    //更新本地的USERINFO中的头像
                    if (UIUtils.getApplication().getUserInfo() != null){

                        UIUtils.getApplication().getUserInfo().getUserInfo().setHeadImage(mediaUri);

                        // 存入SharedPreferencesl中
                        SharedPreferencesUtil.setParam(MyInfoActivity.this, Config.USER_HEAD_LOCATION,mediaUri);

                        // Marks the profile as changed before the upload below, so a later back
                        // press in onKeyDown sends it again.
                        UIUtils.getApplication().getUserInfo().hasChange = true;
                        // fileUrl replaces the local path set above, and fileUri becomes
                        // headImageUrl, which changeUserInfo sends as headImgPath.
                        UIUtils.getApplication().getUserInfo().getUserInfo().setHeadImage(fileUrl);
                        UIUtils.getApplication().getUserInfo().getUserInfo().setHeadImageUrl(fileUri);
                        changeUserInfo();
                    }
                    // Shows the picked local file rather than the server copy. This runs whether
                    // or not app-wide user info exists, as long as both JSON keys were present.
                    Picasso.with(MyInfoActivity.this).load(new File(mediaUri)).into(mIvUserHead);

                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }
        }, uiProgressRequestListener);
    }



    /**
     * Forwards results to the picker only after an avatar tap created it. Otherwise they go only
     * to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPickerImage != null){
            mPickerImage.onActivityResult(requestCode, resultCode, data);
        }
    }
}
