package com.pribenix.carmaster.hybrid.handle;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;

import com.amap.api.location.AMapLocation;
import com.velnedor.amap.LocationManager;
import com.pribenix.carmaster.hybrid.HandleResult;
import com.pribenix.carmaster.hybrid.HybridController;
import com.pribenix.carmaster.hybrid.HybridControllerMethod;
import com.pribenix.carmaster.hybrid.HybridEvent;
import com.pribenix.carmaster.hybrid.HybridModel;
import com.pribenix.carmaster.hybrid.WebViewHandler;
import com.pribenix.carmaster.utils.GsonUtils;

import java.util.HashMap;

@HybridController(authority = "location", scheme = "ymcar")
public class LocationHandle {

    @HybridControllerMethod(path = "/city")
    public HandleResult getLocationCity(@NonNull HybridEvent hybridEvent) {
        HybridModel hybridModel = hybridEvent.getHybridModel();
        WebView webView = hybridEvent.getEventSource();
        return getLocation(webView, hybridModel != null ? hybridModel : new HybridModel(), true);
    }

    @HybridControllerMethod(path = "/address")
    public HandleResult getLocationAddress(@NonNull HybridEvent hybridEvent) {
        HybridModel hybridModel = hybridEvent.getHybridModel();
        WebView webView = hybridEvent.getEventSource();
        return getLocation(webView, hybridModel != null ? hybridModel : new HybridModel(), false);
    }

    /**
     * Returns COSUMED right away in both branches. When a fresh fix is needed, the JS callback
     * arrives later, after this method has returned.
     */
    private HandleResult getLocation(@NonNull final WebView webView, @NonNull final HybridModel hybridModel, final boolean isCity) {
        String tempData = isCity ? LocationManager.getInstance().getLocationCityName() : LocationManager.getInstance().getLocationAddress();
        // Ensures a non-null, empty data map, so the reply carries only the location fields.
        if (hybridModel.getData() == null) {
            hybridModel.setData(new HashMap<String, String>());
        } else {
            hybridModel.getData().clear();
        }
        // Only the city name or the address is checked. In the city case, a cached name with an
        // empty cached city id still takes the cached branch.
        if (TextUtils.isEmpty(tempData)) {
            LocationManager.getInstance().requestLocation(webView.getContext(), new LocationManager.LocationListener() {
                @Override
                public void onFindLocation(AMapLocation aMapLocation) {
                    if (isCity) {
                        hybridModel.getData().put("cityId", aMapLocation.getCityCode());
                        hybridModel.getData().put("cityName", aMapLocation.getCity());
                    } else {
                        hybridModel.getData().put("address", aMapLocation.getAddress());
                    }
                    WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(hybridModel));
                }

                @Override
                public void onFindLocationFail(int errorCode) {
                    // The failure reply carries a message with the numeric error code appended and
                    // goes through the fail callback instead of done.
                    hybridModel.getData().put("msg", "定位失败，err=" + errorCode);
                    WebViewHandler.executeFailJS(webView, GsonUtils.toJson(hybridModel));
                }
            });
        } else {
            if (isCity) {
                hybridModel.getData().put("cityId", LocationManager.getInstance().getLocationCityId());
                hybridModel.getData().put("cityName", LocationManager.getInstance().getLocationCityName());
            } else {
                hybridModel.getData().put("address", LocationManager.getInstance().getLocationAddress());
            }
            WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(hybridModel));
        }
        return HandleResult.COSUMED;
    }
}
