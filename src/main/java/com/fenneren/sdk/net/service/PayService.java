/*
 * Builds signed form-style POST requests for the SDK's recharge and platform-flag calls and turns
 * the server replies into result objects or raw strings. Each method takes a timestamp and
 * computes an MD5 signature from a key-derived string plus that timestamp (or from request
 * fields). It then appends the order or lookup fields and posts through the inherited
 * callHttpRequestAndResponse. Replies come back in one of three ways: mapped by reflection through
 * JsonUtility and ReflectionUtils, read field by field with JSONObject, or returned unparsed. The
 * lazily created singleton is the only state; the methods keep nothing between calls.
 */
package com.fenneren.sdk.net.service;

import static com.fenrelia.gamesdk.net.service.BaseService.encodeParam;

import android.util.Log;

import com.fenneren.mobile.TfzPlatform;
import com.fenneren.sdk.net.HttpCallResult;
import com.fenneren.sdk.net.HttpUtility;
import com.fenneren.sdk.net.model.HeepayInfo;
import com.fenneren.sdk.net.model.OrderResult;
import com.fenneren.sdk.net.model.RechargeWebJavaBean;
import com.fenneren.sdk.net.utilss.MD5;
import com.fenneren.sdk.net.utilss.json.JsonUtility;
import com.fenneren.sdk.net.utilss.reflection.ReflectionUtils;

import org.json.JSONObject;

public class PayService extends BaseService{
    /**
     * Holds the single instance that getInstance hands out; it stays null until the first call.
     */
    private static PayService mInstance;
    
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PayService getInstance() {
        if (mInstance == null) {
            mInstance = new PayService();
        }
        return mInstance;
    }

	/**
	 * Requests a payment order with action do=heepay_upmp and returns the parsed reply. It returns
	 * null when the body is null or does not start with an opening brace.
	 */
	public RechargeWebJavaBean UpmpUpload(String type, String reserved,
			String serverId, String cost, String userName, String agentId, String corpsId,
			String ext, String placeid) throws Exception {
		// This is a millisecond value, used both inside the signature and as the time field so the
		// server can recompute the sign. For example, with type "1" the signature is the MD5 of
		// the formatted key string with "1" inserted, followed by the millisecond digits.
		long timemillis = System.currentTimeMillis();

		// Only userName and ext pass through encodeParam; type, serverId, cost, agentId, corpsId
		// and placeid are appended unchanged, so they must not contain '&' or '='.
		String param = "sign=" + MD5.getMD5String(String.format("<SIGN_KEY_PART_1>#%s#<SIGN_KEY_PART_2>", type) + timemillis)
				//type=1;cost=10(元);serverid=游戏服务器id;ext=透传参数;placeid=平台id 参数
				+ "&do=heepay_upmp&appid=" + type + "&serverid=" + serverId + "&os=android&paymoney=" + cost 
				+ "&username=" + encodeParam(userName) + "&agentid=" + agentId 
				+ "&corpsid=" + corpsId + "&ext=" + encodeParam(ext) + "&placeid=" + placeid
				+ "&time=" + timemillis;
		HttpCallResult rs = callHttpRequestAndResponse("https://sdkapi.example/pay/sdk/index.php", "utf8", param,
				HttpUtility.HttpMethod.POST);
		Log.i("915", "BASE_PAY_URL : https://sdkapi.example/pay/sdk/index.php");
		Log.i("915", "parameter : " +param);
		Log.i("915", "result.result : " +rs.result);
		
		// The check runs before transformsException and the mapper, so a body such as an HTML
		// error page or an empty reply gives null instead of a parse attempt.
		if (rs.result == null || !rs.result.startsWith("{")) {
			return null;
		}
		// The inherited transformsException acts on the call result before mapping; anything it
		// throws leaves through throws Exception.
		transformsException(rs);
		// Maps the JSON object onto the type that ReflectionUtils discovers for
		// RechargeWebJavaBean.
		RechargeWebJavaBean webPay = JsonUtility
				.createStrongObjectFromJSON(
						ReflectionUtils.discoverType(RechargeWebJavaBean.class),
						rs.result);
		return webPay;
	}

