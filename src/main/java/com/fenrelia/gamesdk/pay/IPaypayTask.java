/*
 * Places an order in the background with PayService.ipayPayUpload, reads the orderid from the JSON
 * reply on the UI thread and starts IAppPay with it. The order parameters are read from the shared
 * pay params and the user token when the task is built, so both must be set before then. Each
 * outcome reaches the listener through finishPay: 0 when IAppPay reports PAY_SUCCESS, and -150 for
 * any other result or a failed order.
 */
package com.fenrelia.gamesdk.pay;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.fenrelia.gamesdk.SanWuLingCallBackListener;
import com.fenrelia.gamesdk.log.Log;
import com.fenrelia.gamesdk.net.service.PayService;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenneren.game.sdk.TfzPayParams;
import com.fenneren.game.sdk.TfzSDK;
import com.fenneren.game.sdk.connect.TfzConnectSDK;
import com.fenneren.mobile.base.CommonFunctionUtils;
import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;

import org.json.JSONObject;

/*
 *  爱贝支付: 后台下单, 订单交给爱贝, 结果直接回调 listener (0 成功, -150 失败)
 */
public class IPaypayTask extends AsyncTask<Void, Void, String> {

	private static final String TAG = "IPaypayTask";
	private Context mContext;
	private SanWuLingCallBackListener.OnPayProcessListener mListener;
	private String[] orderParams;  // 支付参数 {serverId, price, userName, orderId}

	public IPaypayTask(Context context, SanWuLingCallBackListener.OnPayProcessListener listener) {
		this.mContext = context;
		this.mListener = listener;
		TfzPayParams payParams = TfzConnectSDK.getInstance().getPayParams();
		this.orderParams = new String[] { payParams.getServerId(),
				String.valueOf(payParams.getPrice()),
				TfzSDK.getInstance().getUToken().getUsername(),
				payParams.getOrderID() };
	}

	@Override
	protected String doInBackground(Void... params) {
		String result = null;
		try {
			// Any exception leaves result null, which onPostExecute treats as a failed order.
			result = new PayService().ipayPayUpload(SwlBaseInfo.gAppId, SwlBaseInfo.gAppKey,
					orderParams[0], orderParams[1], orderParams[2],
					CommonFunctionUtils.getAgentId(mContext),
					com.fenrelia.gamesdk.base.CommonFunctionUtils.getCorpsId(mContext),
					orderParams[3], CommonFunctionUtils.getSiteId(mContext));
		} catch (Exception e) {
			Log.e(TAG, "ipayPayUpload exc:" + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		String transId = null;
		try {
			// A null result, or text that is not a JSON object, throws here and is caught, which
			// leaves transId null.
			JSONObject object = new JSONObject(result);
			// optInt falls back to -1, so a reply without ret also has its orderid read; optString
			// returns null when orderid is missing.
			if (object.optInt("ret", -1) != 0) {
				transId = object.optString("orderid", null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (transId == null) {
			Toast.makeText(mContext, mContext.getString(TwUtils.addRInfo("string",
					"swl_failed_to_submit_data")), Toast.LENGTH_SHORT).show();
			finishPay(-150);
			return;
		}
		// mContext must be an Activity here, or the cast throws.
		IAppPay.startPay((Activity) mContext, transId, new IPayResultCallback() {
			@Override
			public void onPayResult(int resultCode, String signvalue, String resultInfo) {
				Log.i(TAG, "onPayResult " + resultCode + " " + resultInfo);
				finishPay(resultCode == IAppPay.PAY_SUCCESS ? 0 : -150);
			}
		});
	}

	private void finishPay(int code) {
		if (mListener != null) {
			mListener.sendEmptyMessage(code);
		}
	}
}
