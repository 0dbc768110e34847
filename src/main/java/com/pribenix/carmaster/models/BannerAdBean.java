/*
 * Holds a picture URL, a title and a link URL. It has only getters, so nothing in this class sets
 * the fields; they stay null until filled from outside.
 */
package com.pribenix.carmaster.models;

/**
 * 首页广告实体
 */
public class BannerAdBean extends BaseBean {
    private String picUrl;
    private String title;
    private String linkUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
