/*
 * Process-wide holder, reached through the lazily created shareContext singleton, for the device
 * id and the RSA private key that BaseService.encryptUDID reads. Both start null and must be set
 * before that method is called.
 */
package com.fenneren.sdk.net.context;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 网络层共享数据: 设备号与加密设备号用的 RSA 私钥
 */
public class ApplicationContext {

	private static ApplicationContext mContext;

	public String UDID;

	public Key privateKey;

	protected ApplicationContext() {
	}

	public static synchronized ApplicationContext shareContext() {
		if (mContext == null) {
			mContext = new ApplicationContext();
		}
		return mContext;
	}

	/**
	 * keyText: Base64 of the PKCS#8 encoded RSA private key.
	 */
	public void constructPrivateKey(String keyText) throws Exception {
		byte[] keyBytes = Base64.decode(keyText, Base64.DEFAULT);
		privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
	}
}
