package com.fenneren.game.sdk.asynctask;

import com.fenneren.mobile.widget.view.TfzControlAllPay;
import com.fenneren.sdk.net.model.HeepayInfo;

/*
 *  微信合作支付平台
 */
public class WxHeepayTask extends CommonTask<Void,HeepayInfo> {

    public WxHeepayTask(String[] strParmas, TfzControlAllPay payControl, BaseResult baseResult) {
        super(strParmas, payControl, baseResult);
    }

    @Override
    protected HeepayInfo doInBackground(Void... params) {
        // Runs off the UI thread; strParmas needs at least four entries and payControl must be
        // non-null.
        return payControl.heepayWechatUpload(strParmas[0], strParmas[1], strParmas[2], strParmas[3]);
    }

    @Override
    String getDoType() {
        return "sdk_heepay_wx";
    }
}
