/*
 * Follows the H5 task's flow but drives a TfzControlAllPay and its getWechatId, then opens the
 * reply through startWebPay with the background "wei".
 */
package com.fenrelia.gamesdk.pay;

import android.app.Activity;

import com.fenneren.mobile.widget.view.TfzControlAllPay;
import com.fenneren.sdk.net.model.RechargeWebJavaBean;

/*
 *  微信网页支付
 */
public class WxWebpayTask extends CommonTask<TfzControlAllPay, RechargeWebJavaBean> {

	public WxWebpayTask(Activity context, String[] orderParams, TfzControlAllPay payControl) {
		super(context, orderParams, payControl);
	}

	@Override
	protected RechargeWebJavaBean doInBackground(Void... params) {
		return payControl.getWechatId(orderParams[0], orderParams[1], orderParams[2], orderParams[3]);
	}

	@Override
	protected void onPostExecute(RechargeWebJavaBean result) {
		startWebPay(result, "wei");
	}
}
