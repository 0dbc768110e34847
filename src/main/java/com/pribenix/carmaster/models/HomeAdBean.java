/*
 * Pairs the home ad list with its version string; both stay null until their setters run.
 */
package com.pribenix.carmaster.models;

import java.util.List;

/**
 * 首页数据实体
 */
public class HomeAdBean extends BaseBean {
    /**
     * Version is kept as a String, unlike the int version in HotBrandBean.
     */
    private String homeAdListVersion;

    public String getHomeAdListVersion() {
        return homeAdListVersion;
    }

    public void setHomeAdListVersion(String homeAdListVersion) {
        this.homeAdListVersion = homeAdListVersion;
    }

    private List<BannerAdBean> homeAdList;

    public List<BannerAdBean> getHomeAdList() {
        return homeAdList;
    }

    public void setHomeAdList(List<BannerAdBean> homeAdList) {
        this.homeAdList = homeAdList;
    }

}