    /**
     * Follows the same flow and fields as UpmpUpload with action do=sdk_heepay_alipay. It also
     * returns null on a null body or a body that is not a JSON object.
     */
    public RechargeWebJavaBean alipayUpload(String type, String reserved,
            String serverId, String cost, String userName, String agentId, String corpsId,
            String ext, String placeId) throws Exception {
        long timemillis = System.currentTimeMillis();

        
        String param = "sign=" + MD5.getMD5String(String.format("<SIGN_KEY_PART_1>#%s#<SIGN_KEY_PART_2>", type) + timemillis)
                //type=1;cost=10(元);serverid=游戏服务器id;ext=透传参数;placeid=平台id 参数
                + "&do=sdk_heepay_alipay&appid=" + type + "&serverid=" + serverId + "&os=android&paymoney=" + cost 
                + "&username=" + encodeParam(userName) + "&agentid=" + agentId 
                + "&corpsid=" + corpsId + "&ext=" + encodeParam(ext) + "&placeid=" + placeId
                + "&time=" + timemillis;
        HttpCallResult rs = callHttpRequestAndResponse("https://sdkapi.example/pay/sdk/index.php", "utf8", param,
                HttpUtility.HttpMethod.POST);
        Log.i("915", "BASE_PAY_URL : https://sdkapi.example/pay/sdk/index.php");
        Log.i("915", "parameter : " +param);
        Log.i("915", "result.result : " +rs.result);
        if (rs.result == null || !rs.result.startsWith("{")) {
            return null;
        }
        transformsException(rs);
        RechargeWebJavaBean webPay = JsonUtility
                .createStrongObjectFromJSON(
                        ReflectionUtils.discoverType(RechargeWebJavaBean.class),
                        rs.result);
        return webPay;
    }

	/**
	 * 拿到当前第三方平台的标识
	 * 
	 * @param gameId
	 * @param platformName
	 * @param uid
	 */
    public String getChargePlatformFlag(String gameId, String platformName, String uid, String agentid, String siteid) {
        // This is in seconds, unlike the millisecond stamps in the order uploads; for example,
        // 12345678 ms becomes 12345. The signature and the time field both use this same value.
        long timemillis = System.currentTimeMillis() / 1000;
        // The signature is the MD5 of gameId, the time and platformName joined in that order with
        // no separators. uid, agentid and siteid are sent but are not part of the signature.
        String param = "sign=" + MD5.getMD5String(gameId+timemillis+platformName)
                + "&do=pay&appid=" + gameId + "&platform=" + platformName
                + "&time=" + timemillis + "&uname=" + uid + "&agent_id=" + agentid + "&site_id=" + siteid;

        HttpCallResult rs = callHttpRequestAndResponse("https://sdkapi.example/user/state.php", "utf8", param,
                HttpUtility.HttpMethod.POST);

        Log.i("915", "BASE_PLATFORMSTATE : https://sdkapi.example/user/state.php");
        Log.i("915", "parameter : " +param);
        Log.i("915", "result.result : " +rs.result);

        // Returns the raw body with no null check, no transformsException call and no parsing; the
        // caller must interpret it.
        return rs.result;
    }
	
	/**
	 * Login counterpart of getChargePlatformFlag, with the same seconds-based signature over
	 * gameId, time and platformName. It uses action do=login, sends no user name, and returns the
	 * raw body.
	 */
	public String getLoginPlatformFlag(String gameId,String platformName, String agentid, String siteid) {
		long timemillis = System.currentTimeMillis() / 1000;
		String param = "sign=" + MD5.getMD5String(gameId+timemillis+platformName)
						+ "&do=login&appid=" + gameId + "&platform=" + platformName
						+ "&time=" + timemillis + "&agent_id=" + agentid + "&site_id=" + siteid;
				
				
		Log.i("915", "parameter : " +param);
		Log.i("915", "BASE_PLATFORMSTATE : https://sdkapi.example/user/state.php");

		HttpCallResult rs = callHttpRequestAndResponse("https://sdkapi.example/user/state.php", "utf8", param,
                HttpUtility.HttpMethod.POST);
		Log.i("915", "BASE_PLATFORMSTATE : https://sdkapi.example/user/state.php");
		Log.i("915", "parameter : " +param);
		Log.i("915", "result.result : " +rs.result);
		return rs.result;
	}
	
