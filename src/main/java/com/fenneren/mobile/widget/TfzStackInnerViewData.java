package com.fenneren.mobile.widget;

/**
 * Pairs a view id with its created inner view.
 */
public class TfzStackInnerViewData {

	protected int mViewId = -1;
	protected TfzFrameInnerView mInnerView = null;

	public TfzStackInnerViewData(int viewId, TfzFrameInnerView innerView) {
		mViewId = viewId;
		mInnerView = innerView;
	}

	public int getViewId() {
		return mViewId;
	}

	public TfzFrameInnerView getFrameInnerView() {
		return mInnerView;
	}

}
