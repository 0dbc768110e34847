// Stand-in for the AMap location SDK's AMapLocationClient and the location device behind it. A fix
// reports the position the system properties amap.city, amap.cityCode, amap.province and amap.address
// give; with none of them set it fails with ERROR_CODE_FAILURE_NOWIFIANDAP. The fix is delivered on
// the main thread, once per startLocation().
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final AMapLocation location = new AMapLocation();
        location.city = System.getProperty("amap.city");
        location.cityCode = System.getProperty("amap.cityCode");
        location.province = System.getProperty("amap.province");
        location.address = System.getProperty("amap.address");
        if (location.city == null && location.cityCode == null && location.province == null && location.address == null) {
            location.errorCode = AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP;
        }
        final AMapLocationListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onLocationChanged(location);
            }
        });
    }
}
