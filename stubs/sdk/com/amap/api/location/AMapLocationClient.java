// Stand-in for the AMap location SDK's AMapLocationClient and the location device behind it. A fix
// reports the position the system properties amap.city, amap.cityCode, amap.province and amap.address
// give; with none of them set it fails with ERROR_CODE_FAILURE_NOWIFIANDAP. As the service does, it
// reports on the main thread at once and then every 2 s, until stopLocation().
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final long INTERVAL_MILLIS = 2000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, INTERVAL_MILLIS);
            AMapLocation location = new AMapLocation();
            location.city = System.getProperty("amap.city");
            location.cityCode = System.getProperty("amap.cityCode");
            location.province = System.getProperty("amap.province");
            location.address = System.getProperty("amap.address");
            if (location.city == null && location.cityCode == null && location.province == null && location.address == null) {
                location.errorCode = AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP;
            }
            listener.onLocationChanged(location);
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }
}
