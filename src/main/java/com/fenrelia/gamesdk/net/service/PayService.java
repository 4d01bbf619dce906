/*
 * Builds signed form-encoded POST requests to a payment backend for several pay channels and
 * returns what the server sends back. Each request takes the current time in milliseconds. It
 * MD5-hashes SIGN_FORMAT with the product ID filled in, followed by that time, and sends both as
 * sign and time. The shared callHttpRequestAndResponse then posts the form. Order calls go to
 * PAY_URL, the result poll goes to LOGIN_URL, and channel-order queries go to PAY_WAY_URL. The
 * result is returned raw, mapped into OrderResult or HeepayInfo through JsonUtility, or read field
 * by field with JSONObject. The only fields are static constants, so calls share no state and may
 * come in any order.
 */
package com.fenrelia.gamesdk.net.service;

import android.util.Log;

import com.fenrelia.gamesdk.SwlAPI;
import com.fenrelia.gamesdk.net.model.HeepayInfo;
import com.fenrelia.gamesdk.net.model.OrderResult;
import com.fenrelia.gamesdk.net.net.HttpCallResult;
import com.fenrelia.gamesdk.net.net.HttpUtility;
import com.fenrelia.gamesdk.net.utilss.MD5;
import com.fenrelia.gamesdk.net.utilss.json.JsonUtility;
import com.fenrelia.gamesdk.net.utilss.reflection.ReflectionUtils;
import com.fenneren.sdk.net.model.RechargeWebJavaBean;

import org.json.JSONObject;

/**
 * 付款服务类
 * 
 */
public class PayService extends BaseService {

	// 签名格式, %s 为产品ID
	private static final String SIGN_FORMAT = "SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX";

	/**
	 * Endpoint for every order-creation call; the do parameter picks the channel, such as alipay,
	 * unionpay, wft_wx, wx_h5 or sdk_heepay_wx.
	 */
	private static final String PAY_URL = "https://sdkapi.gamesdk.example/pay/sdk/index.php";

	/**
	 * Used only by getPayResult, to poll an order's outcome.
	 */
	private static final String LOGIN_URL = "https://sdkapi.gamesdk.example/user/sdk_passport.php";

	/**
	 * Used by the three channel-order queries; their requests carry the uid from the SwlAPI
	 * singleton.
	 */
	private static final String PAY_WAY_URL = "https://sdkapi.gamesdk.example/pay/p_change.php";

	/**
	 * 获取支付宝充值订单
	 * 
	 * @param appId
	 *            :产品ID
	 * @param appKey
	 *            :产品key
	 * @param serverId
	 *            :区服ID
	 * @param money
	 *            :充值金额
	 * @param username
	 *            :渠道账号
	 * @param agentId
	 *            :渠道ID
	 * @param corpsId
	 *            :公司ID
	 * @param ext
	 *            :扩展信息
	 * @param placeId
	 *            :游戏对应的平台ID
	 * @return 充值订单
	 * @throws Exception
	 */
	public String alipayUpload(String appId, String appKey, String serverId,
			String money, String username, String agentId, String corpsId,
			String ext, String placeId) throws Exception {
		// 签名
		Log.i("paysdk", "alipayUpload--");
		// The same millisecond value goes into the hash and into the time field, so both must come
		// from this one read.
		long dateLong = System.currentTimeMillis();
		// For appId 1001 and time 1700000000000, the hashed text is
		// SIGN_KEY_PREFIX#1001#SIGN_KEY_SUFFIX1700000000000.
		String sign = MD5.getMD5String(String.format(SIGN_FORMAT, appId)
				+ dateLong);
		// Only username and ext pass through encodeParam; the other values are joined in as given.
		// In this channel the ext value is sent under the orderid key.
		String parameter = "sign=" + sign + "&do=alipay&appid=" + appId
				+ "&serverid=" + serverId + "&os=android&paymoney=" + money
				+ "&username=" + encodeParam(username) + "&agentid=" + agentId + "&orderid="
				+ encodeParam(ext) + "&placeid=" + placeId + "&time=" + dateLong;

		Log.i("swl", "alipayUpload--parameter : " + parameter);
		// The body is posted as UTF-8 form data to the order endpoint.
		HttpCallResult response = callHttpRequestAndResponse(
				PAY_URL, "utf8", parameter,
				HttpUtility.HttpMethod.POST);

		Log.i("swl", "alipayUpload--result.result : " + response.result);
		// Only a body whose first characters are {"ret is parsed; any other body gives null to the
		// caller.
		if (response != null && response.result.startsWith("{\"ret")) {
			JSONObject json = new JSONObject(response.result);
			// optString returns an empty string, not null, when the orderString key is missing.
			String result = json.optString("orderString");
			return result;
		} else {
			return null;
		}
	}

