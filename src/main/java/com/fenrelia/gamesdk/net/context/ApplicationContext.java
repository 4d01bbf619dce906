package com.fenrelia.gamesdk.net.context;

/**
 * 网络层共享数据 of this family (its own UDID and key), members from
 * com.fenneren.sdk.net.context.ApplicationContext.
 */
public class ApplicationContext extends com.fenneren.sdk.net.context.ApplicationContext {

	private static ApplicationContext mContext;

	public static synchronized ApplicationContext shareContext() {
		if (mContext == null) {
			mContext = new ApplicationContext();
		}
		return mContext;
	}
}
