/*
 * Converts between JSON and objects with one shared Gson instance. json2Bean logs any parse
 * failure and returns null, while fromJson lets Gson's exceptions reach the caller.
 */
package com.pribenix.carmaster.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static Gson gson = new Gson();

    /** Null for null or unparsable input. */
    public static <T> T json2Bean(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtils.e(e.toString());
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
