/*
 * Holds five page link strings, each with a plain getter and setter and no default, so an unset
 * link reads as null.
 */
package com.pribenix.carmaster.models;

/**
 * H5页面链接数据实体
 */
public class Html5Bean extends BaseBean {
    /**
     * Field names use underscores and each accessor repeats that spelling, so renaming a field
     * means renaming its getter and setter to match.
     */
    private String car_detail_url;
    private String coupon_active_url;
    /**
     * coupons is a separate value from coupon_active_url; setting one leaves the other unchanged.
     */
    private String coupons;
    private String fund_bill_url;
    private String sysquestion_fund_bill;

    public String getCoupon_active_url() {
        return coupon_active_url;
    }

    public void setCoupon_active_url(String coupon_active_url) {
        this.coupon_active_url = coupon_active_url;
    }

    public String getFund_bill_url() {
        return fund_bill_url;
    }

    public void setFund_bill_url(String fund_bill_url) {
        this.fund_bill_url = fund_bill_url;
    }

    public String getSysquestion_fund_bill() {
        return sysquestion_fund_bill;
    }

    public void setSysquestion_fund_bill(String sysquestion_fund_bill) {
        this.sysquestion_fund_bill = sysquestion_fund_bill;
    }

    public String getCoupons() {
        return coupons;
    }

    public void setCoupons(String coupons) {
        this.coupons = coupons;
    }

    public String getCar_detail_url() {
        return car_detail_url;
    }

    public void setCar_detail_url(String car_detail_url) {
        this.car_detail_url = car_detail_url;
    }


}
