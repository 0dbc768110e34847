/*
 * Holds a read-only status and message; when unset, status is 0 and the message is null.
 */
package com.pribenix.carmaster.models;

/**
 * 验证码返回数据实体
 */
public class CodeBean extends BaseBean {
    private int status;
    private String statusMessage;

    public int getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
