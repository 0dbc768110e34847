/*
 * Saves and loads a Weibo OAuth access token in private shared preferences under a single key.
 * Only the token string is stored, so other fields of Oauth2AccessToken are not kept between
 * reads.
 */
package com.pribenix.carmaster.wxapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 微博授权 token 的本地保存
 */
public class AccessTokenKeeper {

    private static final String PREFERENCES_NAME = "weibo_token";
    private static final String KEY_TOKEN = "access_token";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_TOKEN, token.getToken()).apply();
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        // With nothing saved, the token is set to the getString default instead of null, so
        // callers always get a token object.
        token.setToken(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(KEY_TOKEN, ""));
        return token;
    }
}
