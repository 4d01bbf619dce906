/*
 * Base class for the pay tasks. Subclasses place the order in doInBackground, and on the UI thread
 * either hand the result to a payment SDK or call startWebPay or submitFailed. It holds the
 * activity, the four order parameters and the pay control it was built with.
 */
package com.fenrelia.gamesdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.fenrelia.gamesdk.activity.SwlWebReActivity;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenneren.sdk.net.model.RechargeWebJavaBean;

/**
 * 支付任务: 后台下单, UI线程把订单交给对应的支付方式
 */
abstract class CommonTask<C, T> extends AsyncTask<Void, Void, T> {

	protected Activity mContext;
	protected String[] orderParams;  // 支付参数 {serverId, price, userName, orderId}
	protected C payControl;

	CommonTask(Activity context, String[] orderParams, C payControl) {
		this.mContext = context;
		this.orderParams = orderParams;
		this.payControl = payControl;
	}

	/**
	 * 网页支付 (SwlWebReActivity), bg 为背景类型
	 */
	protected void startWebPay(RechargeWebJavaBean result, String bg) {
		// Web pay opens only when the reply has a msg, an orderid, a pay_url other than "" and a
		// ret other than 0; after launching SwlWebReActivity the current activity is finished.
		if (result != null && result.getMsg() != null
				&& result.getOrderid() != null && !"".equals(result.getPay_url())
				&& result.getRet() != 0) {
			Intent intent = new Intent(mContext, SwlWebReActivity.class);
			intent.putExtra("bg", bg);
			intent.putExtra("pay_url", result.getPay_url());
			mContext.startActivity(intent);
			mContext.finish();
		} else {
			submitFailed();
		}
	}

	/**
	 * 下单失败: 提示并关闭支付界面
	 */
	protected void submitFailed() {
		Toast.makeText(mContext, mContext.getString(TwUtils.addRInfo("string",
				"swl_failed_to_submit_data")), Toast.LENGTH_SHORT).show();
		// Every failed order ends the calling activity right after the toast is shown.
		mContext.finish();
	}
}
