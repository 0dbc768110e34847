package com.pribenix.carmaster.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /** The versionName from the manifest, or null if the package is not found. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
