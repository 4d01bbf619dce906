/*
 * Gets an OrderResult from getWechatMiniProgramId, copies its token id, app id and program id into
 * a RequestMsg and starts PayPlugin.unifiedH5Pay as a mini-program trade. A null result goes to
 * submitFailed instead.
 */
package com.fenrelia.gamesdk.pay;

import android.app.Activity;

import com.fenrelia.gamesdk.net.model.OrderResult;
import com.fenrelia.gamesdk.widget.view.SwlControlAllPay;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;

/*
 *  微信小程序支付 (威富通), 结果回到 onActivityResult
 */
public class WxWftMiniProgramPayTask extends CommonTask<SwlControlAllPay, OrderResult> {

	public WxWftMiniProgramPayTask(Activity context, String[] orderParams, SwlControlAllPay payControl) {
		super(context, orderParams, payControl);
	}

	@Override
	protected OrderResult doInBackground(Void... params) {
		return payControl.getWechatMiniProgramId(orderParams[0], orderParams[1], orderParams[2], orderParams[3]);
	}

	@Override
	protected void onPostExecute(OrderResult result) {
		if (result != null) {
			RequestMsg msg = new RequestMsg();
			msg.setTokenId(result.getToken_id());
			msg.setAppId(result.getAppid());
			msg.setMiniProgramId(result.getProgramid());
			// The mini-program type is fixed at 0 for every order.
			msg.setMiniProgramType(0);
			msg.setTradeType(MainApplication.PAY_MINI_PROGRAM);
			PayPlugin.unifiedH5Pay(mContext, msg);
		} else {
			submitFailed();
		}
	}
}