	/**
	 * Asks for the result of order orid with action do=getorderresult and returns the reply parsed
	 * as an int.
	 */
	public int getPayResult(String orid) throws Exception {
        long timemillis = System.currentTimeMillis();
		// the sign key is used here without filling in the placeholder
		String param = "sign=" + MD5.getMD5String("<SIGN_KEY_PART_1>#%s#<SIGN_KEY_PART_2>" + timemillis)
						+ "&time=" + timemillis
						+"&do=getorderresult"
						+"&orderid="
						+orid;
		HttpCallResult rs = callHttpRequestAndResponse("https://sdkapi.example/user/sdk_passport.php", "utf8", param,
				HttpUtility.HttpMethod.POST);

        Log.i("915", "BASE_URL : https://sdkapi.example/user/sdk_passport.php");
        Log.i("915", "parameter : " +param);
        Log.i("915", "result.result : " +rs.result);

        // After transformsException, the body must be a plain integer: "1" gives 1, while a JSON
        // body or a null body makes Integer.parseInt throw NumberFormatException out of this
        // method.
        transformsException(rs);
		return Integer.parseInt(rs.result);
		
	}

    /**
     * Requests an order id for a channel, with no timestamp. The signature is the MD5 of "appID=",
     * "channelID=" and "extension=" joined directly to their values, followed by appKey. For appID
     * 7, channelID 3 and clientUid u, that is MD5("appID=7channelID=3extension=u" + appKey).
     * appKey goes only into the signature, and the raw body is returned.
     */
    public String getThirdOrderId(String appID, String appKey, String channelID, String clientUid){
        Log.i("tfz", "---getThirdOrderId--- : ");
        String param = "sign=" + MD5.getMD5String("appID=" + appID
                        + "channelID=" + channelID
                        + "extension=" + clientUid
                        + appKey)
                        + "&appID=" + appID
                        + "&channelID=" + channelID
                        + "&extension=" + clientUid;


        Log.i("tfz", "parameter : " +param);

        HttpCallResult rs = callHttpRequestAndResponse("https://sdkapi.example/pay/sdk/getOrderID.php", "utf8", param,
                HttpUtility.HttpMethod.POST);
        Log.i("tfz", "HttpCallResult : " +rs.state +"  " +rs.result);

        Log.i("tfz", "result.result : " +rs.result);

        return rs.result;
    }


    /**
     * Posts do=wft_wx with flag 1 and money to a separate endpoint from the order uploads. It
     * reads the uid from the TfzPlatform singleton, so that platform must already hold a user. The
     * raw body is returned without logging or checks.
     */
    public String getWxPayWay(String appId, String money) {
        long timemillis = System.currentTimeMillis();

        String param = "sign=" + MD5.getMD5String(String.format("<SIGN_KEY_PART_1>#%s#<SIGN_KEY_PART_2>", appId) + timemillis)
                + "&do=wft_wx&uid=" + TfzPlatform.getInstance().tfzGetUid()
                + "&flag=" + 1
                + "&appId=" + appId
                + "&money=" + money;


        HttpCallResult rs = callHttpRequestAndResponse("https://sdkapi.example/pay/p_change.php", "utf8", param,
                HttpUtility.HttpMethod.POST);

        return rs.result;
    }

