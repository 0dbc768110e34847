/*
 * Keeps a static reference to the Application, set in onCreate, and a user-info field shared
 * across screens. getInstance returns null before onCreate has run.
 */
package com.pribenix.carmaster.common.base;

import android.app.Application;

import com.pribenix.carmaster.models.myinfo.UserInfoBean;

/**
 * Holds the signed-in user's info for every screen.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    /**
     * This is held in memory only: it stays null until setUserInfo is called and is lost with the
     * process.
     */
    private UserInfoBean userInfo;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
