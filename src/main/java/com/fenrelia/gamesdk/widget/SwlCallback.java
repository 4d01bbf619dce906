/*
 * Pairs an integer tag with a callback listener for lookup by tag.
 */
package com.fenrelia.gamesdk.widget;

public class SwlCallback {

	public int mTag;
	public SwlCallbackListener<?> mCallbackListener;

	public SwlCallback(int tag, SwlCallbackListener<?> callbackListener) {
		mTag = tag;
		mCallbackListener = callbackListener;
	}

}
