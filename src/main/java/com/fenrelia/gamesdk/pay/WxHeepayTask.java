/*
 * Places an order through heepayWechatUpload, then passes HeepayPlugin.pay a comma-joined string
 * of token id, agent id, agent bill id and 30. A null reply goes to submitFailed, and on success
 * the activity is left open.
 */
package com.fenrelia.gamesdk.pay;

import android.app.Activity;

import com.fenrelia.gamesdk.net.model.HeepayInfo;
import com.fenrelia.gamesdk.widget.view.SwlControlAllPay;
import com.heepay.plugin.api.HeepayPlugin;

/*
 *  微信合作支付平台 (汇付宝), 结果回到 onActivityResult
 */
public class WxHeepayTask extends CommonTask<SwlControlAllPay, HeepayInfo> {

	public WxHeepayTask(Activity context, String[] orderParams, SwlControlAllPay payControl) {
		super(context, orderParams, payControl);
	}

	@Override
	protected HeepayInfo doInBackground(Void... params) {
		return payControl.heepayWechatUpload(orderParams[0], orderParams[1], orderParams[2], orderParams[3]);
	}

	@Override
	protected void onPostExecute(HeepayInfo heepayInfo) {
		if (heepayInfo != null) {
			HeepayPlugin.pay(mContext, heepayInfo.getToken_id() + "," + heepayInfo.getAgent_id() + ","
					+ heepayInfo.getAgent_bill_id() + "," + "30");
		} else {
			submitFailed();
		}
	}
}
