/*
 * Base for service classes that reuse HttpUtility's request methods and add two helpers.
 * transformsException turns an HttpCallResult into an exception unless its state is 200.
 * encryptUDID produces the device id in encrypted Base64 form from the key and UDID held in
 * ApplicationContext, and callers must have set both of those first.
 */
package com.fenneren.sdk.net.service;

import com.fenneren.sdk.net.HttpCallResult;
import com.fenneren.sdk.net.HttpUtility;
import com.fenneren.sdk.net.context.ApplicationContext;
import com.fenrelia.gamesdk.net.exception.NetworkException;
import com.fenrelia.gamesdk.net.exception.TimeoutException;
import com.fenrelia.gamesdk.net.utilss.Base64;
import com.fenrelia.gamesdk.net.utilss.RuntimeContext;
import com.fenrelia.gamesdk.net.utilss.StringHelper;

import java.net.HttpURLConnection;

import javax.crypto.Cipher;

/**
 * 服务基类
 */
public class BaseService extends HttpUtility {

	/**
	 * Only status 200 passes. 408 becomes TimeoutException, and any other status becomes
	 * NetworkException carrying the status and response body.
	 */
	protected void transformsException(HttpCallResult objResult) throws Exception{
		// A state of 0, which call leaves after a failed connection, is not 200, so it surfaces as
		// a NetworkException carrying the state and body text.
		if(objResult.state!=HttpURLConnection.HTTP_OK){
			if(objResult.state==HttpURLConnection.HTTP_CLIENT_TIMEOUT){
				throw new TimeoutException();
			}else{
				throw new NetworkException("服务器异常::"+objResult.state+"|result:"+objResult.result);
			}
		}
	}

	/**
	 * RSA-encrypts ApplicationContext.UDID with ApplicationContext.privateKey, Base64-encoded.
	 */
	protected String encryptUDID() throws Exception {
		String encrypted = "";
		// Both checks throw IllegalArgumentException before any cipher work; a blank UDID is
		// rejected as well as a null one.
		if(ApplicationContext.shareContext().privateKey==null){
			throw new IllegalArgumentException("私钥不能为空");
		}
		if(StringHelper.isBlank(ApplicationContext.shareContext().UDID)){
			throw new IllegalArgumentException("UDID不能为空");
		}
		// PKCS#1 padding limits the input to the key size in bytes minus 11, so a 2048-bit key
		// allows 245 bytes. UDID.getBytes uses the platform default charset.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, ApplicationContext.shareContext().privateKey);
		byte[] enBytes = cipher.doFinal(ApplicationContext.shareContext().UDID.getBytes());
		RuntimeContext.writeDebugMsg("PlatformLog", new String(enBytes));
		encrypted = Base64.encode(enBytes);
		RuntimeContext.writeDebugMsg("PlatformLog", "encrypted:" + encrypted);

		return encrypted;
	}

}
