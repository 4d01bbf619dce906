package com.fenneren.game.sdk.asynctask;

import com.fenneren.mobile.widget.view.TfzControlAllPay;
import com.fenneren.sdk.net.model.OrderResult;

/*
 *  微信小程序支付
 */
public class WxWftMiniProgramPayTask extends CommonTask<Void,OrderResult> {


    public WxWftMiniProgramPayTask(String[] orderParams, TfzControlAllPay payControl, BaseResult baseResult) {
        super(orderParams, payControl, baseResult);
    }

    @Override
    protected OrderResult doInBackground(Void... params) {
        // Runs on a background thread; orderParams needs at least four entries and payControl must
        // be non-null.
        return payControl.getWechatMiniProgramId(orderParams[0],orderParams[1],orderParams[2],orderParams[3]);
    }

    @Override
    String getDoType() {
        // Callback tag that tells this task's result apart.
        return "sdk_minipay_wx";
    }
}
