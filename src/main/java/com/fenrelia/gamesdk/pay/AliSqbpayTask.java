package com.fenrelia.gamesdk.pay;

import android.app.Activity;

import com.fenrelia.gamesdk.widget.view.SwlControlAllPay;
import com.fenneren.sdk.net.model.RechargeWebJavaBean;

/*
 *  收钱吧支付宝网页支付
 */
public class AliSqbpayTask extends CommonTask<SwlControlAllPay, RechargeWebJavaBean> {

	public AliSqbpayTask(Activity context, String[] strParmas, SwlControlAllPay payControl) {
		super(context, strParmas, payControl);
	}

	@Override
	protected RechargeWebJavaBean doInBackground(Void... params) {
		return payControl.getSqbAliPayId(strParmas[0], strParmas[1], strParmas[2], strParmas[3]);
	}

	@Override
	protected void onPostExecute(RechargeWebJavaBean result) {
		startWebPay(result, "alipay");
	}
}
