/*
 * Abstract base for the SDK's inner panels. initView inflates a subclass layout once, optionally
 * wraps it in a ScrollView, and calls the hooks in the order getBaseView, initVariable,
 * initChildView. resumeView forces a refresh on first show, then calls the subclass resume, and
 * the back key goes to SwlChangeCenterView.back. A Vector of tagged callback listeners can be
 * added singly or in duplicate, looked up and removed newest first, and destroyed all together.
 */
package com.fenrelia.gamesdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fenrelia.gamesdk.log.Log;
import com.fenrelia.gamesdk.utils.TwUtils;

import java.util.Vector;

/**
 * <B>Platform </B><br/>
 * <font color="#AAAAAA">各界面框架基类 <br/>
 * * 1、标题 <br/>
 * 2、内容显示界面-----> <br/>
 * * a.添加方向检测 <br/>
 * b.适配布局
 * 
 * 
 * 
 */
public abstract class SwlFrameInnerView extends LinearLayout {

	private static String TAG = "TwFrameInnerView";

	/**
	 * 父窗口句柄
	 */
	protected SwlPlatformPanelHelper mHelper;

	private boolean mIsPortrait;

	/**
	 * 初始化标志位
	 */
	private boolean mInitialized = false;
	/**
	 * 唤醒显示标志位
	 */
	private boolean mResumed = false;

	/**
	 * 退出标识
	 */
	public static final int FLAG_Y = 0;
	/**
	 * FLAG_Y and FLAG_Z share the value 0, so they are interchangeable in comparisons; mViewState
	 * starts at this value.
	 */
	public static final int FLAG_Z = 0;

	/**
	 * 回调通知标志
	 */
	public static final int ACTION_A = 1;
	public static final int ACTION_B = 2;
	public static final int ACTION_C = 3;
	public static final int ACTION_D = 4;
	public static final int ACTION_E = 5;
	public static final int ACTION_F = 0;
	public static final int ACTION_G = 1;



	public SwlPlatformPanelHelper getmHelper() {
		return mHelper;
	}

	public void setmHelper(SwlPlatformPanelHelper mHelper) {
		this.mHelper = mHelper;
	}

	

	public SwlFrameInnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwlFrameInnerView(Context context) {
		super(context);
	}

	/**
	 * <h1>getIsPortrait</h1><br/>
	 * <h2>判断横竖屏</h2><br/>
	 * 判断是否是竖屏
	 * <p>
	 * true: Portrait竖屏;<br/>
	 * false: Landscape横屏<br/>
	 * </p>
	 */
	public boolean getIsPortrait() {
		return mIsPortrait;
	}

	public void setIsPortrait(boolean isPortrait) {
		mIsPortrait = isPortrait;
	}

	/**
	 * 当前视图
	 * 
	 * @return
	 */
	public View getInstanceView() {
		return this;
	}

	/**
	 * <h1>getInstance</h1><br/>
	 * 获取当前界面实例
	 */
	public SwlFrameInnerView getInstance(int btnTag) {
		return this;
	}


