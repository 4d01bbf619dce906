/*
 * Verifies the RSA signature inside an Alipay result string. checkSign cuts out the text between
 * "result={" and the last "}", takes everything before "&sign_type=" as the signed content, and
 * reads sign_type and sign with getValue. doCheck then verifies that content with SHA1WithRSA
 * against the embedded public key.
 */
package com.fenrelia.gamesdk.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 支付宝返回结果验签
 */
public class SwlResultChecker {

	// 支付宝公钥
	private static final String ALIPAY_PUBLIC_KEY = "YOUR_ALIPAY_PUBLIC_KEY";

	private String mContent;

	public SwlResultChecker(String content) {
		this.mContent = content;
	}

	/**
	 * 验签: 1 失败 (带签名但验签不通过), 0 成功 (验签通过, 或结果中没有签名, 如用户取消)
	 */
	public int checkSign() {
		int start = mContent.indexOf("result={");
		int end = mContent.lastIndexOf("}");
		// A missing result={, or no closing brace after it, counts as unsigned and passes with 0.
		if (start < 0 || end < start + "result={".length()) {
			return 0;
		}
		String result = mContent.substring(start + "result={".length(), end);
		int signTypeStart = result.indexOf("&sign_type=");
		if (signTypeStart < 0) {
			return 0;
		}
		// For a="1"&b="2"&sign_type="RSA"&sign="xyz", the signed content is a="1"&b="2".
		String signContent = result.substring(0, signTypeStart);
		String signType = getValue(result, "sign_type");
		String sign = getValue(result, "sign");
		// Only an RSA sign_type is verified; any other or missing type returns 0 without a check.
		if ("RSA".equalsIgnoreCase(signType) && !doCheck(signContent, sign)) {
			return 1;
		}
		return 0;
	}

	// key="value" 中的 value
	private String getValue(String result, String key) {
		String head = "&" + key + "=\"";
		int start = result.indexOf(head);
		if (start < 0) {
			return null;
		}
		start += head.length();
		// A value with no closing quote runs to the end of the string.
		int end = result.indexOf("\"", start);
		return end < 0 ? result.substring(start) : result.substring(start, end);
	}

	private boolean doCheck(String content, String sign) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(ALIPAY_PUBLIC_KEY, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(key);
			signature.update(content.getBytes("UTF-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
