package com.fenrelia.gamesdk.popwindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.fenrelia.gamesdk.utils.TwUtils;

/**
 * Popup base: the subclass supplies the content (onCreatePopupView), the view whose click closes
 * the popup (getClickToDismissView) and an optional show animation played on initAnimaView.
 */
public abstract class BasePopupWindow implements BasePopup {

	private Activity mContext;
	private PopupWindow mPopupWindow;
	private View mPopupView;
	private View mAnimaView;
	private View mDismissView;
	private Animation mShowAnimation;

	public BasePopupWindow(Activity context, int w, int h) {
		mContext = context;
		mPopupView = onCreatePopupView();
		mAnimaView = initAnimaView();
		mPopupWindow = new PopupWindow(mPopupView, w, h);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mShowAnimation = initShowAnimation();
		mDismissView = getClickToDismissView();
		if (mDismissView != null) {
			mDismissView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	protected abstract Animation initShowAnimation();

	public abstract View getClickToDismissView();

	/**
	 * Finds a view of the popup by its id resource name.
	 */
	public View findViewById(String idName) {
		return mPopupView.findViewById(TwUtils.addRInfo("id", idName));
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * true: the popup is resized above the soft keyboard.
	 */
	public void setAdjustInputMethod(boolean needAdjust) {
		if (needAdjust) {
			mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		} else {
			mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		}
	}

	/**
	 * 显示在界面中央
	 */
	public void showPopupWindow() {
		mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		if (mShowAnimation != null && mAnimaView != null) {
			mAnimaView.startAnimation(mShowAnimation);
		}
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}
}
