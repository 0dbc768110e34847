/*
 * Parses a raw payment result string of semicolon-separated key={value} parts into status, memo
 * and result values, and marks the payment successful when the status is "9000". Parsing happens
 * once in the constructor; the getters and toString only read what it stored.
 */
package com.pribenix.carmaster.models;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝接口返回数据实体
 */
public class PayResult {
    private String mResultStatus;
    private String memo;
    private String mResult;
    private boolean mPaySuc = false;
    /**
     * Package-visible table from status code strings to message text, filled once by the static
     * block when the class loads.
     */
    final static Map<String, String> sResultStatus = new HashMap<>();

    static {
        sResultStatus.put("9000", "操作成功");
        sResultStatus.put("4000", "系统异常");
        sResultStatus.put("4001", "数据格式不正确");
        sResultStatus.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
        sResultStatus.put("4004", "该用户已解除绑定");
        sResultStatus.put("4005", "绑定失败或没有绑定");
        sResultStatus.put("4006", "订单支付失败");
        sResultStatus.put("4010", "重新绑定账户");
        sResultStatus.put("6000", "支付服务正在进行升级操作");
        sResultStatus.put("6001", "用户中途取消支付操作");
        sResultStatus.put("7001", "网页支付失败");
    }

    public PayResult(String rawResult) {

        // For a null or empty input nothing is parsed: all three strings stay null and isPaySuc
        // returns false.
        if (!TextUtils.isEmpty(rawResult)) {
            String[] resultParams = rawResult.split(";");
            for (String resultParam : resultParams) {
                if (resultParam.startsWith("resultStatus")) {
                    mResultStatus = gatValue(resultParam, "resultStatus");
                }
                // Checked on every part after the status is read, so once a "9000" status is seen
                // the flag stays true.
                if (mResultStatus != null && "9000".equals(mResultStatus)) {
                    mPaySuc = true;
                }
                if (resultParam.startsWith("result")) {
                    mResult = gatValue(resultParam, "result");
                }
                if (resultParam.startsWith("memo")) {
                    memo = gatValue(resultParam, "memo");
                }
            }
        }
    }

    public boolean isPaySuc() {
        return mPaySuc;
    }

    @Override
    public String toString() {
        return "resultStatus={" + mResultStatus + "};memo={" + memo
                + "};result={" + mResult + "}";
    }

    /**
     * Returns the text between the first "key={" and the last "}"; for "memo={ok}" that is index 6
     * up to 8, giving "ok". A part with no closing brace makes substring throw.
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(),
                content.lastIndexOf("}"));
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return mResultStatus;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return mResult;
    }
}
