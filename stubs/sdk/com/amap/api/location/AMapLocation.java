// Stand-in for the AMap location SDK's AMapLocation: one position fix, or the error code of a failed one.
package com.amap.api.location;

public class AMapLocation {
    /** No position source could give a fix. */
    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;
    int errorCode;
    String city, cityCode, province, address;

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getProvince() {
        return province;
    }

    public String getAddress() {
        return address;
    }
}
