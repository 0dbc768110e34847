/*
 * Holds one colour option for a car model: exterior and interior names, picture strings and Rbg
 * strings, plus a carGoodsId, each behind a plain getter and setter.
 */
package com.pribenix.carmaster.models.carinfo;

public class CarModelColorBean {

    private String extName;
    private String extPicUrl;//色值图片
    private String intName;
    private String extRbg;
    private String intPicUrl;
    private String intRbg;
    /**
     * carGoodsId is stored per colour entry, not per model, so two colours of one model can carry
     * different ids; like every field here it is null until set.
     */
    private String carGoodsId;

    public String getExtName() {
        return extName;
    }

    public void setExtName(String extName) {
        this.extName = extName;
    }

    public String getExtPicUrl() {
        return extPicUrl;
    }

    public void setExtPicUrl(String extPicUrl) {
        this.extPicUrl = extPicUrl;
    }

    public String getIntName() {
        return intName;
    }

    public void setIntName(String intName) {
        this.intName = intName;
    }

    public String getExtRbg() {
        return extRbg;
    }

    public void setExtRbg(String extRbg) {
        this.extRbg = extRbg;
    }

    public String getIntPicUrl() {
        return intPicUrl;
    }

    public void setIntPicUrl(String intPicUrl) {
        this.intPicUrl = intPicUrl;
    }

    public String getIntRbg() {
        return intRbg;
    }

    public void setIntRbg(String intRbg) {
        this.intRbg = intRbg;
    }

    public String getCarGoodsId() {
        return carGoodsId;
    }

    public void setCarGoodsId(String carGoodsId) {
        this.carGoodsId = carGoodsId;
    }
}
