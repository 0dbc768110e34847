/*
 * A read-only record of an id, a name, a picture URL, a minimum and maximum price, and a unit. All
 * are kept as strings, so callers must parse the prices before comparing or computing with them.
 */
package com.pribenix.carmaster.models.carinfo;

import com.pribenix.carmaster.models.BaseBean;

/**
 * 车系实体
 */
public class CarSeriesInfoBean extends BaseBean {
    private String id;
    private String name;
    private String picUrl;
    private String minPrice;
    private String maxPrice;
    private String unit;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getUnit() {
        return unit;
    }
}
