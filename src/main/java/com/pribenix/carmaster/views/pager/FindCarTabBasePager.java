/*
 * Lists one brand's car series, grouped by manufacturer, in a pager tab. initView inflates the tab
 * layout and binds the loading page. refreshView then requests the series for the brand in
 * sortModel, and tab 0 asks for inventory results. A successful reply is parsed into seriesBean,
 * and a missing or empty result switches the loading page to its empty state. Otherwise
 * initListView flattens the groups into one list with a manufacturer header on each group's first
 * row, and a tap on a row opens the series screen.
 */
package com.pribenix.carmaster.views.pager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.CarSeriesActivity;
import com.pribenix.carmaster.models.carinfo.CarSeriesBean;
import com.pribenix.carmaster.models.carinfo.CarSeriesInfoBean;
import com.pribenix.carmaster.network.HttpClient;
import com.pribenix.carmaster.network.HttpResponseHandler;
import com.pribenix.carmaster.network.HttpUrls;
import com.pribenix.carmaster.utils.GsonUtils;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.utils.UmengEventUtils;
import com.pribenix.carmaster.views.BaseListView;
import com.pribenix.carmaster.views.LoadingPage;
import com.pribenix.carmaster.views.quickadapter.BaseAdapterHelper;
import com.pribenix.carmaster.views.quickadapter.QuickAdapter;
import com.pribenix.carmaster.views.sortlistview.SortModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindCarTabBasePager extends BasePager {
    Context context;
    BaseListView listivew;
    /**
     * Tab index; 0 selects inventory results in the request.
     */
    int position;
    CarSeriesBean seriesBean;
    @Bind(R.id.loadingpage)
    LoadingPage loadingpage;
    List<CarSeriesInfoBean> carSeriesList;
    List<CarSeriesBean.CarManuFacturerSeries> carManufacturerSeriesList;
    QuickAdapter<CarSeriesInfoBean> quickAdapter;
    SortModel sortModel;
    /**
     * Maps the flat-list index where each manufacturer's block starts to that manufacturer's name;
     * filled by initListView and read by the row binder.
     */
    Map<Integer, String> map;

    public FindCarTabBasePager(Context context, int position, SortModel sortModel) {
        this.context = context;
        this.position = position;
        this.sortModel = sortModel;
    }

    @Override
    protected View initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.finccar_tag_listview, null);
        // Built in code, not taken from the inflated layout. It is the view handed to the loading
        // page and the one that gets the adapter.
        listivew = new BaseListView(context);
        // Binds loadingpage, which refreshView passes to the request builder, so this must run
        // first.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshView() {
        // Each call sends a new request, and the list is rebuilt from scratch when it succeeds.
        getSeriesByBrand(sortModel);
    }


    private void getSeriesByBrand(SortModel sortModel) {
    /*
         * 品牌-车型-车系
		 */
        Map<String,String> map = HttpUrls.initMap(context);
        map.put("brandId",sortModel.getId());
        // Sent as a string: "true" for the first tab, "false" for any other.
        map.put("isInventory", position == 0 ? "true" : "false");
        HttpClient.builder(context).setLoadingPage(loadingpage, listivew).get(HttpUrls.GET_SERIES_BY_BRAND, map, new HttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content, LoadingPage loadingPage) {
                super.onSuccess(statusCode, content);
                seriesBean = GsonUtils.json2Bean(content, CarSeriesBean.class);
                // A missing bean, a null group list or an empty group list all show the empty
                // state instead of the list.
                if (seriesBean == null || seriesBean.getCarManufacturerSeriesList() == null || seriesBean.getCarManufacturerSeriesList().isEmpty()) {
                    loadingPage.showPage(LoadingPage.LoadResult.EMPTY);
                } else {
                    initListView();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Apart from the base handler's own handling, a failed request leaves the list as
                // it was.
                super.onFailure(request, e);

            }

        });


    }

    private void initListView() {
        if (seriesBean == null)
            return;
        map = new HashMap<>();
        carSeriesList = new ArrayList<>();
        carManufacturerSeriesList = seriesBean.getCarManufacturerSeriesList();
        if (carManufacturerSeriesList == null || carManufacturerSeriesList.size() == 0)
            return;
        for (int i = 0; i < carManufacturerSeriesList.size(); i++) {

            // Keyed by the list size before this group's series are added, which is the index of
            // the group's first row. Example: group A with 3 series and group B with 2 give keys 0
            // and 3 and a 5-row list. A group with no series shares its key with the next group,
            // whose name replaces it.
            map.put(carSeriesList.size(), carManufacturerSeriesList.get(i).getCarManufacturerName());
            carSeriesList.addAll(carManufacturerSeriesList.get(i).getCarSeriesList());

        }

        quickAdapter = new QuickAdapter<CarSeriesInfoBean>(context, R.layout.carseries_item) {

            @Override
            protected void convert(BaseAdapterHelper helper, CarSeriesInfoBean item) {
                TextView title = (TextView) helper.getView(R.id.catalog);
                // Only a group's first row has a name in map, so only that row shows the
                // manufacturer header, and every other row hides it.
                if (!TextUtils.isEmpty(map.get(helper.getPosition()))) {
                    title.setVisibility(View.VISIBLE);
                    title.setText(map.get(helper.getPosition()));

                } else {
                    title.setVisibility(View.GONE);
                }
                helper.setText(R.id.iv_carname, item.getName());
                helper.setText(R.id.iv_minPrice, item.getMinPrice());
                helper.setText(R.id.iv_maxPrice, item.getMaxPrice());
                helper.setText(R.id.tv_unit, item.getUnit());

                UIUtils.setImageUrl(context, item.getPicUrl(), (ImageView) helper.getView(R.id.iv_car));
            }
        };
        listivew.setAdapter(quickAdapter);
        if (carSeriesList != null) {
            quickAdapter.addAll(carSeriesList);
        }
        // Clicks index carSeriesList directly, so row positions must match the flat list built
        // above.
        listivew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the chosen series id, name and picture URL as an analytics event before
                // opening the series screen.
                Map<String, String> map = new HashMap<String, String>();

                map.put("seriesId", carSeriesList.get(position).getId());
                map.put("seriesName", carSeriesList.get(position).getName());
                map.put("seriesUrl", carSeriesList.get(position).getPicUrl());
                UmengEventUtils.onEventMap(context, UmengEventUtils.SelectCarSeries, map);

                // The series screen gets only the series id.
                Intent intent = new Intent(context, CarSeriesActivity.class);
                intent.putExtra("seriesId", carSeriesList.get(position).getId());
                context.startActivity(intent);

            }
        });
    }
}
