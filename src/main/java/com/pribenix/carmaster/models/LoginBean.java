/*
 * Holds a read-only status, message, city id and token. With getters only, status defaults to 0
 * and the strings to null.
 */
package com.pribenix.carmaster.models;

/**
 * 登录返回数据实体
 */
public class LoginBean extends BaseBean {
    private int status;
    private String statusMessage;
    private String cityId;
    private String token;

    public int getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getCityId() {
        return cityId;
    }

    public String getToken() {
        return token;
    }
}
