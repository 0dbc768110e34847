package com.pribenix.carmaster.models.bean.mainpager;

import com.pribenix.carmaster.models.BaseBean;

import java.util.List;

/**
 * Holds the ad list with its version string. Both stay null until set, and the list is handed back
 * as stored, not copied.
 */
public class HomeAdBean extends BaseBean{

    private String homeAdListVersion;
    private List<HomeAdListBean> homeAdList;

    public String getHomeAdListVersion() {
        return homeAdListVersion;
    }

    public void setHomeAdListVersion(String homeAdListVersion) {
        this.homeAdListVersion = homeAdListVersion;
    }

    public List<HomeAdListBean> getHomeAdList() {
        return homeAdList;
    }

    public void setHomeAdList(List<HomeAdListBean> homeAdList) {
        this.homeAdList = homeAdList;
    }

}
