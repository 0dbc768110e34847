/*
 * Checks one runtime permission and requests it when it is missing. The context must be an
 * Activity, because it is cast for both the rationale query and the request.
 */
package com.pribenix.carmaster.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 描述：检查权限
 */

public class PerssionUtils {

    /**
     * 检查权限，未授予时发起申请
     */
    public static boolean checkPerssion(Context context, String permission) {
        int permissionState = ContextCompat.checkSelfPermission(context, permission);
        // Returns false right after sending the request. The user's answer arrives later through
        // the Activity's permission-result callback with request code 123.
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            // Both branches send an identical request, so the rationale check does not change what
            // happens.
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {

                //没有权限，弹出权限（被拒绝）不再提醒的处理
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 123);

            } else {
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 123);
            }
            return false;
        }
        return true;
    }
}
