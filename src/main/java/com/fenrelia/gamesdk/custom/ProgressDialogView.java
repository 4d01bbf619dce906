/*
 * Builds a loading row entirely in code: a rotating icon followed by a message, inside a
 * fixed-size box that is centered horizontally in a full-width RelativeLayout. Resource ids come
 * from the caller, and any id that is not positive is skipped.
 */
package com.fenrelia.gamesdk.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrelia.gamesdk.log.Log;
import com.fenrelia.gamesdk.utils.TwUtils;

public class ProgressDialogView extends LinearLayout {


	/**
	 * The inflation constructor only calls super and adds no children, so the loading row exists
	 * only when the second constructor is used.
	 */
	public ProgressDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ProgressDialogView(Context context,int resBack,int resIcon,String message) {
		super(context);
		
		LayoutParams midparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		midparams.gravity = Gravity.CENTER;
		LayoutParams layoutParamsBottom = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout layoutBottom = new RelativeLayout(context);
        layoutBottom.setLayoutParams(layoutParamsBottom);
        
        // The box is fixed at 220 by 80 dp, turned into pixels by TwUtils.dip2px, so longer text
        // must fit inside this area.
        RelativeLayout.LayoutParams paramsImageBottom = new RelativeLayout.LayoutParams(TwUtils.dip2px(context, 220), TwUtils.dip2px(context, 80));
        paramsImageBottom.addRule(RelativeLayout.BELOW, 100000001);
        paramsImageBottom.addRule(RelativeLayout.CENTER_HORIZONTAL);

        //创建等待框
        LinearLayout loadingDialog = new LinearLayout(context);

        // The LinearLayout created above keeps the default horizontal orientation, which places
        // the icon and the text side by side.
        Log.i("ProgressDialogView", "resBack: " +String.valueOf(resBack));
        // A resource id that is not positive counts as absent, leaving the box with no background.
        if(resBack>0){
        	loadingDialog.setBackgroundResource(resBack);
        }

        
        /** 等待图标*/
        LayoutParams loadingImageParams = new LayoutParams(TwUtils.dip2px(context, 45),TwUtils.dip2px(context, 45));
        loadingImageParams.gravity = Gravity.CENTER;
        loadingImageParams.leftMargin = TwUtils.dip2px(context, 10);
        ImageView loadingImage = new ImageView(context);

        
    	// Both pivots are 0.5 relative to the view itself, so the icon turns about its own center
    	// from 0 to 360 degrees.
    	Animation rotateAnimation = new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
    	LinearInterpolator lin = new LinearInterpolator();
    	// A linear interpolator keeps the speed constant, so the infinite repeats join without
    	// easing at each full turn.
    	rotateAnimation.setInterpolator(lin);
    	rotateAnimation.setDuration(1200);//设置动画持续时间	
    	rotateAnimation.setFillAfter(true);
    	rotateAnimation.setRepeatCount(Animation.INFINITE);//设置动画播放的重复次数
    	
        if(resIcon>0){
        	loadingImage.setImageResource(resIcon);
        }
    	// The animation is set before the view is attached; it runs once the view is drawn.
    	loadingImage.startAnimation(rotateAnimation);
        loadingDialog.addView(loadingImage, loadingImageParams);

    	
        /**文本部分*/
        LayoutParams tishi_textParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        tishi_textParams.gravity = Gravity.CENTER;
        // This 20 dp gap follows the icon, which already has a 10 dp left margin.
        tishi_textParams.leftMargin = TwUtils.dip2px(context, 20);
        TextView tishi_text = new TextView(context);
        tishi_text.setText(message);
        // The unit defaults to scaled pixels, so 18 follows the user's font scale.
        tishi_text.setTextSize(18);
        // The color is ARGB, with a high byte of ff making the text fully opaque.
        tishi_text.setTextColor(0xff313431);
        loadingDialog.addView(tishi_text, tishi_textParams);

        layoutBottom.addView(loadingDialog, paramsImageBottom);
        this.addView(layoutBottom, midparams);
	}
}
