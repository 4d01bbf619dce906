/*
 * Builds a black top bar in code, with a platform logo on the left and a close image on the right,
 * each vertically centred. Every constructor calls init. Tapping the close image logs the click
 * and calls TfzChangeCenterView.exitPlatform.
 */
package com.fenneren.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.log.Log;

public class TfzTopBar extends RelativeLayout{

	private static final String TAG = "TwTopBar";

	private ImageView mLogoView;
	private ImageView mCloseView;
	
	public TfzTopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TfzTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	public TfzTopBar(Context context) {
		super(context);
		init();
	}

	private void init(){
		setBackgroundResource(R3.color.tfz_black);
		Context context = super.getContext();
		
		//平台图标
		mLogoView = new ImageView(context);
		mLogoView.setImageResource(R3.drawable.tfz_platform_logo);
		// FIT_XY stretches the logo to the view's bounds, which here are its wrap-content size.
		mLogoView.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.addRule(ALIGN_PARENT_LEFT, TRUE);
		param.addRule(CENTER_VERTICAL, TRUE);
		addView(mLogoView, param);
		
		//关闭按钮
		mCloseView = new ImageView(context);
		LayoutParams closeParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeParam.addRule(ALIGN_PARENT_RIGHT, TRUE);
		closeParam.addRule(CENTER_VERTICAL, TRUE);
		
		addView(mCloseView, closeParam);
		// The close image is drawn as the background, so its size comes from that drawable.
		mCloseView.setBackgroundResource(R3.drawable.tfz_top_close);
		mCloseView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mCloseView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i(TAG, "exit platform onClick");
				// Leaving the platform is handed entirely to TfzChangeCenterView; this view keeps
				// no state about it.
				TfzChangeCenterView.exitPlatform();
			}
		});
		
		
	}
	

}
