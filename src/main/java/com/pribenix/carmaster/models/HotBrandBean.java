/*
 * Pairs the hot brand list, as SortModel items, with an integer version; the getters return the
 * stored values unchanged.
 */
package com.pribenix.carmaster.models;

import com.pribenix.carmaster.views.sortlistview.SortModel;

import java.util.List;

public class HotBrandBean extends BaseBean {
    private List<SortModel> hotBrandList;
    /**
     * Primitive int, so a bean whose version was never set reports 0.
     */
    private int hotBrandListVersion;

    public void setHotBrandListVersion(int hotBrandListVersion) {
        this.hotBrandListVersion = hotBrandListVersion;
    }

    public List<SortModel> getHotBrandList() {
        return hotBrandList;
    }

    public void setHotBrandList(List<SortModel> hotBrandList) {
        this.hotBrandList = hotBrandList;
    }

    public int getHotBrandListVersion() {
        return hotBrandListVersion;
    }

}
