/*
 * Creates and launches in-game payments. Each order method sends the game's app id and key from
 * SwlBaseInfo to a new PayService, along with the caller's server, amount, user and extra data and
 * the agent, corps and site ids read through a context. It returns the result, or null if the call
 * throws. The server order id is stored with setAlipayId, then read by upmpPay, which passes it to
 * UnionpayUtils, and by getAlipayOrderInfo, which puts it in the trade number. alipay hands an
 * already signed order string to SwlMobileSecurePayer, and results come back through the shared
 * Handler.
 */
package com.fenrelia.gamesdk.widget.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.fenrelia.gamesdk.alipay.SwlMobileSecurePayHelper;
import com.fenrelia.gamesdk.alipay.SwlMobileSecurePayer;
import com.fenrelia.gamesdk.log.Log;
import com.fenrelia.gamesdk.net.model.HeepayInfo;
import com.fenrelia.gamesdk.net.model.OrderResult;
import com.fenrelia.gamesdk.net.service.PayService;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.net.utilss.Rsa;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenrelia.gamesdk.utils.UnionpayUtils;
import com.fenrelia.gamesdk.widget.SwlTransferInfo;
import com.fenneren.game.sdk.connect.TfzConnectSDK;
import com.fenneren.mobile.base.CommonFunctionUtils;
import com.fenneren.sdk.net.model.RechargeWebJavaBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SwlControlAllPay {
	private final static String TAG = "TwControlAllPay";
	/**
	 * A static lock shared by every instance. upmpPay and alipay hold it while they build a helper
	 * and start a payment, so two launches never overlap, even from different objects.
	 */
	private static final Object object = new Object();
	/**
	 * The server order id. It must be set with setAlipayId before upmpPay or getAlipayOrderInfo
	 * run; otherwise those use null, and string concatenation turns that into the text "null"
	 * inside the trade number.
	 */
	private String mOrderId = null;
	private Context mContext = null;
	/**
	 * Receives payment results. setmHandler only affects later launches, because each launch reads
	 * this field when it starts.
	 */
	private Handler mHandler = null;
	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public String getAlipayId() {
		return mOrderId;
	}

	public void setAlipayId(String mOrderId) {
		this.mOrderId = mOrderId;
	}

	public SwlControlAllPay(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}

	/**
	 * Starts a UnionPay payment for mOrderId using the constructor's context. That context must be
	 * an Activity; otherwise the cast throws, and the exception is caught and shown as a
	 * remote-call-failed toast.
	 */
	public void upmpPay(Context context, int accessType) {
		synchronized (object) {
			SwlMobileSecurePayHelper mspHelper = new SwlMobileSecurePayHelper(
					mContext);
			mspHelper.setAllpayHandler(mHandler);
			try {
				UnionpayUtils.pay((Activity) mContext,mOrderId,"00");
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, TwUtils.addRInfo("string", "swl_remote_call_failed"), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Launches Alipay with rsa, which must already be a complete signed order string, passing
	 * mHandler and 11 to SwlMobileSecurePayer.pay. A non-Activity context fails the cast and ends
	 * in the same remote-call-failed toast as upmpPay.
	 */
	public void alipay(int accessType,String rsa) {
		synchronized (object) {
			SwlMobileSecurePayHelper mspHelper = new SwlMobileSecurePayHelper(mContext);
			mspHelper.setAllpayHandler(mHandler);
			try {
				SwlMobileSecurePayer msp = new SwlMobileSecurePayer();
				msp.pay(rsa,mHandler,11,(Activity)mContext);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, TwUtils.addRInfo("string", "swl_remote_call_failed"),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	/*
	 * create the order info. 创建订单信息
	 */
	public String getAlipayOrderInfo(Context context, SwlTransferInfo info,
			OrderResult result) {
		// Builds key="value" pairs joined by "&". For example, with app id A and order id B,
		// out_trade_no becomes "A_B". Both partner and seller_id are filled from
		// result.getPartnerid().
		String trade_no = SwlBaseInfo.gAppId + "_" + mOrderId;

		// 合作商户ID
		String strOrderInfo = "partner=" + "\"" + result.getPartnerid() + "\"";
		strOrderInfo += "&";

		// 收款支付宝账号
		strOrderInfo += "seller_id=" + "\"" + result.getPartnerid() + "\"";
		strOrderInfo += "&";

		// 商户网站订单系统订单号
		strOrderInfo += "out_trade_no=" + "\"" + trade_no + "\"";
		strOrderInfo += "&";

		// 商品名称
		strOrderInfo += "subject=" + "\"" + "虚拟币购买" + "\"";
		strOrderInfo += "&";
		
		// 商品详情
		strOrderInfo += "body=" + "\""
				+ info.getValueByKey("payDescription") + ":"
				+ info.getValueByKey("productCount") + "\"";
		// total_fee is not taken from info or result but from TfzConnectSDK's current pay params,
		// so it reflects whatever price was last set there.
		strOrderInfo += "&";

		// 商品金额
		strOrderInfo += "total_fee=" + "\""
				+ TfzConnectSDK.getInstance().getPayParams().getPrice() + "\"";
		strOrderInfo += "&";

		// 服务器异步通知页面路径
		strOrderInfo += "notify_url=" + "\""+result.getNotify_url() + "\"";
		strOrderInfo += "&";

		// 接口名称， 固定值
		strOrderInfo += "service=" + "\"mobile.securitypay.pay\"";
		strOrderInfo += "&";

		// 支付类型， 固定值
		strOrderInfo += "payment_type=" + "\"1\"";
		strOrderInfo += "&";

		// 参数编码， 固定值
		strOrderInfo += "_input_charset=" + "\"utf-8\"";

		// 设置未付款交易的超时时间：30分钟
		strOrderInfo += "&it_b_pay=" + "\"30m\"";
		strOrderInfo += "&";

		// 支付完成后跳转的页面路径
		strOrderInfo += "return_url=\"m.alipay.com\"";

		// This logs the complete unsigned order string.
		Log.i(TAG, "alipay getOrderInfo:" + strOrderInfo);
		return strOrderInfo;
	}

	/**
	 * Returns a pair in the same quoted key="value" form that getAlipayOrderInfo uses.
	 */
	public String getSignType() {
		return "sign_type=" + "\"RSA\"";
	}

	/**
	 * Returns Rsa.sign's signature of content under the key held in privateKey.
	 */
	public String sign(String signType, String content) {
		String privateKey = "YOUR_RSA_PRIVATE_KEY";
		return Rsa.sign(content, privateKey);
	}
	/**
	 * Asks the server to create an Alipay order and returns its raw response string, or null if
	 * the request throws. Unlike setAlipayId, this overload does not change mOrderId.
	 */
	public String getAlipayId(final String serverId,final String payMoney,final String userName, final String ext) {
		String result = null;
		String appId =SwlBaseInfo.gAppId;
		String appKey = SwlBaseInfo.gAppKey;
		PayService mPayService = new PayService();
		try {
			result = mPayService.alipayUpload(appId, appKey, serverId, payMoney,userName,
					CommonFunctionUtils.getAgentId(mContext),
					com.fenrelia.gamesdk.base.CommonFunctionUtils.getCorpsId(mContext),
					ext, CommonFunctionUtils.getSiteId(mContext));
		} catch (Exception exc) {
			Log.e(TAG, "getAlipayId exc:" + exc.toString());
			exc.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Requests a UnionPay order. des is sent in the position the other order methods use for ext.
	 * Returns null if the request throws.
	 */
	public OrderResult getUpmpOrderInfo(final String serverId,final String payMoney,final String userName, final String des) {
		OrderResult result = null;
		String appId =SwlBaseInfo.gAppId;
		String appKey = SwlBaseInfo.gAppKey;
		PayService mPayService = new PayService();
		try {
			result = mPayService.UpmpUpload(appId, appKey, serverId, payMoney,userName,
					CommonFunctionUtils.getAgentId(mContext),
					com.fenrelia.gamesdk.base.CommonFunctionUtils.getCorpsId(mContext),
					des, CommonFunctionUtils.getSiteId(mContext));
		} catch (Exception exc) {
			Log.e(TAG, "getUpmpOrderInfo exc:" + exc.toString());
			exc.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Requests a WeChat order as an OrderResult, or null if the request throws.
	 */
	public OrderResult getWechatId(final String serverId,final String payMoney,final String userName, final String ext) {
		OrderResult result = null;
		String appId =SwlBaseInfo.gAppId;
		String appKey = SwlBaseInfo.gAppKey;
		PayService mPayService = new PayService();
		try {
			result = mPayService.wechatUpload(appId, appKey, serverId, payMoney,userName,
					CommonFunctionUtils.getAgentId(mContext),
					com.fenrelia.gamesdk.base.CommonFunctionUtils.getCorpsId(mContext),
					ext, CommonFunctionUtils.getSiteId(mContext));
		} catch (Exception exc) {
			Log.e(TAG, "getAlipayId exc:" + exc.toString());
			exc.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Requests an Alipay order through sqbAlipayUpload and parses the JSON reply into a
	 * RechargeWebJavaBean. It returns null when the request throws or the reply is not valid JSON.
	 */
	public RechargeWebJavaBean getSqbAliPayId(final String serverId,
			final String payMoney, final String userName,
			final String ext) {
		String result = null;
		String appId = SwlBaseInfo.gAppId;
		String appKey = SwlBaseInfo.gAppKey;
		PayService mPayService = new PayService();
		try {
			result = mPayService.sqbAlipayUpload(appId, appKey, serverId, payMoney,
					userName,
					CommonFunctionUtils.getAgentId(mContext),
					com.fenrelia.gamesdk.base.CommonFunctionUtils.getCorpsId(mContext),
					ext, CommonFunctionUtils.getSiteId(mContext));
		} catch (Exception exc) {
			Log.e(TAG, "getAlipayId exc:" + exc.toString());
			exc.printStackTrace();
		}

		// 下单失败时没有可解析的结果
		if (result == null) {
			return null;
		}

		RechargeWebJavaBean bean = null;
		try {
			bean = new RechargeWebJavaBean();
			// Missing keys fall back to defaults. For example, {"ret":1,"orderid":"x"} yields ret
			// 1, orderid "x", and empty msg and pay_url; a reply with no ret yields -1.
			JSONObject object = new JSONObject(result);
			bean.setMsg(object.optString("msg", ""));
			bean.setOrderid(object.optString("orderid", ""));
			bean.setPay_url(object.optString("pay_url", ""));
			bean.setRet(object.optInt("ret", -1));
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}

		return bean;
	}
	
	/**
	 * Requests a Heepay WeChat order, or null if the request throws.
	 */
	public HeepayInfo heepayWechatUpload(final String serverId,final String payMoney,final String userName, final String ext) {
		HeepayInfo result = null;
		String appId =SwlBaseInfo.gAppId;
		String appKey = SwlBaseInfo.gAppKey;
		PayService mPayService = new PayService();
		try {
			result = mPayService.heepayWechatUpload(appId, appKey, serverId, payMoney,userName,
					CommonFunctionUtils.getAgentId(mContext),
					com.fenrelia.gamesdk.base.CommonFunctionUtils.getCorpsId(mContext),
					ext, CommonFunctionUtils.getSiteId(mContext));
		} catch (Exception exc) {
			Log.e(TAG, "getAlipayId exc:" + exc.toString());
			exc.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 微信h5支付接入
	 * @param serverId   玩家游戏区服ID
	 * @param payMoney   支付金额
	 * @param userName   玩家帐号
	 * @param ext        附加信息
	 * @return 下单结果，失败时为null
	 */
	public RechargeWebJavaBean getWechatH5Id(final String serverId,
			final String payMoney, final String userName,
			final String ext) {
		RechargeWebJavaBean bean = null;
		String appId = SwlBaseInfo.gAppId;
		String appKey = SwlBaseInfo.gAppKey;
		PayService mPayService = new PayService();
		try {
			// The ids here are read through the global SwlBaseInfo.gContext rather than the
			// constructor's mContext, so that global must be set before this runs.
			bean = mPayService.wechatH5Upload(appId, appKey, serverId, payMoney,
					userName,
					CommonFunctionUtils.getAgentId(SwlBaseInfo.gContext),
					com.fenrelia.gamesdk.base.CommonFunctionUtils.getCorpsId(SwlBaseInfo.gContext),
					ext, CommonFunctionUtils.getSiteId(SwlBaseInfo.gContext));
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}
	
	/**
	 * 微信小程序支付接入
	 * @param serverId   玩家游戏区服ID
	 * @param payMoney   支付金额
	 * @param userName   玩家帐号
	 * @param ext        附加信息
	 * @return 下单结果，失败时为null
	 */
	public OrderResult getWechatMiniProgramId(final String serverId,
			final String payMoney, final String userName,
			final String ext) {
		OrderResult bean = null;
		String appId = SwlBaseInfo.gAppId;
		String appKey = SwlBaseInfo.gAppKey;
		PayService mPayService = new PayService();
		try {
			// Like getWechatH5Id, this reads the ids through SwlBaseInfo.gContext and returns null
			// if the request throws.
			bean = mPayService.wechatMiniProgramUpload(appId, appKey, serverId, payMoney,
					userName,
					CommonFunctionUtils.getAgentId(SwlBaseInfo.gContext),
					com.fenrelia.gamesdk.base.CommonFunctionUtils.getCorpsId(SwlBaseInfo.gContext),
					ext, CommonFunctionUtils.getSiteId(SwlBaseInfo.gContext));
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}
}
