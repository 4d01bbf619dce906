/*
 * Holds one stack entry, a view id paired with the inner view created for it; the type id is set
 * to 1 on construction and can be changed later.
 */
package com.fenrelia.gamesdk.widget;

public class SwlStackInnerViewData {
	
	protected int mViewId = -1;
	protected int mViewTypeId = 0;
	protected SwlFrameInnerView mInnerView = null;
	
	public SwlStackInnerViewData(int viewId,SwlFrameInnerView innerView){
		mViewId = viewId;
		mInnerView = innerView;
		mViewTypeId = 1;
	}
	
	public int getViewId() {
		return mViewId;
	}
	public SwlFrameInnerView getFrameInnerView() {
		return mInnerView;
	}
	
	public int getViewTypeId() {
		return mViewTypeId;
	}
	
	public void setViewTypeId(int mViewTypeId) {
		this.mViewTypeId = mViewTypeId;
	}
	
}
