package com.fenneren.game.sdk.asynctask;

import com.fenneren.mobile.widget.view.TfzControlAllPay;
import com.fenneren.sdk.net.model.HeepayInfo;

/*
 *  微信合作支付平台
 */
public class WxHeepayTask extends CommonTask<Void,HeepayInfo> {

    public WxHeepayTask(String[] orderParams, TfzControlAllPay payControl, BaseResult baseResult) {
        super(orderParams, payControl, baseResult);
    }

    @Override
    protected HeepayInfo doInBackground(Void... params) {
        // Runs off the UI thread; orderParams needs at least four entries and payControl must be
        // non-null.
        return payControl.heepayWechatUpload(orderParams[0], orderParams[1], orderParams[2], orderParams[3]);
    }

    @Override
    String getDoType() {
        return "sdk_heepay_wx";
    }
}