    /**
     * Uses action do=sdk_heepay_wx and maps the reply onto HeepayInfo. There is no null or brace
     * check before transformsException and the mapper, so a non-JSON body reaches the mapper.
     */
    public HeepayInfo heepayWechatUpload(String type, String reserved,
                                            String serverId, String cost, String userName, String agentId, String corpsId,
                                            String ext, String placeId) throws Exception {
        long timemillis = System.currentTimeMillis();

        String param = "sign=" + MD5.getMD5String(String.format("<SIGN_KEY_PART_1>#%s#<SIGN_KEY_PART_2>", type) + timemillis)
                //type=1;cost=10(元);serverid=游戏服务器id;ext=透传参数;placeid=平台id 参数
                + "&do=sdk_heepay_wx&appid=" + type + "&serverid=" + serverId + "&os=android&paymoney=" + cost
                + "&username=" + encodeParam(userName) + "&agentid=" + agentId
                + "&corpsid=" + corpsId + "&ext=" + encodeParam(ext) + "&placeid=" + placeId
                + "&time=" + timemillis;

        Log.i("swl", "parameter : " +param);
        HttpCallResult rs = callHttpRequestAndResponse("https://sdkapi.example/pay/sdk/index.php", "utf8", param,
                HttpUtility.HttpMethod.POST);
        Log.i("swl", "result.result : " +rs.result);
        Log.i("swl", "result.state : " +rs.state);

        transformsException(rs);
        HeepayInfo webPay = JsonUtility
                .createStrongObjectFromJSON(
                        ReflectionUtils.discoverType(HeepayInfo.class),
                        rs.result);
        return webPay;
    }

    /**
     * Uses action do=wx_h5 and builds the bean by hand from JSONObject instead of by reflection.
     * The JSONObject constructor throws when the body is not a JSON object.
     */
    public RechargeWebJavaBean wechatH5Upload(String type, String reserved,
                                              String serverId, String cost, String userName, String agentId, String corpsId,
                                              String ext, String placeId) throws Exception {
        long timemillis = System.currentTimeMillis();

        String param = "sign=" + MD5.getMD5String(String.format("<SIGN_KEY_PART_1>#%s#<SIGN_KEY_PART_2>", type) + timemillis)
                //type=1;cost=10(元);serverid=游戏服务器id;ext=透传参数;placeid=平台id 参数
                + "&do=wx_h5&appid=" + type + "&serverid=" + serverId + "&os=android&paymoney=" + cost
                + "&username=" + encodeParam(userName) + "&agentid=" + agentId
                + "&corpsid=" + corpsId + "&ext=" + encodeParam(ext) + "&placeid=" + placeId
                + "&time=" + timemillis;
        HttpCallResult rs = callHttpRequestAndResponse("https://sdkapi.example/pay/sdk/index.php", "utf8", param,
                HttpUtility.HttpMethod.POST);
        RechargeWebJavaBean webPay = new RechargeWebJavaBean();
        JSONObject jsonObject = new JSONObject(rs.result);
        // optInt gives 0 when ret is missing or not numeric. The optString calls with a null
        // fallback leave msg, orderid and pay_url null when absent, so check pay_url before using
        // it.
        webPay.setRet(jsonObject.optInt("ret"));
        webPay.setMsg(jsonObject.optString("msg", null));
        webPay.setOrderid(jsonObject.optString("orderid", null));
        webPay.setPay_url(jsonObject.optString("pay_url", null));
        return webPay;
    }

    /**
     * Uses action do=sdk_minipay_wx and maps the reply onto OrderResult, with neither a format
     * check nor transformsException before mapping.
     */
    public OrderResult wechatMiniProgramUpload(String type, String reserved,
                                              String serverId, String cost, String userName, String agentId, String corpsId,
                                              String ext, String placeId) throws Exception {
        long timemillis = System.currentTimeMillis();

        String param = "sign=" + MD5.getMD5String(String.format("<SIGN_KEY_PART_1>#%s#<SIGN_KEY_PART_2>", type) + timemillis)
                //type=1;cost=10(元);serverid=游戏服务器id;ext=透传参数;placeid=平台id 参数
                + "&do=sdk_minipay_wx&appid=" + type + "&serverid=" + serverId + "&os=android&paymoney=" + cost
                + "&username=" + encodeParam(userName) + "&agentid=" + agentId
                + "&corpsid=" + corpsId + "&ext=" + encodeParam(ext) + "&placeid=" + placeId
                + "&time=" + timemillis;
        HttpCallResult rs = callHttpRequestAndResponse("https://sdkapi.example/pay/sdk/index.php", "utf8", param,
                HttpUtility.HttpMethod.POST);

        Log.i("wechatMiniProgramUpload", "BASE_PAY_URL : https://sdkapi.example/pay/sdk/index.php");
        Log.i("wechatMiniProgramUpload", "parameter : " +param);
        Log.i("wechatMiniProgramUpload", "result.result : " +rs.result);

        OrderResult webOrder = JsonUtility
                .createStrongObjectFromJSON(
                        ReflectionUtils.discoverType(OrderResult.class),
                        rs.result);

        return webOrder;
    }