	public void initView() {

		// Later calls skip everything, so the content is never inflated or added twice.
		if (!mInitialized) {
			mInitialized = true;

			Context context = super.getContext();

			LayoutInflater inflater = (LayoutInflater)context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			//// 获取子布局
			View view = getBaseView(inflater);
			// If getBaseView returns null, initVariable and initChildView are skipped too, and
			// because mInitialized is already set, later calls do not retry.
			if (view != null) {
				// 配置子布局特定变量
				initVariable();

				// MATCH_PARENT both ways with weight 1 lets the content fill this LinearLayout;
				// the same params object is also given to the ScrollView.
				LayoutParams params = new LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT,1);

				view.setLayoutParams(params);

				// isScrollView is read after initVariable has run, so a subclass can clear it
				// there to have its view added directly instead of wrapped.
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
	 * <h1>getBaseView</h1><br/>
	 * <h2>获取子布局</h2><br/>
	 * 获取子布局
	 * <p>
	 * </p>
	 * 
	 * @param inflater
	 * @return
	 */
	protected abstract View getBaseView(LayoutInflater inflater);

	/**
	 * <h1>initChildView</h1><br/>
	 * <h2>初始化子布局</h2><br/>
	 * 初始化子布局
	 * <p>
	 * </p>
	 * 
	 * @param view
	 */
	protected abstract void initChildView(View view);

	/**
	 * <h1>initVariable</h1><br/>
	 * <h2>初始化变量</h2><br/>
	 * 初始化变量
	 * <p>
	 * 子标题布局初始化时调用
	 * <ul>
	 * <li>mTitleLeftBtnText</li>
	 * <li>mTitleText</li>
	 * <li>mTitleRightBtnText</li>
	 * <li>mViewState</li>
	 * <li>isTitleVisible</li>
	 * <li>isTitleLeftVisible</li>
	 * <li>isTitleRightVisible</li>
	 * </ul>
	 * </p>
	 */
	protected abstract void initVariable();

	/**
	 * <h1>resume</h1><br/>
	 * <h2>界面显示</h2><br/>
	 * 显示界面
	 * <p>
	 * pause与resume to通知不同界面中的显示与隐藏
	 * </p>
	 * 
	 * @param force
	 *            是否是强制刷新
	 */
	protected abstract void resume(boolean force, int flag);

	protected void pause() {
		Log.i("WdFrameInnerContent", "pause");
	}

	/**
	 * <h1>resumeView</h1><br/>
	 * <h2>唤醒界面</h2><br/>
	 * 唤醒界面, 首次唤醒时强制刷新
	 * <p>
	 * 该界面中有可能包含多个子界面
	 * </p>
	 * 
	 * @param isForceResume
	 *            是否是强制刷新
	 */
	public void resumeView(boolean isForceResume, int category) {
		// The first resume is always forced: resumeView(false, c) on a never-resumed view calls
		// resume(true, c), while later calls pass false through.
		if (!isForceResume && !mResumed) {
			isForceResume = true;
		}

		mResumed = true;
		resume(isForceResume, category);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			SwlChangeCenterView.back(getContext());
		}
		Log.i("WdFrameInnerContent", "onKeyDown-----");
		// Returning true consumes every key, back or not, so no other handler receives it.
		return true;
	}
	



	// 不翻页界面标题左右侧标识,横竖屏
	protected String mTitleText;
	protected String mTitleLeftBtnText;
	protected String mTitleRightBtnText;
	protected int mViewState = FLAG_Z;
	protected boolean isTitleVisible = false;
	protected boolean isTitleLeftVisible = false;
	protected boolean isTitleRightVisible = false;
	/**
	 * Defaults to true, so content is wrapped in a ScrollView unless a subclass clears it in
	 * initVariable.
	 */
	protected boolean isScrollView = true;
	protected OnClickListener mOnclickListener;

	/**
	 * Loads the swl_pay_title_format string by name through TwUtils.addRInfo and inserts the
	 * string resource payTitleId into it with String.format.
	 */
	protected String getFormatTitle(int payTitleId) {
		Context context = getContext();
		return String.format(context.getString(TwUtils.addRInfo("string",
						"swl_pay_title_format")), context.getString(payTitleId));
	}

	/**
	 * 框架界面与外部交互的监听回调接口
	 */
	public interface OnUpdateContentOuterFrameListener {
		void onContentChanged(boolean isLogin);

		void onContentRefresh();

		void onContentReset();
	}

	/**********************************/

	private Vector<SwlCallback> mCallbackVector;

	public final SwlCallbackListener<?> addCallBackListener(
			int requestCode, SwlCallbackListener<?> listener, boolean single) {
		// With single false the listener is appended without removing earlier ones of the same
		// tag, through addCallBackListenerNoSingle.
		if(!single){
			return addCallBackListenerNoSingle(requestCode, listener);
		}
		if (listener != null) {
			if (mCallbackVector == null) {
				mCallbackVector = new Vector<SwlCallback>();
			}
			int size = mCallbackVector.size();
			// Each earlier listener with this requestCode is destroyed and dropped; i-- and size--
			// recheck the slot a removal shifts into, so tags [5,5,7] with requestCode 5 become
			// [7] before the new one is appended.
			for (int i = 0; i < size; i++) {
				SwlCallback c = mCallbackVector.elementAt(i);
				if (c.mTag == requestCode) {
					c.mCallbackListener.destroy();
					mCallbackVector.remove(i);
					i--;
					size--;
				}
			}
			mCallbackVector.add(new SwlCallback(requestCode, listener));
		}
		return listener;
	}

	public final SwlCallbackListener<?> addCallBackListenerNoSingle(int requestCode,
			SwlCallbackListener<?> listener) {
		if (listener == null) {
			return null;
		} else if (mCallbackVector == null) {
			return null;
		}
		mCallbackVector.add(new SwlCallback(requestCode, listener));
		return listener;
	}

	/**
	 * 获得最后一个与Tag相同的监听器
	 * 
	 * @param tag
	 * @return
	 */
	public final SwlCallbackListener<?> getCallBackListenerByTag(int tag) {
		if (mCallbackVector != null) {
			SwlCallbackListener<?> cl = null;
			int size = mCallbackVector.size();
			// Scanning from the end makes the most recently added listener win when several share
			// a tag.
			for (int i = size - 1; i >= 0; i--) {
				if (mCallbackVector.elementAt(i).mTag == tag) {
					cl = mCallbackVector.get(i).mCallbackListener;
					break;
				}
			}
			return cl;
		} else {
			return null;
		}
	}

	/**
	 * 摧毁并清除回调监听器
	 * 
	 * @param tag
	 * @return 最后一个与Tag相同的监听器
	 */
	public final SwlCallbackListener<?> removeCallBackListenerByTag(int tag) {
		SwlCallbackListener<?> cl = null;
		if (mCallbackVector == null) {
			return cl;
		} else {
			int size = mCallbackVector.size();
			// Walking backwards keeps lower indexes valid after each remove; every match is
			// destroyed, and the returned one is the last added, so [3a,3b] with tag 3 returns 3b
			// and empties the vector.
			for (int i = size - 1; i >= 0; i--) {
				if (mCallbackVector.elementAt(i).mTag == tag) {
					if (cl == null) {
						cl = mCallbackVector.get(i).mCallbackListener;
					}

					mCallbackVector.get(i).mCallbackListener.destroy();
					mCallbackVector.remove(i);
				}
			}
			return cl;
		}
	}

	/**
	 * 摧毁所有回调
	 */
	public final void executeCallback() {
		if (mCallbackVector != null) {
			int size = mCallbackVector.size();
			for (int i = size - 1; i >= 0; i--) {
				mCallbackVector.get(i).mCallbackListener.destroy();
			}
			mCallbackVector.clear();
		}
	}

	/**
	 * <h1>executeListener</h1><br/>
	 * <h2>执行监听器</h2><br/>
	 * 执行监听器
	 */
	public void executeListener(int flag) {
		// Flag 1 also destroys and clears all callbacks first; any flag then goes to the invisible
		// listener when one is set.
		if (flag == 1) {
			executeCallback();
		}

		if (mOnInvisibleListener != null) {
			mOnInvisibleListener.onInvisible(flag);
		}
	}

	private OnInvisibleListener mOnInvisibleListener;

	/**
	 * 界面不可见时的监听接口
	 */
	public interface OnInvisibleListener {
		void onInvisible(int flag);
	}

	/**********************************/

}
