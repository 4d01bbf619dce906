package com.fenrelia.gamesdk.pay;

import android.app.Activity;

import com.fenrelia.gamesdk.widget.view.SwlControlAllPay;
import com.fenneren.sdk.net.model.RechargeWebJavaBean;

/*
 *  微信h5支付 (h5收银台)
 */
public class WxWebH5payTask extends CommonTask<SwlControlAllPay, RechargeWebJavaBean> {

	public WxWebH5payTask(Activity context, String[] strParmas, SwlControlAllPay payControl) {
		super(context, strParmas, payControl);
	}

	@Override
	protected RechargeWebJavaBean doInBackground(Void... params) {
		return payControl.getWechatH5Id(strParmas[0], strParmas[1], strParmas[2], strParmas[3]);
	}

	@Override
	protected void onPostExecute(RechargeWebJavaBean result) {
		startWebPay(result, "wei");
	}
}
