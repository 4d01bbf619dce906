package com.fenneren.mobile.widget;

import android.app.Activity;

import com.fenneren.mobile.log.Log;

import java.util.Stack;

/**
 * Keeps the stack of pages shown in ControlCenterActivity. Popping the last page finishes the
 * activity.
 */
public class TfzManageInnerView {
	private static final String TAG = "TwManageInnerView";

	protected Activity mActivity = null;
	protected Stack<TfzStackInnerViewData> mInnerViewStack = null;
	protected TfzPlatformPanelHelper mHelper = null;
	protected int mIndex = -1;

	public TfzManageInnerView(Activity activity, TfzPlatformPanelHelper helper) {
		mActivity = activity;
		mHelper = helper;
		mInnerViewStack = new Stack<TfzStackInnerViewData>();
	}

	public int getIndex() {
		return mIndex;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public TfzPlatformPanelHelper getHelper() {
		return mHelper;
	}

	public TfzFrameInnerView getCurrentContentView() {
		if ((mInnerViewStack != null) && (!mInnerViewStack.isEmpty())) {
			return mInnerViewStack.peek().getFrameInnerView();
		}
		return null;
	}

	/**
	 * Stores the category before building the first page.
	 */
	public void initCenterView(int category, int innerViewId) {
		mIndex = category;
		initView(innerViewId);
	}

	/**
	 * Pops the top page and shows the one beneath it. Popping the last page finishes the activity.
	 */
	public void showBackView() {
		Stack<TfzStackInnerViewData> stack = mInnerViewStack;
		if ((stack != null) && (stack.size() > 1)) {
			stack.pop();
			TfzStackInnerViewData innerView = stack.peek();
			if (innerView != null) {
				showView(innerView, -1, false);
			}
		} else if ((stack != null) && (stack.size() == 1)) {
			stack.pop();
			mActivity.finish();
		}
	}

	/**
	 * Pauses the top page, drops the stack and finishes the activity.
	 */
	public void exit() {
		if ((mInnerViewStack != null) && (!mInnerViewStack.isEmpty())) {
			mInnerViewStack.peek().getFrameInnerView().pause();
		}
		if (mInnerViewStack != null) {
			mInnerViewStack.clear();
		}
		mInnerViewStack = null;

		mActivity.finish();
	}

	protected TfzStackInnerViewData createInnerViewData(int viewId) {
		TfzFrameInnerView frameInnerView = TfzCreateInnerView.createInnerView(mActivity, viewId);
		if (frameInnerView == null) {
			return null;
		}
		return new TfzStackInnerViewData(viewId, frameInnerView);
	}

	/**
	 * The switch is posted 10 ms later on the frame view.
	 */
	protected void showView(final TfzStackInnerViewData innerView, final int hideViewId, final boolean isAnim) {
		if (TfzChangeCenterView.getActivity() != null
				&& (mHelper != null) && (mHelper.getFrameView() != null) && (innerView != null)
				&& (innerView.getFrameInnerView() != null)) {
			mHelper.getFrameView().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (TfzChangeCenterView.getActivity() != null) {
						mHelper.replaceFrameInnerContentView(innerView.getFrameInnerView(), isAnim, hideViewId);
					}
				}
			}, 10);
		}
	}

	/**
	 * Replaces the whole stack with the new page. If creation fails the stack is left untouched.
	 */
	public void initView(int viewId) {
		int hideViewId = -1;
		Stack<TfzStackInnerViewData> stack = mInnerViewStack;
		if (stack == null) {
			Log.i(TAG, "initView getStackData null");
			return;
		}

		TfzStackInnerViewData innerView = createInnerViewData(viewId);
		if (innerView != null) {
			while (!stack.isEmpty()) {
				hideViewId = stack.pop().getViewId();
			}
			stack.push(innerView);
			showView(innerView, hideViewId, true);
		}
	}

	/**
	 * Pushes a page on top of the current one after pausing the visible page.
	 */
	public void showNextInnerView(int viewId) {
		Stack<TfzStackInnerViewData> stack = mInnerViewStack;
		if (stack == null) {
			Log.i(TAG, "showNextInnerView getStackData null");
			return;
		}

		TfzStackInnerViewData innerView = createInnerViewData(viewId);
		if (innerView != null) {
			TfzFrameInnerView frameView = getCurrentContentView();
			if (frameView != null) {
				frameView.pause();
			}
			stack.push(innerView);
			showView(innerView, -1, true);
		}
	}
}
