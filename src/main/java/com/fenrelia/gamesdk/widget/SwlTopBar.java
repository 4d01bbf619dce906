/*
 * Draws a top bar in code, with the platform logo on the left and a close image on the right.
 * Tapping close logs and calls SwlChangeCenterView.exitPlatform. All three constructors run init,
 * which resolves the resources by name through TwUtils.addRInfo.
 */
package com.fenrelia.gamesdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenrelia.gamesdk.log.Log;
import com.fenrelia.gamesdk.utils.TwUtils;

public class SwlTopBar extends RelativeLayout {
	private static final String TAG = "TwTopBar";
	
	private ImageView mCloseView;
	private ImageView mLogoView;
	
	private void init(){
        setBackgroundResource(TwUtils.addRInfo("color","swl_black"));
		Context context = super.getContext();
		
		mLogoView = new ImageView(context);
		mLogoView.setImageResource(TwUtils.addRInfo("drawable","swl_platform_logo"));
		// FIT_XY stretches the logo to fill its wrap_content bounds.
		mLogoView.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		logoParams.addRule(RelativeLayout.CENTER_VERTICAL);
		this.addView(mLogoView, logoParams);
		
		mCloseView = new ImageView(context);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		this.addView(mCloseView, closeParams);
		mCloseView.setBackgroundResource(TwUtils.addRInfo("drawable","swl_top_close"));
		mCloseView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The click handler ends the platform session from the bar itself, so no outside listener
		// needs to be set.
		mCloseView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i(TAG, "exit platform onClick");
				SwlChangeCenterView.exitPlatform();
			}
		});
	}

	public SwlTopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SwlTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SwlTopBar(Context context) {
		super(context);
		init();
	}

}
