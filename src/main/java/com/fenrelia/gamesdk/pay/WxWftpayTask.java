/*
 * Gets an OrderResult from getWechatId and starts the com.switfpass PayPlugin's WAP trade with the
 * order's token and order id; a null result goes to submitFailed.
 */
package com.fenrelia.gamesdk.pay;

import android.app.Activity;

import com.fenrelia.gamesdk.net.model.OrderResult;
import com.fenrelia.gamesdk.widget.view.SwlControlAllPay;

/*
 *  威富通微信支付, 结果回到 onActivityResult
 */
public class WxWftpayTask extends CommonTask<SwlControlAllPay, OrderResult> {

	public WxWftpayTask(Activity context, String[] orderParams, SwlControlAllPay payControl) {
		super(context, orderParams, payControl);
	}

	@Override
	protected OrderResult doInBackground(Void... params) {
		return payControl.getWechatId(orderParams[0], orderParams[1], orderParams[2], orderParams[3]);
	}

	@Override
	protected void onPostExecute(OrderResult response) {
		if (response != null) {
			com.switfpass.pay.bean.RequestMsg msg = new com.switfpass.pay.bean.RequestMsg();
			// orderParams[1] must be an integer string, which is multiplied by 100: "6" gives 600,
			// and any other text makes Integer.valueOf throw.
			msg.setMoney(Integer.valueOf(orderParams[1]) * 100);
			msg.setTokenId(response.getToken_id());
			msg.setOutTradeNo(response.getOrderid());
			msg.setTradeType(com.switfpass.pay.MainApplication.PAY_WX_WAP);
			com.switfpass.pay.activity.PayPlugin.unifiedH5Pay(mContext, msg);
		} else {
			submitFailed();
		}
	}
}
