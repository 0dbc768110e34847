/*
 * Carries one code string; SmsReceiver fills it with the digits matched in an SMS and posts it on
 * EventBus.
 */
package com.pribenix.carmaster.models;

/**
 * 短信中读取的验证码
 */
public class VerificationCodeBean extends BaseBean {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
