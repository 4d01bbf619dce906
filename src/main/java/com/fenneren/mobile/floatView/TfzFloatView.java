/*
 * Shows a draggable floating button as a PopupWindow over the activity's content view and shrinks
 * it after 3 seconds without interaction. TfzFloatViewOntouch and TfzFloatMenuOnClick share
 * mHandler and report drags, docking and menu state through message codes; handleMessage updates
 * visibility, the docked side and the timer. The timer ticks every 100 ms on its own thread and
 * posts the shrink to the view's thread. startFloatView must run before any message arrives, since
 * it creates the views the handler uses, and getInstance destroys the previous button first.
 */
package com.fenneren.mobile.floatView;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.floatView.onlistener.TfzFloatMenuOnClick;
import com.fenneren.mobile.floatView.onlistener.TfzFloatViewOntouch;
import com.fenneren.mobile.log.Log;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.mobile.utils.OsUtil;
import com.fenneren.sdk.net.model.CustromServiceReturn;
import com.fenneren.sdk.net.service.SystemService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 悬浮球功能
 */
public class TfzFloatView extends PopupWindow {
	/**
	 * Same value as the left position message 10013 sent by TfzFloatViewOntouch, so a position
	 * message can be stored straight into mPosition.
	 */
	private final int POSITIONLEFT = 10013;
	/**
	 * The single live button; replaced on each getInstance call.
	 */
	private static TfzFloatView mInstance;
	private ImageButton mFloatView;
	private View mParentView;
	private TfzFloatMenuOnClick mFloatViewOnClick;
	private Activity mContext;
	private Timer mTimer;
	private View mFloatLayout;
	/**
	 * Counts 100 ms ticks; startTimer and cancelTimer reset it to 0.
	 */
	private int mCnt;//计时器
	private boolean mIsFloatViewSmall;
	/**
	 * While true, every handled message ends by cancelling the timer, so the button never shrinks
	 * with the menu open.
	 */
	private boolean mIsPopMenuShow;
	private int mPosition = POSITIONLEFT;//默认在左侧
	/**
	 * Only the first startTimer call skips telling the touch listener that the timer has started.
	 */
	private boolean mIsFirstLogin = true;

	/**
	 * Each call destroys the previous instance and returns a new one.
	 */
	public static TfzFloatView getInstance() {
		if (mInstance != null) {
			mInstance.onDestroyFloatView();
		}
		mInstance = new TfzFloatView();
		return mInstance;
	}

	public void startFloatView(Activity context) {
		// With a missing, finishing or destroyed activity nothing is created, and the handler's
		// views stay null.
		if (context != null && !context.isDestroyed() && !context.isFinishing()) {
			mContext = context;
			// 初始化悬浮窗
			initView();
			startTimer();
		}
	}

	private void initView() {
		mFloatLayout = LayoutInflater.from(mContext).inflate(R3.layout.tfz_service_floatwindow, null, false);
		mFloatView = (ImageButton) mFloatLayout.findViewById(R3.id.img_floatwindows);

		//获得背景屏幕parent
		ViewGroup decorView = (ViewGroup) mContext.getWindow().getDecorView();
		// The first child of the decor view is both the anchor for showAtLocation and the parent
		// passed to the click handler.
		View view = decorView.getChildAt(0);
		mParentView = view;

		//初始化点击事件
		mFloatViewOnClick = new TfzFloatMenuOnClick(mContext, mHandler, mFloatView, mParentView);
		//设置悬浮球移动事件
		TfzFloatViewOntouch.getInstance().setTwFloatViewOntouch(mContext, mHandler, this);

		mFloatView.setOnTouchListener(TfzFloatViewOntouch.getInstance());
		mFloatView.setOnClickListener(mFloatViewOnClick);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(mFloatLayout);

		fitMiuiFullScreen();

		if (!isShowing()) {
			try {
				showAtLocation(view, Gravity.LEFT, 0, 0);
				getCustomUrl();
			} catch (Exception e) {
				// If showing fails, getInstance destroys this instance and a new one retries with
				// the same activity.
				getInstance().startFloatView(mContext);
			}
		}
	}

