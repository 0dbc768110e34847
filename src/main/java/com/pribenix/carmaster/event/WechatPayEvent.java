/*
 * Immutable holder for a payment outcome. It carries a success flag, a numeric pay code and the
 * HybridModel involved, all set once by the constructor and read through getters.
 */
package com.pribenix.carmaster.event;

import com.pribenix.carmaster.hybrid.HybridModel;

public class WechatPayEvent {

    private boolean mPaySuccess;

    private int mPayCode;

    private HybridModel mModel;

    public WechatPayEvent(boolean status, int payCode, HybridModel model) {
        mPaySuccess = status;
        mPayCode = payCode;
        mModel = model;
    }

    public HybridModel getHybridModel() {
        return mModel;
    }

    public boolean isPaySuccess() {
        return mPaySuccess;
    }

    public int getPayCode() {
        return mPayCode;
    }
}
