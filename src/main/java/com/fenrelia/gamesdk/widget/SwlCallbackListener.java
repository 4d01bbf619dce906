/*
 * Base callback that receives a tag and typed data, can carry a string result, and keeps a
 * destroyed flag that SwlFrameInnerView sets when it drops the listener.
 */
package com.fenrelia.gamesdk.widget;

/**
 * <B>CallbackListener</B><br/>
 * <font color="#AAAAAA">1、Callback 回调基类 <br/>
 * 2、异步调用以及UI数据调用<br/></font>
 */
public abstract class SwlCallbackListener<T> {
	
	public abstract void callback(int tag, T data);
	private String mResult;
	public void setResult(String result){
		mResult = result;
	}
	
	public String getResult(){
		return mResult;
	}
	
	private boolean destroy = false;
	
	public void destroy() {
		destroy = true;
	}

	public boolean isDestroy() {
		return destroy;
	}

	
}