	/**
	 * 获取银联充值订单
	 * 
	 * @param appId
	 * @param appKey
	 * @param serverId
	 * @param money
	 * @param username
	 * @param agentId
	 * @param corpsId
	 * @param ext
	 * @param placeId
	 * @return
	 * @throws Exception
	 */
	public OrderResult UpmpUpload(String appId, String appKey,
			String serverId, String money, String username, String agentId,
			String corpsId, String ext, String placeId) throws Exception {

		// 签名
		long dateLong = System.currentTimeMillis();
		// The signature is made the same way as in alipayUpload, but here it is sent with
		// do=unionpay.
		String sign = MD5.getMD5String(String.format(SIGN_FORMAT, appId)
				+ dateLong);
		// Unlike alipayUpload, this call sends corpsid and passes ext under its own ext key.
		String parameters = "sign="
				+ sign
				+ "&do=unionpay&appid="
				+ appId
				+ "&serverid="
				+ serverId
				+ "&os=android&paymoney="
				+ money
				+ "&username="
				+ encodeParam(username)
				+ "&agentid="
				+ agentId
				+ "&corpsid="
				+ corpsId
				+ "&ext="
				+ encodeParam(ext)
				+ "&placeid=" + placeId + "&time=" + dateLong;

		// 扫描下单
		HttpCallResult response = callHttpRequestAndResponse(
				PAY_URL, "utf8", parameters,
				HttpUtility.HttpMethod.POST);

		// This runs on the response before the body is parsed, so whatever checks it makes apply
		// before OrderResult is built.
		transformsException(response);

		// The JSON body is mapped onto the type that ReflectionUtils finds for OrderResult.
		OrderResult orderResult = JsonUtility
				.createStrongObjectFromJSON(
						ReflectionUtils.discoverType(OrderResult.class),
						response.result);

		return orderResult;
	}

	/**
	 * 获取充值结果
	 * 
	 * @param orderId
	 *            :服务器订单ID
	 * @return 服务器返回的结果码
	 */
	public int getPayResult(String orderId) throws Exception {
		// The sign hashes the raw SIGN_FORMAT with %s still in it, because there is no product ID
		// here. The time must still match the time field.
		long dateLong = System.currentTimeMillis();
		// 此处签名直接使用未格式化的签名格式串
		String sign = MD5.getMD5String(SIGN_FORMAT
				+ dateLong);
		// The order is named only by orderid; no appid or username is sent.
		String parameter = "sign=" + sign + "&time=" + dateLong
				+ "&do=getorderresult&orderid=" + orderId;
		HttpCallResult response = callHttpRequestAndResponse(
				LOGIN_URL, "utf8", parameter,
				HttpUtility.HttpMethod.POST);
		transformsException(response);
		// The body must be a bare integer; any other text makes parseInt throw
		// NumberFormatException.
		return Integer.parseInt(response.result);
	}

