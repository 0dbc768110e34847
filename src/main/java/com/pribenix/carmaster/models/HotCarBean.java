/*
 * Holds a list of HotCarListEntity items. getHotCarList returns the stored list itself, which is
 * null when it was never set.
 */
package com.pribenix.carmaster.models;

import java.util.List;

/**
 * 热门车型实体
 */
public class HotCarBean extends BaseBean {
    private List<HotCarListEntity> hotCarList;

    public List<HotCarListEntity> getHotCarList() {
        return hotCarList;
    }

    /**
     * Each entry holds an id, a name and a picture URL, all strings with getters only.
     */
    public static class HotCarListEntity {
        private String id;
        private String name;
        private String picUrl;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