	private void fitMiuiFullScreen() {
		/* 小米底部虚拟键在全屏时强制弹出适配*/
		try {
			// Applies only on MIUI with force_fsg_nav_bar at 0; a missing setting throws
			// SettingNotFoundException, which is caught.
			if ("sys_miui".equals(OsUtil.getSystem()) && Settings.Global.getInt(mContext.getContentResolver(), "force_fsg_nav_bar") == 0) {
				setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**获取客服信息*/
	private void getCustomUrl() {
		// The request runs off the main thread; the contact URL is stored in TfzBaseInfo.mKFUrl
		// only when ret is 1, and otherwise the field keeps its old value.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					CustromServiceReturn cs = SystemService.getInstance().getCustomService();
					if (null != cs) {
						if (1 == cs.getRet()) {
							TfzBaseInfo.mKFUrl = cs.getContact_url();
							Log.i("350", "TfzBaseInfo.mKFUrl = " + TfzBaseInfo.mKFUrl);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.i("floatview", ":::handleMessage:::" + msg.what);
			switch (msg.what) {
				//恢复正常大小
				case 10021:
					mFloatView.setBackgroundResource(R3.drawable.tfz_toolbar_normalbtn);
					mIsFloatViewSmall = false;
					TfzFloatViewOntouch.getInstance().setIsFloatSmall(false);
					startTimer();
					break;
				// Hides the button and tells the click handler to treat its popup as hidden.
				case 10002:
					mFloatLayout.setVisibility(View.GONE);
					mFloatViewOnClick.setPopToHint(true);
					break;
				// Shows the button again and restarts the timer unless the button is already
				// small.
				case 10017:
					if (!mIsFloatViewSmall) {
						startTimer();
					}
					mFloatLayout.setVisibility(View.VISIBLE);
					mFloatViewOnClick.setPopToHint(false);
					TfzFloatViewOntouch.getInstance().setIsPopShow(false);
					break;
				// Menu opened: the timer stops until a close message arrives.
				case 10020:
					mIsPopMenuShow = true;
					TfzFloatViewOntouch.getInstance().setIsPopShow(true);
					cancelTimer();
					break;
				// TfzMenuLeft sends this code on every dismissal, so closing the menu restarts the
				// 3 second countdown.
				case 10025:
					mIsPopMenuShow = false;
					TfzFloatViewOntouch.getInstance().setIsPopShow(false);
					startTimer();
					break;
				// Sent after a menu click; it only clears the touch listener's menu flag, and the
				// timer restart comes from the 10025 of the dismissal.
				case 10024:
					TfzFloatViewOntouch.getInstance().setIsPopShow(false);
					break;
				case 10023:
					cancelTimer();
					break;
				// 悬浮球吸附到左侧或右侧
				case 10013:
				case 10022:
					// The code itself is stored as the side: 10013 is left, matching POSITIONLEFT,
					// and 10022 the other side.
					mPosition = msg.what;
					mFloatViewOnClick.setPosition(mPosition);
					startTimer();
					break;
			}
			// Runs after every case, so, for example, a docking message that arrives while the
			// menu is open starts the timer and then cancels it at once.
			if (mIsPopMenuShow) {
				cancelTimer();
			}
		}
	};

	/** 无操作3秒 悬浮球后退 悬浮球定时器 */
	private void startTimer() {
		// Any restart undoes a pending shrink notice given to the touch listener.
		TfzFloatViewOntouch.getInstance().setIsFloatSmall(false);
		mCnt = 0;
		if (null != mTimer) {
			mTimer.cancel();
		}
		if (!mIsFirstLogin) {
			TfzFloatViewOntouch.getInstance().setStartTimer(true);
		} else {
			mIsFirstLogin = false;
		}
		// A new Timer is needed each time, because a cancelled java.util.Timer throws on further
		// scheduling.
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mCnt++;
				// Tick 28, at 2.8 s, warns the touch listener first; tick 30, at 3.0 s, shrinks
				// the button.
				if (28 == mCnt) {
					TfzFloatViewOntouch.getInstance().setIsFloatSmall(true);
				}
				if (mCnt >= 30) {
					// TimerTask runs on the timer's thread, so the background change is posted to
					// the view's thread.
					mFloatView.post(new Runnable() {
						@Override
						public void run() {
							mFloatView.setBackgroundResource(R3.drawable.tfz_toolbar_normalbtn_small);
							mIsFloatViewSmall = true;
						}
					});

					// Called from the timer thread, this stops further ticks and resets mCnt.
					cancelTimer();
				}
			}
		}, 0, 100);
	}

	private void cancelTimer() {
		if (null != mTimer) {
			mTimer.cancel();
		}
		mCnt = 0;
	}

	/**
	 * The button is hidden and the click handler destroyed in any case; the rest runs only while
	 * the activity is still alive.
	 */
	public void onDestroyFloatView() {
		if (null != mFloatView) {
			mFloatView.setVisibility(View.GONE);
		}
		if (null != mFloatViewOnClick) {
			mFloatViewOnClick.destroy();
		}
		if (null != mContext && !mContext.isDestroyed() && !mContext.isFinishing()) {
			if (isShowing()) {
				dismiss();
			}

			if (null != mFloatViewOnClick) {
				// Back to the left side, so a later button starts docked on the left.
				mFloatViewOnClick.setPosition(POSITIONLEFT);
			}
			mPosition = POSITIONLEFT;

			TfzFloatViewOntouch.getInstance().setIsPopShow(false);
			TfzFloatViewOntouch.getInstance().onDestroy();
			cancelTimer();
		}
	}
}
