package com.fenrelia.gamesdk.pay;

import android.app.Activity;

import com.fenneren.mobile.widget.view.TfzControlAllPay;
import com.fenneren.sdk.net.model.RechargeWebJavaBean;

/*
 *  微信网页支付
 */
public class WxWebpayTask extends CommonTask<TfzControlAllPay, RechargeWebJavaBean> {

	public WxWebpayTask(Activity context, String[] strParmas, TfzControlAllPay payControl) {
		super(context, strParmas, payControl);
	}

	@Override
	protected RechargeWebJavaBean doInBackground(Void... params) {
		return payControl.getWechatId(strParmas[0], strParmas[1], strParmas[2], strParmas[3]);
	}

	@Override
	protected void onPostExecute(RechargeWebJavaBean result) {
		startWebPay(result, "wei");
	}
}
