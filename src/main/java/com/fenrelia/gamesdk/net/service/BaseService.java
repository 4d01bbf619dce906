/*
 * Holds the endpoint addresses and helpers shared by network services built on HttpUtility.
 * Subclasses pass each HttpCallResult to transformsException to turn a failed status into an
 * exception. They call encryptUDID for an RSA-encrypted, Base64 device identifier drawn from the
 * shared ApplicationContext, and run form values through encodeParam.
 */
package com.fenrelia.gamesdk.net.service;

import com.fenrelia.gamesdk.net.context.ApplicationContext;
import com.fenrelia.gamesdk.net.exception.NetworkException;
import com.fenrelia.gamesdk.net.exception.TimeoutException;
import com.fenrelia.gamesdk.net.net.HttpCallResult;
import com.fenrelia.gamesdk.net.net.HttpUtility;
import com.fenrelia.gamesdk.net.utilss.Base64;
import com.fenrelia.gamesdk.net.utilss.RuntimeContext;
import com.fenrelia.gamesdk.net.utilss.StringHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.crypto.Cipher;

/**
 * 服务基类
 */
public class BaseService extends HttpUtility {
	
	protected final static String BASE_URL = "https://sdkapi.platform.example/user/sdk_passport.php";
	protected final static String BASE_PAY_URL = "https://sdkapi.platform.example/pay/sdk/index.php";
	protected final static String DATAS_URL ="https://sdkapi.platform.example/api/sdk/game.php";
	protected final static String LOG_URL="https://api.sdk.platform.example/log/sdklog.php";
	//检测账号状态接口
	protected final static String BASE_PLATFORMSTATE ="https://sdkapi.platform.example/user/state.php";
	protected final static String BASE_DATAUP_URL="https://msdk.platform.example/getUserInfo.php";
	//实名认证
	protected final static String CERTIFICATION_URL = "https://sdkapi.platform.example/user/certification/certification.php";
	//客服接口
	protected final static String SERVICE_URL = "https://sdkapi.platform.example/api/kf.php";
	//公告接口
	protected final static String NOTICE_URL = "https://sdkapi.platform.example/api/sdk/get_notice.php";
	//支付方式切换
	protected final static String PAY_WAY="https://sdkapi.platform.example/pay/p_change.php";
	//手机注册
	protected final static String PHONE_URL = "https://sdkapi.platform.example/user/sdk_passport.php";
	//加密秘钥
	public static final String KEY = "KEY_PREFIX_PLACEHOLDER#%s#KEY_SUFFIX_PLACEHOLDER";
	/**
	 * Only status 200 passes. Status 408 becomes TimeoutException, and any other code, such as
	 * 500, becomes NetworkException carrying the status and response body.
	 */
	protected void transformsException(HttpCallResult objResult) throws Exception{
		if(objResult.state!=200){
			if(objResult.state==408){
				throw new TimeoutException();
			}else{
				throw new NetworkException("服务器异常::"+objResult.state+"|result:"+objResult.result);
			}
		}
	}
	
	protected String encryptUDID() throws Exception {
		String encrypted = "";
		// The key and UDID are read from the shared ApplicationContext, so both must be set before
		// this call; a null key or blank UDID throws IllegalArgumentException.
		if(ApplicationContext.shareContext().privateKey==null){
			throw new IllegalArgumentException("私钥不能为空");
		}
		if(StringHelper.isBlank(ApplicationContext.shareContext().UDID)){
			throw new IllegalArgumentException("UDID不能为空");
		}
		// With PKCS#1 padding, the plaintext can be at most the key size in bytes minus 11, e.g.
		// 117 bytes for a 1024-bit key, so a longer UDID makes doFinal throw.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, ApplicationContext.shareContext().privateKey);
		// getBytes uses the platform default charset.
		byte[] enBytes = cipher.doFinal(ApplicationContext.shareContext().UDID.getBytes());
		RuntimeContext.writeDebugMsg("PlatformLog", new String(enBytes));
		// Base64 turns the binary ciphertext into text that can go into a request.
		encrypted = Base64.encode(enBytes);
		RuntimeContext.writeDebugMsg("PlatformLog", "encrypted:" + encrypted);
		
		return encrypted;
	}
	
	/**
	 * URL-encodes a form value (UTF-8), so that reserved characters reach the server as given; null
	 * stays null. Both families' services use it.
	 */
	public static String encodeParam(String value) {
		if (value == null) return null;
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java requires every runtime to support UTF-8, so this raw-value fallback is not
			// normally reached.
			return value;
		}
	}

}
