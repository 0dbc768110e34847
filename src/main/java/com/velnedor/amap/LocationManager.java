/*
 * Keeps one lazily created instance. Each request creates a fresh AMap location client, stops it
 * at the first report, and remembers the last report whose error code is 0. The three getters read
 * that remembered fix and return null until a request has succeeded. A failed request passes its
 * error code to the listener and leaves the earlier fix in place.
 */
package com.velnedor.amap;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位管理：请求一次定位，并保存最后一次成功的定位结果
 */
public class LocationManager {

    private static LocationManager mInstance;

    private AMapLocation mLocation;

    public static LocationManager getInstance() {
        if (mInstance == null) {
            mInstance = new LocationManager();
        }
        return mInstance;
    }

    public void requestLocation(Context context, final LocationListener listener) {
        // Uses the application context, so the client does not keep the caller's activity alive.
        final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Asked once: the client keeps reporting until it is stopped.
                client.stopLocation();
                // Error code 0 is success. Any other code keeps the previous mLocation, so the
                // getters keep returning the older fix.
                if (location.getErrorCode() == 0) {
                    mLocation = location;
                    listener.onFindLocation(location);
                } else {
                    listener.onFindLocationFail(location.getErrorCode());
                }
            }
        });
        client.startLocation();
    }

    public String getLocationCityName() {
        return mLocation == null ? null : mLocation.getCity();
    }

    public String getLocationAddress() {
        return mLocation == null ? null : mLocation.getAddress();
    }

    public String getLocationCityId() {
        return mLocation == null ? null : mLocation.getCityCode();
    }

    public interface LocationListener {
        void onFindLocation(AMapLocation aMapLocation);

        void onFindLocationFail(int errorCode);
    }
}
