package com.fenneren.mobile.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fenneren.mobile.log.Log;

/**
 * 各界面框架基类: a page shown in the platform frame. The page builds its content once in
 * initView and is told through resumeView/pause when it is shown or covered.
 */
public abstract class TfzFrameInnerView extends LinearLayout {

	/**
	 * 初始化标志位
	 */
	private boolean mInitialized = false;
	/**
	 * 唤醒显示标志位
	 */
	private boolean mResumed = false;

	protected boolean isTitleVisible = false;
	protected boolean isScrollView = false;

	public TfzFrameInnerView(Context context) {
		super(context);
	}

	/**
	 * Runs only once: inflates the page, configures it and adds it, wrapped in a ScrollView when
	 * isScrollView is set.
	 */
	public void initView() {
		if (!mInitialized) {
			mInitialized = true;

			Context context = super.getContext();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			// 获取子布局
			View view = getBaseView(inflater);
			if (view != null) {
				// 配置子布局特定变量
				initVariable();

				LayoutParams params = new LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT, 1);
				view.setLayoutParams(params);

				if (!isScrollView) {
					addView(view);
				} else {
					ScrollView scrollView = new ScrollView(context);
					scrollView.setFillViewport(true);
					scrollView.setFadingEdgeLength(0);
					scrollView.setLayoutParams(params);
					addView(scrollView);
					scrollView.addView(view);
				}
				// 初始化子布局
				initChildView(view);
			}
		}
	}

	/**
	 * 获取子布局
	 */
	protected abstract View getBaseView(LayoutInflater inflater);

	/**
	 * 初始化子布局
	 */
	protected abstract void initChildView(View view);

	/**
	 * 初始化变量 (isTitleVisible, isScrollView)
	 */
	protected abstract void initVariable();

	/**
	 * 界面显示
	 *
	 * @param force 是否是强制刷新
	 */
	protected abstract void resume(boolean force, int flag);

	protected void pause() {
		Log.i("WdFrameInnerContent", "pause");
	}

	/**
	 * 唤醒界面, 首次唤醒时强制刷新
	 */
	public void resumeView(boolean isForceResume, int category) {
		if (!isForceResume && !mResumed) {
			isForceResume = true;
		}
		mResumed = true;
		resume(isForceResume, category);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TfzChangeCenterView.back(getContext());
		}
		Log.i("WdFrameInnerContent", "onKeyDown-----");
		return true;
	}

}
