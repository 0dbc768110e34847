/*
 * Shows the car models of one series, fetched from the server by the series id passed in the
 * intent and grouped by model year, with a nested list per year. onCreate shows a loading-page
 * layout, inflates the series content separately and binds its views. getCarModelBySeries then
 * requests the data, and on a non-empty result initAllData fills the header and builds the
 * two-level adapters. The title bar opens a popup whose two rows switch isGetAll and request
 * again. The show-color label toggles showColor and rebinds the rows, which read that flag to show
 * or hide each model's color swatches.
 */
package com.pribenix.carmaster.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.base.ActionBarActivity;
import com.pribenix.carmaster.models.carinfo.CarModelListBean;
import com.pribenix.carmaster.network.HttpClient;
import com.pribenix.carmaster.network.HttpResponseHandler;
import com.pribenix.carmaster.network.HttpUrls;
import com.pribenix.carmaster.utils.GsonUtils;
import com.pribenix.carmaster.utils.LogUtils;
import com.pribenix.carmaster.utils.MapUtils;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.utils.UmengEventUtils;
import com.pribenix.carmaster.utils.WebviewUtils;
import com.pribenix.carmaster.views.BaseListView;
import com.pribenix.carmaster.views.LoadingPage;
import com.pribenix.carmaster.views.MyListView;
import com.pribenix.carmaster.views.TopBarView;
import com.pribenix.carmaster.views.actionbar.ActionTitleBar;
import com.pribenix.carmaster.views.circleview.CircleImageView;
import com.pribenix.carmaster.views.circleview.PieChart;
import com.pribenix.carmaster.views.circleview.TitleValueColorEntity;
import com.pribenix.carmaster.views.quickadapter.BaseAdapterHelper;
import com.pribenix.carmaster.views.quickadapter.QuickAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarSeriesActivity extends ActionBarActivity {

    /**
     * Series whose models are listed; read from the intent extras in onCreate and sent again on
     * every refetch from the popup.
     */
    String seriesId;

    @Bind(R.id.iv_bg)
    ImageView mIvBg;
    @Bind(R.id.tv_text)
    TextView mTvText;
    @Bind(R.id.iv_bg_top)
    ImageView mIvBgTop;
    @Bind(R.id.iv_civ)
    CircleImageView mIvCiv;
    @Bind(R.id.tv_showColor)
    TextView mTvShowColor;
    @Bind(R.id.tv_carname)
    TextView mTvCarname;
    @Bind(R.id.rl_head)
    RelativeLayout mRlHead;
    @Bind(R.id.tv_tag)
    TextView mTvTag;

    @Bind(R.id.listview)
    BaseListView mListview;
    /**
     * Content view inflated from activity_carseries. The ButterKnife fields live in it, and it is
     * handed to the loading page with each request instead of being set as the activity's content
     * view.
     */
    private View inflate;
    private boolean onlyShowExistCar = false;
    /**
     * Last parsed server response, replaced on every successful request.
     */
    private CarModelListBean allCarModeList;
    /**
     * Filtered copy built by dismissPopupAndReSetData that keeps only year groups with in-stock
     * models. It is built only while existCarModeList is empty, and later calls reuse it.
     */
    private CarModelListBean existCarMode;
    private List<CarModelListBean.CarModelListEntity> existCarModeList;
    /**
     * Refers only to the nested list created for the most recently bound row, since each row bind
     * creates a new one.
     */
    private MyListView detaliList;
    /**
     * Read by the inner row binder to show or hide color swatches. It is flipped by the show-color
     * label, which then refreshes the outer adapter so the rows rebind.
     */
    private boolean showColor = false;
    /**
     * Created lazily on the first title click and reused afterwards; its row views below stay null
     * until then.
     */
    PopupWindow popupWindow;
    private ActionTitleBar actionTitleBar;
    private RelativeLayout rl_all;
    private RelativeLayout rl_exist;
    private ImageView iv_all;
    private ImageView iv_exist;
    LoadingPage mLoadingpage;
    /**
     * Sent as the isGetAll request parameter ("true" or "false"); the popup rows set it before
     * each refetch.
     */
    private boolean isGetAll = false;
    /**
     * Rebuilt on every initAllData call and null until the first successful response.
     */
    QuickAdapter<CarModelListBean.CarModelListEntity> allDadaAdapter;
    /**
     * Overwritten on each inner row bind, so it only refers to the color block of the last bound
     * model row.
     */
    private LinearLayout ll_color;
    TopBarView topbar;

    /**
     * The activity's content is the loading-page layout, and the real screen is inflated on its
     * own so the loading page can show it. The intent must carry extras, because getExtras() is
     * dereferenced directly. An empty seriesId skips the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loadingpage_topbar);


        topbar = (TopBarView) findViewById(R.id.topbar);
        mLoadingpage = (LoadingPage) findViewById(R.id.loadingpage);

        actionTitleBar = getActionTitleBar();

        // ButterKnife binds against this inflated view rather than the window, because the
        // annotated fields are in activity_carseries; the binding must happen before any listener
        // below touches those fields.
        inflate = View.inflate(this, R.layout.activity_carseries, null);
        ButterKnife.bind(this, inflate);
        topbar.setVisibility(View.GONE);

        seriesId = getIntent().getExtras().getString("seriesId");
        if (!TextUtils.isEmpty(seriesId)) {
            getCarModelBySeries(seriesId, this);
        }

        // Each click flips showColor and switches the label between the show and hide strings.
        // notifyDataSetChanged rebinds the outer rows, which recreate the inner lists, so swatch
        // visibility follows the new flag. Only the show path logs the analytics event.
        mTvShowColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showColor) {
                    mTvShowColor.setText(UIUtils.getString(CarSeriesActivity.this, R.string.carseries_show));
                    allDadaAdapter.notifyDataSetChanged();
                    showColor = showColor ? false : true;
                } else {
                    UmengEventUtils.onEventId(CarSeriesActivity.this, UmengEventUtils.ShowCarColor);
                    mTvShowColor.setText(UIUtils.getString(CarSeriesActivity.this, R.string.carseries_hide));
                    showColor = showColor ? false : true;
                    allDadaAdapter.notifyDataSetChanged();
                }
            }
        });

        // The title starts as the in-stock label with a down-arrow drawable, matching the initial
        // isGetAll of false. Tapping it opens the filter popup anchored below the title bar.
        actionTitleBar.setTitleAndCompoundDrawable(UIUtils.getString(this, R.string.carservies_exist), R.mipmap.search_icon_arrow_down, 1);
        actionTitleBar.getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(actionTitleBar);
            }
        });
        // Created here so dismissPopupAndReSetData can test existCarModeList.size() and fill
        // existCarMode without null checks.
        existCarModeList = new ArrayList<>();
        existCarMode = new CarModelListBean();
    }

    /**
     * Request parameters are the HttpUrls.initMap defaults plus seriesId and isGetAll as a string;
     * for example, series "12" with isGetAll false sends seriesId=12 and isGetAll=false. A null
     * parse result or a missing or empty model list shows the EMPTY state. Any other result goes
     * to initAllData, which rebuilds the screen. Failures are passed to the base handler.
     */
    private void getCarModelBySeries(String seriesId, Context context) {
        Map<String, String> map = HttpUrls.initMap(context);
        map.put("seriesId", seriesId);
        map.put("isGetAll", "" + isGetAll);
        HttpClient.builder(context)
                .showProgress(false)
                .setLoadingPage(mLoadingpage, inflate)
                .get(HttpUrls.GET_CAR_MODEL_BY_SERIES, map, new HttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content, LoadingPage loadingPage) {
                        super.onSuccess(statusCode, content);
                        LogUtils.i(content);
                        allCarModeList = GsonUtils.json2Bean(content, CarModelListBean.class);
                        if (allCarModeList != null) {
                            if (allCarModeList.getCarModelList() == null || allCarModeList.getCarModelList().size() == 0) {
                                loadingPage.showPage(LoadingPage.LoadResult.EMPTY);
                            } else {
                                initAllData(allCarModeList);
                            }
                        } else {
                            loadingPage.showPage(LoadingPage.LoadResult.EMPTY);
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                    }
                });
    }

    //将Bitmap居中绘制到白底正方形中
    public Bitmap squareBitmap(Bitmap b) {
        int w = b.getWidth();// 得到图片的宽，高
        int h = b.getHeight();

        // The side is the larger dimension, and the image is drawn at offset (larger − smaller) /
        // 2 along its short axis. For example, a 200x100 image gives a 200x200 white canvas with
        // the image drawn at y = 50. A new bitmap is returned, and the input is only read.
        int equ = w > h ? w : h;
        Bitmap bitmap = Bitmap.createBitmap(equ, equ, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (w >= h) {
            canvas.drawBitmap(b, 0, (w - h) / 2, null);
        } else {
            canvas.drawBitmap(b, (h - w) / 2, 0, null);
        }
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return bitmap;
    }

    /**
     * Called with either the full response or the filtered copy. The parameter shadows the field,
     * so the adapters below read whichever list was passed. The series picture is loaded twice
     * from the same URL: once squared into the round image, and once into the background followed
     * by UIUtils.ninePatchDrawable on mIvBg and mTvText. The name and pictures stay unchanged when
     * the response has none.
     */
    private void initAllData(final CarModelListBean allCarModeList) {
        if (allCarModeList != null) {

            if (!TextUtils.isEmpty(allCarModeList.getCarSeriesName())) {
                mTvCarname.setText(allCarModeList.getCarSeriesName());
            }
            if (!TextUtils.isEmpty(allCarModeList.getSeriesPicUrl())) {
                Target mivTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        mIvCiv.setImageBitmap(squareBitmap(bitmap));
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                UIUtils.setImageUrl(this, allCarModeList.getSeriesPicUrl(), mivTarget);
                // The border is set right away, regardless of whether the load succeeds; both
                // failure callbacks do nothing.
                mIvCiv.setBorderWidth(UIUtils.px2dip(this, 10));
                mIvCiv.setBorderColor(UIUtils.getColor(this, R.color.member_circle_color));

                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        mIvBg.setImageBitmap(bitmap);
                        UIUtils.ninePatchDrawable(CarSeriesActivity.this, mIvBg, mTvText);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };

                UIUtils.setImageUrl(this, allCarModeList.getSeriesPicUrl(), target);
            }

            // Outer adapter with one row per year group. Each bind builds a new MyListView and
            // inner adapter and replaces fl_content's children, so a recycled row never keeps an
            // earlier group's nested list.
            allDadaAdapter = new QuickAdapter<CarModelListBean.CarModelListEntity>(this, R.layout.carseries_list_item) {
                @Override
                protected void convert(BaseAdapterHelper helper, final CarModelListBean.CarModelListEntity item) {
                    if (!TextUtils.isEmpty(item.getYears())) {
                        helper.setText(R.id.tv_year, item.getYears());
                    }
                    FrameLayout fl_content = helper.getView(R.id.fl_content);

                    detaliList = new MyListView(CarSeriesActivity.this);

                    // Inner adapter with one row per model of the year group; it carries the click
                    // target, prices, stock state and color swatches.
                    QuickAdapter<CarModelListBean.CarModelListEntity.CarModelModelsEntity> pardAdapter =
                            new QuickAdapter<CarModelListBean.CarModelListEntity.CarModelModelsEntity>(CarSeriesActivity.this, R.layout.carseries_mylist_item) {
                                @Override
                                protected void convert(BaseAdapterHelper helper, final CarModelListBean.CarModelListEntity.CarModelModelsEntity item) {
                                    if (!TextUtils.isEmpty(item.getModelName())) {
                                        helper.setText(R.id.tv_carname, item.getModelName());
                                    }

                                    //点击跳转到车型详情
                                    helper.getView().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A model with a detail URL logs the SelectCarModel
                                            // event with its id and name, then opens the URL in
                                            // the web view screen with a share action. A model
                                            // without a URL shows a toast instead.
                                            if (!TextUtils.isEmpty(item.getCarModelUrl())) {
                                                LogUtils.e("carseriesid+++++++" + item.getCarModelUrl());

                                                Map<String, String> map = new HashMap<String, String>();
                                                MapUtils.builder(map).put("modelId", item.getId());
                                                MapUtils.builder(map).put("modelName", item.getModelName());
                                                UmengEventUtils.onEventMap(CarSeriesActivity.this, UmengEventUtils.SelectCarModel, map);

                                                WebviewUtils.bulider(CarSeriesActivity.this)
                                                        .setUrl(item.getCarModelUrl()).setTitle("车辆详情").setRight("分享").jump();
                                            } else {
                                                UIUtils.showToastSafe(CarSeriesActivity.this, "该车型已下架");
                                            }
                                        }
                                    });
                                    //颜色
                                    ll_color = helper.getView(R.id.ll_color);
                                    // Price and unit go into separate views: a price of 199 shows
                                    // as "￥199", and a unit X shows as "/X".
                                    if (!TextUtils.isEmpty(item.getPrice())) {
                                        helper.setText(R.id.tv_ymPrice, "￥" + item.getPrice());
                                    }
                                    if (!TextUtils.isEmpty(item.getUnit())) {
                                        helper.setText(R.id.tv_unit, "/" + item.getUnit());
                                    }
                                    if (!TextUtils.isEmpty(item.getOfficePrice())) {
                                        // The unit, if any, is appended directly here, with no "/"
                                        // in front of it.
                                        helper.setText(R.id.tv_marketPrice, "指导价:￥" + item.getOfficePrice() + (TextUtils.isEmpty(item.getUnit()) ? "" : item.getUnit()));
                                        ((TextView) helper.getView(R.id.tv_marketPrice)).getPaint().setStrikeThruText(true);
                                    }
                                    // Both branches show the server's inventory description; only
                                    // the text color differs, login_hint when in stock and
                                    // tabcar_red otherwise.
                                    if (item.getInventory()) {//true 有货
                                        ((TextView) helper.getView(R.id.tv_Stock)).setText(item.getInventoryDes());
                                        ((TextView) helper.getView(R.id.tv_Stock)).setTextColor(UIUtils.getColor(CarSeriesActivity.this,R.color.login_hint));
                                    } else {
                                        ((TextView) helper.getView(R.id.tv_Stock)).setText(item.getInventoryDes());
                                        ((TextView) helper.getView(R.id.tv_Stock)).setTextColor(UIUtils.getColor(CarSeriesActivity.this,R.color.tabcar_red));
                                    }

                                    LinearLayout fl_grid_view = helper.getView(R.id.fl_grid_view);

                                    // Cleared first because the row view can be reused; without
                                    // this, swatches from an earlier model would pile up.
                                    fl_grid_view.removeAllViews();
                                    // When colors exist, the block's visibility follows showColor
                                    // and one swatch view is added per color entry. With no colors
                                    // the block is always hidden, whatever showColor says.
                                    if (item.getColorList() != null && item.getColorList().size() != 0) {

                                        if (showColor) {
                                            ll_color.setVisibility(View.VISIBLE);
                                        } else {
                                            ll_color.setVisibility(View.GONE);
                                        }
                                        for (CarModelListBean.CarModelListEntity.CarModelModelsEntity.ColorListEntity bean : item.getColorList()) {
                                            View view = LayoutInflater.from(CarSeriesActivity.this).inflate(R.layout.carseries_mylistcolor_item, null);
                                            PieChart rv_outCircle = (PieChart) view.findViewById(R.id.rv_outCircle);
                                            TextView tv_outColorName = (TextView) view.findViewById(R.id.tv_outColorName);
                                            PieChart rv_inCircle = (PieChart) view.findViewById(R.id.rv_inCircle);
                                            TextView tv_inColorName = (TextView) view.findViewById(R.id.tv_inColorName);

                                            // Exterior and interior names get the "(外) " and "(內)
                                            // " prefixes; an empty name leaves the template's text
                                            // in place.
                                            if (!TextUtils.isEmpty(bean.getExtName())) {
                                                tv_outColorName.setText("(外) " + bean.getExtName());

                                            }
                                            if (!TextUtils.isEmpty(bean.getIntName())) {
                                                tv_inColorName.setText("(內) " + bean.getIntName());
                                            }


                                            // Slices come from dealValueColor, so a two-tone value
                                            // such as "#000000/#FFFFFF" draws two equal slices.
                                            if (!TextUtils.isEmpty(bean.getExtRbg())) {
                                                rv_outCircle.setData(dealValueColor(bean.getExtRbg())); //separate to color
                                            }

                                            if (!TextUtils.isEmpty(bean.getIntRbg())) {
                                                rv_inCircle.setData(dealValueColor(bean.getIntRbg())); //separate to color
                                            }

                                            fl_grid_view.addView(view);
                                        }
                                    } else {
                                        ll_color.setVisibility(View.GONE);
                                    }
                                }
                            };
                    detaliList.setAdapter(pardAdapter);
                    detaliList.setDivider(null);
                    // The group is taken by position from the captured list, not from item. This
                    // matches because the adapter is filled from that same list, in the same
                    // order, a few lines below. A null model list leaves the nested list empty.
                    if (allCarModeList.getCarModelList().get(helper.getPosition()).getCarModelModels() != null) {
                        pardAdapter.addAll(allCarModeList.getCarModelList().get(helper.getPosition()).getCarModelModels());
                    }
                    fl_content.removeAllViews();
                    fl_content.addView(detaliList);
                }
            };
            // The new adapter is attached before the data is added, and addAll keeps the list's
            // order, which the position lookup in convert relies on.
            mListview.setAdapter(allDadaAdapter);
            if (allCarModeList.getCarModelList() != null) {
                allDadaAdapter.addAll(allCarModeList.getCarModelList());
            }
        }
    }

    /**
     * Splits on "/" and turns each part into a slice of weight 1 with an empty title, so n colors
     * draw n equal slices. Each part must be 7 or 9 characters long, the lengths of "#RRGGBB" and
     * "#AARRGGBB". Any other length makes the whole result null; for example, "#FF0000/red" gives
     * null. Color.parseColor throws IllegalArgumentException for a part it cannot parse. A
     * trailing "/" adds nothing, since split drops trailing empty strings, but a leading "/"
     * yields an empty part and null.
     */
    private List<TitleValueColorEntity> dealValueColor(String color) {
        List<TitleValueColorEntity> list = null;
        if (!TextUtils.isEmpty(color) && color != null) {
            list = new ArrayList<TitleValueColorEntity>();
            if (color.contains("/")) {
                String[] str = color.split("\\/");
                for (int i = 0; i < str.length; i++) {
                    if (str[i].length() == 7 || str[i].length() == 9) {
                        list.add(new TitleValueColorEntity("", 1, Color.parseColor(str[i])));
                    } else {
                        return null;
                    }
                }
            } else {
                if (color.length() == 7 || color.length() == 9) {
                    list.add(new TitleValueColorEntity("", 1, Color.parseColor(color)));
                } else {
                    list = null;
                }
            }
        }
        return list;
    }

    /**
     * 显示二次筛选的popupWindow
     */
    private void showPopupWindow(View view) {
        // The first call inflates the popup, looks up its rows, attaches their listeners and
        // creates a full-screen, focusable, outside-touchable window. Later calls reuse that
        // window and only show it when hidden, so repeated taps never stack popups.
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window, null);
            rl_all = (RelativeLayout) contentView.findViewById(R.id.rl_all);
            rl_exist = (RelativeLayout) contentView.findViewById(R.id.rl_exist);
            iv_all = (ImageView) contentView.findViewById(R.id.iv_all);
            iv_exist = (ImageView) contentView.findViewById(R.id.iv_exist);
            addPopupClickListener();
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.AnimBottom);
            popupWindow.showAsDropDown(view);
        } else {
            if (!popupWindow.isShowing()) {
                popupWindow.showAsDropDown(view);
            }
        }
    }

    /**
     * Runs only from the first showPopupWindow call, after the row views are looked up; the null
     * checks cover an earlier call. Both rows follow the same order: move the check mark, retitle,
     * dismiss, set isGetAll, then refetch, so the request carries the new flag. Each successful
     * refetch ends in initAllData building a fresh adapter.
     */
    private void addPopupClickListener() {
        if (rl_all != null) {
            rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_all.setVisibility(View.VISIBLE);
                    iv_exist.setVisibility(View.GONE);
                    actionTitleBar.setTitle(UIUtils.getString(CarSeriesActivity.this, R.string.carservies_all));
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    isGetAll = true;
                    getCarModelBySeries(seriesId, CarSeriesActivity.this);
                }
            });
        }

        if (rl_exist != null) {
            rl_exist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_all.setVisibility(View.GONE);
                    iv_exist.setVisibility(View.VISIBLE);
                    actionTitleBar.setTitle(UIUtils.getString(CarSeriesActivity.this, R.string.carservies_exist));
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    isGetAll = false;
                    getCarModelBySeries(seriesId, CarSeriesActivity.this);
                }
            });
        }
    }

    /**
     * Filters locally without a request. When onlyShowExistCar is true, it shows existCarMode, a
     * copy that keeps per year only models whose getInventory() is true and drops years with none.
     * For example, 2019 [A in stock, B not] plus 2020 [C not] gives a single 2019 group holding A.
     * When false, it shows the full response again. If allCarModeList is null, nothing is redrawn.
     */
    private void dismissPopupAndReSetData(boolean onlyShowExistCar) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (onlyShowExistCar) {
            if (allCarModeList != null) {
                if (allCarModeList.getCarModelList() != null && allCarModeList.getCarModelList().size() > 0) {
                    if (existCarModeList.size() == 0) {
                        for (int i = 0; i < allCarModeList.getCarModelList().size(); i++) {
                            CarModelListBean.CarModelListEntity carModelListEntity = new CarModelListBean.CarModelListEntity();
                            List<CarModelListBean.CarModelListEntity.CarModelModelsEntity> modelModels = allCarModeList.getCarModelList().get(i).getCarModelModels();
                            List<CarModelListBean.CarModelListEntity.CarModelModelsEntity> existModels = new ArrayList<>();
                            for (int j = 0; j < modelModels.size(); j++) {
                                boolean inventory = modelModels.get(j).getInventory();
                                if (inventory) {
                                    existModels.add(modelModels.get(j));
                                }
                            }
                            if (existModels.size() > 0) {
                                carModelListEntity.setCarModelModels(existModels);
                                carModelListEntity.setYears(allCarModeList.getCarModelList().get(i).getYears());
                                existCarModeList.add(carModelListEntity);
                            }
                            // The same list object is assigned on every pass, so after the loop it
                            // holds every kept year group.
                            existCarMode.setCarModelList(existCarModeList);
                        }
                        // The series name and picture are copied so the header stays the same when
                        // the filtered copy is shown.
                        existCarMode.setCarSeriesName(allCarModeList.getCarSeriesName());
                        existCarMode.setSeriesPicUrl(allCarModeList.getSeriesPicUrl());
                        initAllData(existCarMode);
                    } else {
                        initAllData(existCarMode);
                    }
                } else {
                    initAllData(existCarMode);
                }
            }
        } else {//全部
            initAllData(allCarModeList);
        }
    }
}
