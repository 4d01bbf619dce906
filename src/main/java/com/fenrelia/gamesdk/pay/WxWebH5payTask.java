/*
 * Fetches a web-pay order from getWechatH5Id in the background and opens it through startWebPay
 * with the background "wei"; a failed order is handled there by submitFailed.
 */
package com.fenrelia.gamesdk.pay;

import android.app.Activity;

import com.fenrelia.gamesdk.widget.view.SwlControlAllPay;
import com.fenneren.sdk.net.model.RechargeWebJavaBean;

/*
 *  微信h5支付 (h5收银台)
 */
public class WxWebH5payTask extends CommonTask<SwlControlAllPay, RechargeWebJavaBean> {

	public WxWebH5payTask(Activity context, String[] orderParams, SwlControlAllPay payControl) {
		super(context, orderParams, payControl);
	}

	@Override
	protected RechargeWebJavaBean doInBackground(Void... params) {
		return payControl.getWechatH5Id(orderParams[0], orderParams[1], orderParams[2], orderParams[3]);
	}

	@Override
	protected void onPostExecute(RechargeWebJavaBean result) {
		startWebPay(result, "wei");
	}
}
