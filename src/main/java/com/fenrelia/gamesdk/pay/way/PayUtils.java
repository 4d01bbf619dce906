/*
 * Fetches the pay channel code for the current app id on a background thread, then acts on it on
 * the UI thread. Only PAYWAY_IPAY is acted on here: it starts an IPaypayTask. Any other code, a
 * null result, or an exception from that task shows the coin payment view instead. The other
 * PAYWAY_ constants are the string codes a server result may hold.
 */
package com.fenrelia.gamesdk.pay.way;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenrelia.gamesdk.SanWuLingCallBackListener;
import com.fenrelia.gamesdk.net.service.PayService;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.pay.IPaypayTask;
import com.fenrelia.gamesdk.widget.SwlChangeCenterView;
import com.fenrelia.gamesdk.widget.view.SwlViewID;

public class PayUtils {
	
	public static final String PAYWAY_WFTPAY = "1";
	public static final String PAYWAY_WEBPAY = "2";
	public static final String PAYWAY_SQBALIPAY = "3";
	public static final String PAYWAY_ALIPAY = "4";
	public static final String PAYWAY_IPAY = "5";	//ipay
	public static final String PAYWAY_OTHER = "6";
	public static final String PAYWAY_WECHAT_H5 = "7";
	public static final String PAYWAY_WECHAT_WFT_MINIPROGRAM = "8";
	public static final String PAYWAY_WECHAT_ZGYT ="9";
	public static final String PAYWAY_HEEPAY="0";

	public static void doPay(final Context ctx, final SanWuLingCallBackListener.OnPayProcessListener listener) {
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String result = new PayService().getPayWay(SwlBaseInfo.gAppId);
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				
				// TextUtils.equals returns false when result is null and the constant is not, so a
				// failed lookup falls through to the coin view in the else branch.
				if(TextUtils.equals(result, PAYWAY_IPAY)){
					try {
						new IPaypayTask(ctx, listener).execute();
					} catch (Exception e) {
						SwlChangeCenterView.toShowView(ctx, -1, SwlViewID.PAY_FOR_COIN_VIEW_ID);
					}
				}else{
					SwlChangeCenterView.toShowView(ctx, -1, SwlViewID.PAY_FOR_COIN_VIEW_ID);
				}
			}
		};
		// AsyncTask.execute has to be called on the main thread, so doPay must be called from
		// there as well.
		task.execute();
	}

}
