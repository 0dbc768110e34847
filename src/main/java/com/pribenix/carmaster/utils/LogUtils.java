/*
 * Writes info and error messages to the Android log under one fixed tag; one error variant takes
 * the caller's own tag.
 */
package com.pribenix.carmaster.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "carmaster";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