	/**
	 * 微信充值
	 * 
	 * @param appId
	 * @param appKey
	 * @param serverId
	 * @param money
	 * @param username
	 * @param agentId
	 * @param corpsId
	 * @param ext
	 * @param placeId
	 * @return
	 * @throws Exception
	 */
	public OrderResult wechatUpload(String appId, String appKey,
			String serverId, String money, String username, String agentId,
			String corpsId, String ext, String placeId) throws Exception {

		// 签名
		long dateLong = System.currentTimeMillis();
		// The signing scheme is the same as in the other order calls; only do=wft_wx sets this
		// channel apart.
		String sign = MD5.getMD5String(String.format(SIGN_FORMAT, appId)
				+ dateLong);

		// The field layout is the same as in UpmpUpload, with do=wft_wx.
		String parameters = "sign="
				+ sign
				+ "&do=wft_wx&appid="
				+ appId
				+ "&serverid="
				+ serverId
				+ "&os=android&paymoney="
				+ money
				+ "&username="
				+ encodeParam(username)
				+ "&agentid="
				+ agentId
				+ "&corpsid="
				+ corpsId
				+ "&ext="
				+ encodeParam(ext)
				+ "&placeid=" + placeId + "&time=" + dateLong;
		Log.i("swl", "parameter : " + parameters);
		// 扫描下单
		HttpCallResult response = callHttpRequestAndResponse(
				PAY_URL, "utf8", parameters,
				HttpUtility.HttpMethod.POST);
		Log.i("swl", "result.result : " + response);
		// The response is checked before it is parsed, as in UpmpUpload.
		transformsException(response);
		OrderResult orderResult = JsonUtility
				.createStrongObjectFromJSON(
						ReflectionUtils.discoverType(OrderResult.class),
						response.result);

		return orderResult;
	}

	/**
	 * 收钱吧支付宝
	 * 
	 * @param appId
	 * @param appKey
	 * @param serverId
	 * @param money
	 * @param username
	 * @param agentId
	 * @param corpsId
	 * @param ext
	 * @param placeId
	 * @return
	 * @throws Exception
	 */
	public String sqbAlipayUpload(String appId, String appKey,
			String serverId, String money, String username, String agentId,
			String corpsId, String ext, String placeId) throws Exception {

		// 签名
		long dateLong = System.currentTimeMillis();
		// The signature is built the same way as for every other appId-based request.
		String sign = MD5.getMD5String(String.format(SIGN_FORMAT, appId)
				+ dateLong);

		// It is the same form as in wechatUpload, with do=sdk_sqb_alipay.
		String parameters = "sign=" + sign + "&do=sdk_sqb_alipay&appid="
				+ appId + "&serverid=" + serverId
				+ "&os=android&paymoney=" + money + "&username=" + encodeParam(username)
				+ "&agentid=" + agentId + "&corpsid=" + corpsId + "&ext="
				+ encodeParam(ext) + "&placeid=" + placeId + "&time=" + dateLong;
		Log.i("swl", "parameter : " + parameters);
		// 扫描下单
		HttpCallResult response = callHttpRequestAndResponse(
				PAY_URL, "utf8", parameters,
				HttpUtility.HttpMethod.POST);
		Log.i("swl", "result.result : " + response);
		transformsException(response);

		// The caller gets the raw response body, not a parsed object.
		return response.result;
	}

	/**
	 * 爱贝支付
	 * 
	 * @param appId
	 * @param appKey
	 * @param serverId
	 * @param money
	 * @param username
	 * @param agentId
	 * @param corpsId
	 * @param ext
	 * @param placeId
	 * @return
	 * @throws Exception
	 */
	public String ipayPayUpload(String appId, String appKey,
			String serverId, String money, String username, String agentId,
			String corpsId, String ext, String placeId) throws Exception {

		// 签名
		long dateLong = System.currentTimeMillis();
		// The signing is the same as above, using the current timestamp.
		String sign = MD5.getMD5String(String.format(SIGN_FORMAT, appId)
				+ dateLong);

		// It is the same form again, with do=sdk_iapppay_pay.
		String parameters = "sign=" + sign + "&do=sdk_iapppay_pay&appid="
				+ appId + "&serverid=" + serverId
				+ "&os=android&paymoney=" + money + "&username=" + encodeParam(username)
				+ "&agentid=" + agentId + "&corpsid=" + corpsId + "&ext="
				+ encodeParam(ext) + "&placeid=" + placeId + "&time=" + dateLong;
		Log.i("爱贝支付", "parameter : " + parameters);
		// 扫描下单
		HttpCallResult response = callHttpRequestAndResponse(
				PAY_URL, "utf8", parameters,
				HttpUtility.HttpMethod.POST);
		Log.i("swl", "result.result : " + response);
		transformsException(response);

		// As in sqbAlipayUpload, the body is returned unparsed after the response check.
		return response.result;
	}

