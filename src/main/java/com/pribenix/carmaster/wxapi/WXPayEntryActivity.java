/*
 * Sends a WeChat Pay request and reports its outcome over EventBus. When launched with a
 * HybridModel extra, onCreate builds a PayReq from the model's data map and sends it. The result
 * comes back through the SDK to onResp, which posts a WechatPayEvent with a success flag and the
 * error code, then finishes. Pressing back before any response posts a failure with code -1, and
 * mSendStatus keeps back from posting a second event after a response.
 */
package com.pribenix.carmaster.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.base.BaseActivity;
import com.pribenix.carmaster.event.WechatPayEvent;
import com.pribenix.carmaster.hybrid.HybridModel;

import de.greenrobot.event.EventBus;

/**
 * 支付result页
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI mAPI;
    private HybridModel mModel;

    /**
     * 发送状态，初始为false
     */
    private boolean mSendStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wxentry_activity);
        mAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Lets the SDK route any response carried by the launching intent to this handler.
        mAPI.handleIntent(getIntent(), this);

        mModel = getIntent().getParcelableExtra(HybridModel.class.getName());
        // Without the model extra, no payment is sent and the activity only waits for responses.
        if (mModel != null) {
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = mModel.getData().get("partnerId");
            req.prepayId = mModel.getData().get("prepayId");
            req.nonceStr = mModel.getData().get("nonceStr");
            req.timeStamp = mModel.getData().get("timeStamp");
            req.packageValue = "Sign=WXPay";
            req.sign = mModel.getData().get("paySign");

            mAPI.sendReq(req);
        }

        mSendStatus = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it, then hands it to the SDK, which
        // is how a pay result reaching the running activity gets to onResp.
        setIntent(intent);
        mAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        mSendStatus = true;
        try {
            // Only ERR_OK counts as success; any other code is passed along in the failure event.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new WechatPayEvent(true, baseResp.errCode, mModel));
            } else {
                EventBus.getDefault().post(new WechatPayEvent(false, baseResp.errCode, mModel));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!mSendStatus) {
            EventBus.getDefault().post(new WechatPayEvent(false, -1, mModel));
        }
        super.onBackPressed();
    }
}
