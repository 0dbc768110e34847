/*
 * Pairs a version string with a list of BannerAdBean entries through plain getters and setters,
 * with no other logic.
 */
package com.pribenix.carmaster.models.bean.mainpager;

import com.pribenix.carmaster.models.BannerAdBean;
import com.pribenix.carmaster.models.BaseBean;

import java.util.List;

public class HomeAdBean extends BaseBean{

    private String homeAdListVersion;
    /**
     * The setter keeps the caller's list reference rather than a copy, so later edits to that list
     * show through getHomeAdList; the field is null until set.
     */
    private List<BannerAdBean> homeAdList;

    public String getHomeAdListVersion() {
        return homeAdListVersion;
    }

    public void setHomeAdListVersion(String homeAdListVersion) {
        this.homeAdListVersion = homeAdListVersion;
    }

    public List<BannerAdBean> getHomeAdList() {
        return homeAdList;
    }

    public void setHomeAdList(List<BannerAdBean> homeAdList) {
        this.homeAdList = homeAdList;
    }

}