	/**
	 * 微信h5支付(h5收银台)
	 * 
	 * @param appId
	 * @param appKey
	 * @param serverId
	 * @param money
	 * @param username
	 * @param agentId
	 * @param corpsId
	 * @param ext
	 * @param placeId
	 * @return
	 * @throws Exception
	 */
	public RechargeWebJavaBean wechatH5Upload(String appId, String appKey,
			String serverId, String money, String username, String agentId,
			String corpsId, String ext, String placeId) throws Exception {

		// 签名
		long dateLong = System.currentTimeMillis();
		// The signature covers appId and the timestamp, as for the other order calls.
		String sign = MD5.getMD5String(String.format(SIGN_FORMAT, appId)
				+ dateLong);

		// The field layout is the same as the other channels, with do=wx_h5.
		String parameters = "sign="
				+ sign
				+ "&do=wx_h5&appid="
				+ appId
				+ "&serverid="
				+ serverId
				+ "&os=android&paymoney="
				+ money
				+ "&username="
				+ encodeParam(username)
				+ "&agentid="
				+ agentId
				+ "&corpsid="
				+ corpsId
				+ "&ext="
				+ encodeParam(ext)
				+ "&placeid=" + placeId + "&time=" + dateLong;
		// 获取h5支付链接
		HttpCallResult response = callHttpRequestAndResponse(
				PAY_URL, "utf8", parameters,
				HttpUtility.HttpMethod.POST);

		Log.i("915", "BASE_PAY_URL : " + PAY_URL);
		Log.i("915", "parameter : " + parameters);
		Log.i("915", "result.result : " + response.result);

		// The bean is filled by hand from the JSON rather than through JsonUtility.
		RechargeWebJavaBean rechargeWebJavaBean = new RechargeWebJavaBean();
		// transformsException is not called here; a body that is not JSON makes this constructor
		// throw JSONException.
		JSONObject jsonObject = new JSONObject(response.result);

		// A missing ret becomes 0.
		rechargeWebJavaBean.setRet(jsonObject.optInt("ret"));
		// Passing null as the fallback keeps a missing msg, orderid or pay_url as null instead of
		// an empty string.
		rechargeWebJavaBean.setMsg(jsonObject.optString("msg", null));
		rechargeWebJavaBean.setOrderid(jsonObject.optString("orderid", null));
		rechargeWebJavaBean.setPay_url(jsonObject.optString("pay_url", null));

		return rechargeWebJavaBean;
	}


	/**
	 * 微信小程序支付
	 * 
	 * @param appId
	 * @param appKey
	 * @param serverId
	 * @param money
	 * @param username
	 * @param agentId
	 * @param corpsId
	 * @param ext
	 * @param placeId
	 * @return
	 * @throws Exception
	 */
	public OrderResult wechatMiniProgramUpload(String appId, String appKey,
											   String serverId, String money, String username, String agentId,
											   String corpsId, String ext, String placeId) throws Exception {

		// 签名
		long dateLong = System.currentTimeMillis();
		// The signature is made in the same way, with do=sdk_minipay_wx.
		String sign = MD5.getMD5String(String.format(SIGN_FORMAT, appId)
				+ dateLong);

		// This form has the same fields as wechatUpload, with only the do value changed.
		String parameters = "sign="
				+ sign
				+ "&do=sdk_minipay_wx&appid="
				+ appId
				+ "&serverid="
				+ serverId
				+ "&os=android&paymoney="
				+ money
				+ "&username="
				+ encodeParam(username)
				+ "&agentid="
				+ agentId
				+ "&corpsid="
				+ corpsId
				+ "&ext="
				+ encodeParam(ext)
				+ "&placeid=" + placeId + "&time=" + dateLong;
		// 下单
		HttpCallResult response = callHttpRequestAndResponse(
				PAY_URL, "utf8", parameters,
				HttpUtility.HttpMethod.POST);

		Log.i("wechatMiniProgramUpload", "BASE_PAY_URL : " + PAY_URL);
		Log.i("wechatMiniProgramUpload", "parameter : " + parameters);
		Log.i("wechatMiniProgramUpload", "result.result : " + response.result);

		// The body is mapped straight to OrderResult, with no transformsException call first.
		OrderResult orderResult = JsonUtility
				.createStrongObjectFromJSON(
						ReflectionUtils.discoverType(OrderResult.class),
						response.result);

		return orderResult;
	}

