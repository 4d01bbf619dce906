/*
 * Stand-in for the pay-result callback of the iapppay pay SDK (not served by any registry, not
 * rebuilt): IAppPay.startPay reports through it.
 */
package com.iapppay.interfaces.callback;

public interface IPayResultCallback {

	void onPayResult(int resultCode, String signvalue, String resultInfo);
}
