/*
 * Wraps the PayService order-upload calls for several payment channels, one method per channel.
 * Each method reads the app id and key from TfzBaseInfo and builds a new PayService. It then
 * passes the order fields along with the agent, corps and site ids that CommonFunctionUtils
 * derives from TfzBaseInfo.gContext. Any exception is caught and the method returns null, so
 * callers must treat null as failure. TfzBaseInfo must be filled in before any method is called.
 */
package com.fenneren.mobile.widget.view;

import com.fenneren.mobile.base.CommonFunctionUtils;
import com.fenneren.mobile.log.Log;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.sdk.net.model.HeepayInfo;
import com.fenneren.sdk.net.model.OrderResult;
import com.fenneren.sdk.net.model.RechargeWebJavaBean;
import com.fenneren.sdk.net.service.PayService;

public class TfzControlAllPay {
	private static final String TAG = "TwControlAllPay";

	/**
	 * Returns the alipayUpload result, or null when the call throws. The call runs on the caller's
	 * thread.
	 */
	public RechargeWebJavaBean getAlipayId(String appOrderId, String productId, String productDesc,String productType) {
		RechargeWebJavaBean recharge = null;
		// The globals are read on every call, so a change to them takes effect on the next
		// request.
		String appId = TfzBaseInfo.gAppId;
		String appKey = TfzBaseInfo.gAppKey;
		PayService pay = new PayService();
		try {
			recharge = pay.alipayUpload(appId, appKey, appOrderId, productId,
					productDesc, CommonFunctionUtils.getAgentId(TfzBaseInfo.gContext),
					CommonFunctionUtils.getCorpsId(TfzBaseInfo.gContext),productType, CommonFunctionUtils.getSiteId(TfzBaseInfo.gContext));
		} catch (Exception e) {
			Log.e(TAG, "getAlipayId exc:" + e.toString());
			e.printStackTrace();
		}
		return recharge;
	}


	/**
	 * Same flow as getAlipayId but through UpmpUpload. A failure is logged under this method's
	 * name and yields null.
	 */
	public RechargeWebJavaBean getUpmpOrderInfo(String appOrderId, String productId, String productDesc,String productType) {
		RechargeWebJavaBean recharge = null;
		String appId = TfzBaseInfo.gAppId;
		String appKey = TfzBaseInfo.gAppKey;
		PayService pay = new PayService();
		try {
			recharge = pay.UpmpUpload(appId, appKey, appOrderId, productId,
					productDesc, CommonFunctionUtils.getAgentId(TfzBaseInfo.gContext),
					CommonFunctionUtils.getCorpsId(TfzBaseInfo.gContext),productType,
					CommonFunctionUtils.getSiteId(TfzBaseInfo.gContext));
		} catch (Exception e) {
			Log.e(TAG, "getUpmpOrderInfo exc:" + e.toString());
			e.printStackTrace();
		}
		return recharge;
	}
	

	/**
	 * Same flow through wechatH5Upload. An exception is only printed as a stack trace, not sent to
	 * Log, before null is returned.
	 */
	public RechargeWebJavaBean getWechatH5Id(String appOrderId, String productId, String productDesc,String productType) {
		RechargeWebJavaBean recharge = null;
		String appId = TfzBaseInfo.gAppId;
		String appKey = TfzBaseInfo.gAppKey;
		PayService pay = new PayService();
		try {
			recharge = pay.wechatH5Upload(appId, appKey, appOrderId, productId,
					productDesc, CommonFunctionUtils.getAgentId(TfzBaseInfo.gContext),
					CommonFunctionUtils.getCorpsId(TfzBaseInfo.gContext),productType,
					CommonFunctionUtils.getSiteId(TfzBaseInfo.gContext));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recharge;
	}

	/**
	 * Same flow through wechatUpload, returning null on any exception with only a printed stack
	 * trace.
	 */
	public RechargeWebJavaBean getWechatId(String appOrderId, String productId, String productDesc,String productType) {
		RechargeWebJavaBean recharge = null;
		String appId = TfzBaseInfo.gAppId;
		String appKey = TfzBaseInfo.gAppKey;
		PayService pay = new PayService();
		try {
			recharge = pay.wechatUpload(appId, appKey, appOrderId, productId,
					productDesc, CommonFunctionUtils.getAgentId(TfzBaseInfo.gContext),
					CommonFunctionUtils.getCorpsId(TfzBaseInfo.gContext),productType,
					CommonFunctionUtils.getSiteId(TfzBaseInfo.gContext));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recharge;
	}
	
	
	/**
	 * Unlike the methods above, this returns an OrderResult rather than a RechargeWebJavaBean.
	 * Null means the upload threw.
	 */
	public OrderResult getWechatMiniProgramId(String appOrderId, String productId, String productDesc,String productType) {
		OrderResult orderResult=null;
		String appId = TfzBaseInfo.gAppId;
		String appKey = TfzBaseInfo.gAppKey;
		PayService pay = new PayService();
		try {
			orderResult=pay.wechatMiniProgramUpload(appId, appKey, appOrderId, productId,
					productDesc, CommonFunctionUtils.getAgentId(TfzBaseInfo.gContext),
					CommonFunctionUtils.getCorpsId(TfzBaseInfo.gContext),productType,
					CommonFunctionUtils.getSiteId(TfzBaseInfo.gContext));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orderResult;
	}
	
	/**
	 * Same OrderResult flow as getWechatMiniProgramId, but through wechatwftUpload.
	 */
	public OrderResult getWftWechatId(String appOrderId, String productId, String productDesc,String productType) {
		OrderResult recharge = null;
		String appId = TfzBaseInfo.gAppId;
		String appKey = TfzBaseInfo.gAppKey;
		PayService pay = new PayService();
		try {
			recharge = pay.wechatwftUpload(appId, appKey, appOrderId, productId,
					productDesc, CommonFunctionUtils.getAgentId(TfzBaseInfo.gContext),
					CommonFunctionUtils.getCorpsId(TfzBaseInfo.gContext),productType,
					CommonFunctionUtils.getSiteId(TfzBaseInfo.gContext));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recharge;
	}
		
	/**
	 * Returns a HeepayInfo from heepayWechatUpload. If the upload throws, the exception is logged
	 * and null is returned.
	 */
	public HeepayInfo heepayWechatUpload(String appOrderId, String productId, String productDesc,String productType) {
		HeepayInfo heepayInfo = null;
		String appId = TfzBaseInfo.gAppId;
		String appKey = TfzBaseInfo.gAppKey;
		PayService pay = new PayService();
		try {
			heepayInfo = pay.heepayWechatUpload(appId, appKey, appOrderId, productId,
					productDesc, CommonFunctionUtils.getAgentId(TfzBaseInfo.gContext),
					CommonFunctionUtils.getCorpsId(TfzBaseInfo.gContext),productType, CommonFunctionUtils.getSiteId(TfzBaseInfo.gContext));
		} catch (Exception e) {
			Log.e(TAG, "getAlipayId exc:" + e.toString());
			e.printStackTrace();
		}
		return heepayInfo;
	}
}