    /**
     * Uses action do=wap_xw and does the same manual field mapping as wechatH5Upload, plus logging
     * of the request and reply.
     */
    public RechargeWebJavaBean wechatUpload(String type, String reserved,
                                            String serverId, String cost, String userName, String agentId, String corpsId,
                                            String ext, String placeId) throws Exception {
        long timemillis = System.currentTimeMillis();

        String param = "sign=" + MD5.getMD5String(String.format("<SIGN_KEY_PART_1>#%s#<SIGN_KEY_PART_2>", type) + timemillis)
                //type=1;cost=10(元);serverid=游戏服务器id;ext=透传参数;placeid=平台id 参数
                + "&do=wap_xw&appid=" + type + "&serverid=" + serverId + "&os=android&paymoney=" + cost
                + "&username=" + encodeParam(userName) + "&agentid=" + agentId
                + "&corpsid=" + corpsId + "&ext=" + encodeParam(ext) + "&placeid=" + placeId
                + "&time=" + timemillis;
        HttpCallResult rs = callHttpRequestAndResponse("https://sdkapi.example/pay/sdk/index.php", "utf8", param,
                HttpUtility.HttpMethod.POST);

        Log.i("915", "BASE_PAY_URL : https://sdkapi.example/pay/sdk/index.php");
        Log.i("915", "parameter : " + param);
        Log.i("915", "result.result : " + rs.result);
        RechargeWebJavaBean webPay = new RechargeWebJavaBean();
        JSONObject jsonObject = new JSONObject(rs.result);
        webPay.setRet(jsonObject.optInt("ret"));
        webPay.setMsg(jsonObject.optString("msg", null));
        webPay.setOrderid(jsonObject.optString("orderid", null));
        webPay.setPay_url(jsonObject.optString("pay_url", null));
        return webPay;
    }

    /**
     * Uses action do=wft_wx, the same action as getWxPayWay but with the full order field set on
     * the order endpoint. The reply is passed through transformsException and then mapped onto
     * OrderResult.
     */
    public OrderResult wechatwftUpload(String type, String reserved,
                                            String serverId, String cost, String userName, String agentId, String corpsId,
                                            String ext, String placeId) throws Exception {
        long timemillis = System.currentTimeMillis();

        String param = "sign=" + MD5.getMD5String(String.format("<SIGN_KEY_PART_1>#%s#<SIGN_KEY_PART_2>", type) + timemillis)
                //type=1;cost=10(元);serverid=游戏服务器id;ext=透传参数;placeid=平台id 参数
                + "&do=wft_wx&appid=" + type + "&serverid=" + serverId + "&os=android&paymoney=" + cost
                + "&username=" + encodeParam(userName) + "&agentid=" + agentId
                + "&corpsid=" + corpsId + "&ext=" + encodeParam(ext) + "&placeid=" + placeId
                + "&time=" + timemillis;

        Log.i("swl", "parameter : " + param);
        HttpCallResult rs = callHttpRequestAndResponse("https://sdkapi.example/pay/sdk/index.php", "utf8", param,
                HttpUtility.HttpMethod.POST);

        // Logs the HttpCallResult object rather than its result text, so the output depends on
        // that class's toString.
        Log.i("swl", "result.result : " + rs);
        transformsException(rs);
        OrderResult webPay = JsonUtility
                .createStrongObjectFromJSON(
                        ReflectionUtils.discoverType(OrderResult.class),
                        rs.result);
        return webPay;
    }
}
