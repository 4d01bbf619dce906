package com.fenneren.mobile.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenneren.mobile.base.R3;

/**
 * Owns the inflated frame (title bar and content area) and swaps one inner page at a time into the
 * content area.
 */
public class TfzPlatformPanelHelper {
	private View mFrameView = null;
	private TfzTitleBar mTitleBar = null;
	private RelativeLayout mRelativeLayout = null;

	/**
	 * Inflates only once.
	 */
	public void init(Context context) {
		if (mFrameView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			mFrameView = inflater.inflate(R3.layout.tfz_frame, null);
			mTitleBar = (TfzTitleBar) mFrameView.findViewById(R3.id.tfz_titlepanel);
			mRelativeLayout = (RelativeLayout) mFrameView.findViewById(R3.id.tfz_content);
		}
	}

	public void destroy() {
	}

	/**
	 * Returns null unless the content area holds exactly one child.
	 */
	public TfzFrameInnerView getCurrentInnerContent() {
		TfzFrameInnerView frameInnerContent = null;
		if (mRelativeLayout.getChildCount() == 1) {
			frameInnerContent = (TfzFrameInnerView) mRelativeLayout.getChildAt(0);
		}
		return frameInnerContent;
	}

	protected void changeTitleAndBottom() {
		if (mRelativeLayout.getChildCount() <= 0) {
			mTitleBar.setVisibility(View.GONE);
		} else {
			TfzFrameInnerView frameInnerContent = getCurrentInnerContent();
			if (frameInnerContent != null) {
				mTitleBar.setVisibility(frameInnerContent.isTitleVisible ? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * The old content is removed, initView runs before the page is attached, resumeView after it.
	 */
	public void replaceFrameInnerContentView(TfzFrameInnerView frameInnerContent, boolean isAnim, int viewId) {
		if (getCurrentInnerContent() != null) {
			mRelativeLayout.removeAllViews();
		}

		if (frameInnerContent != null) {
			frameInnerContent.initView();
			mRelativeLayout.addView(frameInnerContent, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			frameInnerContent.resumeView(isAnim, viewId);

			changeTitleAndBottom();
		}
	}

	public View getFrameView() {
		return mFrameView;
	}
}
