/*
 * Gets a web-pay order from getSqbAliPayId in the background, then opens it through startWebPay
 * with the background type "alipay"; startWebPay also handles a failed order.
 */
package com.fenrelia.gamesdk.pay;

import android.app.Activity;

import com.fenrelia.gamesdk.widget.view.SwlControlAllPay;
import com.fenneren.sdk.net.model.RechargeWebJavaBean;

/*
 *  收钱吧支付宝网页支付
 */
public class AliSqbpayTask extends CommonTask<SwlControlAllPay, RechargeWebJavaBean> {

	public AliSqbpayTask(Activity context, String[] orderParams, SwlControlAllPay payControl) {
		super(context, orderParams, payControl);
	}

	@Override
	protected RechargeWebJavaBean doInBackground(Void... params) {
		return payControl.getSqbAliPayId(orderParams[0], orderParams[1], orderParams[2], orderParams[3]);
	}

	@Override
	protected void onPostExecute(RechargeWebJavaBean result) {
		startWebPay(result, "alipay");
	}
}