	/**
	 * 获取后台支付通道的顺序
	 * 
	 * @param appId
	 * @return
	 */
	public String getPayWay(String appId) {
		// The channel-order query signs with appId too, yet the form sends neither appid nor time.
		long dateLong = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(SIGN_FORMAT, appId)
				+ dateLong);
		// The user is named by the uid from the SwlAPI singleton, so that uid must already be set.
		String parameters = "sign=" + sign + "&do=payway&uid="
				+ SwlAPI.getInstance().swlGetUid();
		// 获取渠道顺序
		HttpCallResult response = callHttpRequestAndResponse(
				PAY_WAY_URL, "utf8", parameters,
				HttpUtility.HttpMethod.POST);
		// The raw body is returned as is, and its format is left to the caller.
		return response.result;
	}

	/**
	 * 获取微信后台支付通道
	 * 
	 * @param appId
	 * @param money
	 * @return
	 */
	public String getWxPayWay(String appId, String money) {
		long dateLong = System.currentTimeMillis();
		// The signature is the same as in getPayWay.
		String sign = MD5.getMD5String(String.format(SIGN_FORMAT, appId)
				+ dateLong);
		// This query adds flag=1, appId and money to the uid.
		String parameters = "sign=" + sign + "&do=wft_wx&uid="
				+ SwlAPI.getInstance().swlGetUid() + "&flag=1"
				+ "&appId=" + appId + "&money=" + money;
		// 获取渠道顺序
		HttpCallResult response = callHttpRequestAndResponse(
				PAY_WAY_URL, "utf8", parameters,
				HttpUtility.HttpMethod.POST);
		return response.result;
	}

	/**
	 * 获取支付宝后台支付通道
	 * 
	 * @param appId
	 * @return
	 */
	public String getAliPayWay(String appId) {
		long dateLong = System.currentTimeMillis();
		// The signature is the same as in getPayWay.
		String sign = MD5.getMD5String(String.format(SIGN_FORMAT, appId)
				+ dateLong);
		// The form matches getPayWay except for do=alipay.
		String parameters = "sign=" + sign + "&do=alipay&uid="
				+ SwlAPI.getInstance().swlGetUid();
		// 获取渠道顺序
		HttpCallResult response = callHttpRequestAndResponse(
				PAY_WAY_URL, "utf8", parameters,
				HttpUtility.HttpMethod.POST);
		return response.result;
	}

	/**
	 * 汇付微信
	 * 
	 * @throws Exception
	 */
	public HeepayInfo heepayWechatUpload(String appId, String appKey,
			String serverId, String money, String username, String agentId,
			String corpsId, String ext, String placeId) throws Exception {

		// 签名
		long dateLong = System.currentTimeMillis();
		// The signature is made as in the other order calls.
		String sign = MD5.getMD5String(String.format(SIGN_FORMAT, appId)
				+ dateLong);

		// The field layout is the same as wechatUpload, with do=sdk_heepay_wx.
		String parameters = "sign="
				+ sign
				+ "&do=sdk_heepay_wx&appid="
				+ appId
				+ "&serverid="
				+ serverId
				+ "&os=android&paymoney="
				+ money
				+ "&username="
				+ encodeParam(username)
				+ "&agentid="
				+ agentId
				+ "&corpsid="
				+ corpsId
				+ "&ext="
				+ encodeParam(ext)
				+ "&placeid=" + placeId + "&time=" + dateLong;
		Log.i("swl", "parameter : " + parameters);
		// 扫描下单
		HttpCallResult response = callHttpRequestAndResponse(
				PAY_URL, "utf8", parameters,
				HttpUtility.HttpMethod.POST);
		Log.i("swl", "result.result : " + response.result);
		Log.i("swl", "result.state : " + response.state);
		// The response is checked before the body is mapped to HeepayInfo.
		transformsException(response);
		// This uses the same JSON mapping as the OrderResult calls, but with HeepayInfo as the
		// target type.
		HeepayInfo heepayInfo = JsonUtility
				.createStrongObjectFromJSON(
						ReflectionUtils.discoverType(HeepayInfo.class),
						response.result);

		return heepayInfo;
	}

}
