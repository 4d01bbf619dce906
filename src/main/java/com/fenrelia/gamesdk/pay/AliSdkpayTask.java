/*
 * Fetches an order string from getAlipayId off the UI thread, then hands it to the pay control's
 * alipay method on the UI thread.
 */
package com.fenrelia.gamesdk.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.fenrelia.gamesdk.widget.view.SwlControlAllPay;

/*
 *  支付宝SDK支付, 结果以消息11回到支付界面
 */
public class AliSdkpayTask extends CommonTask<SwlControlAllPay, String> {

	public AliSdkpayTask(Activity context, String[] orderParams, SwlControlAllPay payControl) {
		super(context, orderParams, payControl);
	}

	@Override
	protected String doInBackground(Void... params) {
		return payControl.getAlipayId(orderParams[0], orderParams[1], orderParams[2], orderParams[3]);
	}

	@Override
	protected void onPostExecute(String orderString) {
		// A null or empty order string means the order failed, so submitFailed shows a toast and
		// closes the activity.
		if (!TextUtils.isEmpty(orderString)) {
			payControl.alipay(9001, orderString);
		} else {
			submitFailed();
		}
	}
}
