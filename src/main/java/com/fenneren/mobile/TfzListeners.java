/*
 * Groups three single-method callback interfaces; callers implement one to be told of a single
 * event, and no data is passed.
 */
package com.fenneren.mobile;

public class TfzListeners {

	public interface OnSureDownLoadListener{
		public void onSureDownLoadListener();
	}
	public interface OnChangePwdUsePhoneListener{
		public void onChangePwdUsePhoneListener();
	}
	/**
	 * 绑定手机验证成功后的监听类
	 */
	public interface OnBindPhoneSucListener{
		public void onBindPhoneSucListener();
	}
}
