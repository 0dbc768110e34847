package com.pribenix.carmaster.utils;

import android.content.Context;

import com.pribenix.carmaster.models.ProvinceCityBean;
import com.pribenix.carmaster.storage.ACache;

/**
 * Finds the province and city ids of a located city name in the cached province list. Located
 * names may end in 市 or 省; the list's names do not.
 */
public class ProvinceCityUtils {
    private Context context;
    private String privinceId;
    private String cityId;

    public ProvinceCityUtils(Context context) {
        this.context = context;
    }

    public void getProvinceAndCityId(String cityName) {
        ProvinceCityBean bean = GsonUtils.json2Bean(ACache.get(context).getAsString(Config.AREASDATA), ProvinceCityBean.class);
        if (bean == null || bean.getResult() == null || cityName == null) return;
        String name = strip(cityName);
        for (ProvinceCityBean.ResultEntity province : bean.getResult()) {
            if (province.getCitys() == null) continue;
            for (ProvinceCityBean.ResultEntity.CitysEntity city : province.getCitys()) {
                if (strip(city.getName()).equals(name)) {
                    privinceId = province.getId();
                    cityId = city.getId();
                    return;
                }
            }
        }
    }

    private static String strip(String name) {
        return name == null ? "" : name.replaceAll("[市省]$", "");
    }

    public String getPrivinceId() {
        return privinceId;
    }

    public String getCityId() {
        return cityId;
    }
}
