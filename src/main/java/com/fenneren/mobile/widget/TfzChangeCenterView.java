/*
 * Lets any code drive the page stack of the open ControlCenterActivity through static calls that
 * forward to the TfzManageInnerView passed to init. Until init runs, or after init(null), every
 * navigation call except toShowView does nothing. Page switches and back first hide the soft
 * keyboard. The transfer map is only read and cleared here, so getTransferInfo returns null until
 * the map exists.
 */
package com.fenneren.mobile.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.fenneren.mobile.activity.ControlCenterActivity;
import com.fenneren.mobile.log.Log;

import java.util.HashMap;

/**
 * 界面管理类: static access to the panel manager of the running ControlCenterActivity.
 */
@SuppressLint("UseSparseArrays")
public class TfzChangeCenterView {

	private static final String TAG = "TwChangeCenterView";

	public static final String INTENT_CATEGORY = "intent_category";
	public static final String INTENT_VIEW = "intent_view";

	protected static TfzManageInnerView mHandleChanges;

	protected static HashMap<Integer, TfzTransferInfo> mHashMap;

	/**
	 * Passing null detaches the manager and discards all transfer data.
	 */
	public static void init(TfzManageInnerView hc) {
		mHandleChanges = hc;
		// Only detaching clears the map; passing a new manager keeps any existing transfer data.
		if (mHandleChanges == null) {
			if (mHashMap != null) {
				mHashMap.clear();
				mHashMap = null;
			}
		}
	}

	public static Activity getActivity() {
		if (mHandleChanges == null) {
			return null;
		} else {
			return mHandleChanges.getActivity();
		}
	}

	/**
	 * 退出: 通知框架退出
	 */
	public static void exitPlatform() {
		if (mHandleChanges == null) {
			Log.i(TAG, "mHandleChanges= null");
		} else {
			mHandleChanges.exit();
		}
	}

	/**
	 * 隐藏软件盘
	 */
	private static void initSoftInput() {
		if (mHandleChanges != null) {
			// Uses the frame view's window token, so the helper's frame must already be inflated.
			InputMethodManager inputMethodManager = (InputMethodManager) mHandleChanges
					.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					mHandleChanges.getHelper().getFrameView().getWindowToken(), 0);
		}
	}

	/**
	 * 获取传输数据
	 */
	public static TfzTransferInfo getTransferInfo(int data) {
		if (mHashMap == null) {
			return null;
		} else {
			// The int is autoboxed, and a missing key gives null.
			return mHashMap.get(data);
		}
	}

	/**
	 * 切换内部界面
	 */
	public static void initCenterView(int category, int viewId) {
		if (mHandleChanges != null) {
			initSoftInput();
			mHandleChanges.initCenterView(category, viewId);
		}
	}

	/**
	 * 切换页面
	 */
	public static void toShowNextView(int viewId) {
		if (mHandleChanges != null) {
			initSoftInput();
			mHandleChanges.showNextInnerView(viewId);
		}
	}

	/**
	 * 切换框架界面: starts ControlCenterActivity showing the given view.
	 */
	public static void toShowView(Context context, int category, int index) {
		Intent intent = new Intent();
		intent.setClass(context, ControlCenterActivity.class);
		intent.putExtra(INTENT_CATEGORY, category);
		intent.putExtra(INTENT_VIEW, index);
		// context may not be an Activity
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Works without a manager, because it launches the activity that creates one.
		context.startActivity(intent);
	}

	/**
	 * 返回上一个界面
	 */
	public static void back(Context context) {
		if (mHandleChanges != null) {
			initSoftInput();
			// If this is the last page on the stack, the manager finishes the activity.
			mHandleChanges.showBackView();
		}
	}

}
