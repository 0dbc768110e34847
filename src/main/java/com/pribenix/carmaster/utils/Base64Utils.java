/*
 * Converts strings to and from Base64 using Apache Commons Codec. It maps null or empty input to
 * an empty string.
 */
package com.pribenix.carmaster.utils;

import android.text.TextUtils;

import org.apache.commons.codec.binary.Base64;

/**
 * 描述：Base64 编解码
 */

public class Base64Utils {

    private static Base64 mBase64 = new Base64();

    public static String encode(String data) {
        // getBytes and new String both use the platform default charset.
        if(!TextUtils.isEmpty(data)) return new String(mBase64.encode(data.getBytes()));
        else return "";
    }

    public static String decode(String data) {
        if(!TextUtils.isEmpty(data)) return new String(mBase64.decode(data.getBytes()));
        else return "";
    }
}
