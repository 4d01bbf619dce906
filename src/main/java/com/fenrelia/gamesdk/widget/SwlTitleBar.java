/*
 * Draws a title bar in code: left and right buttons pinned to the edges, with a single-line
 * centered title in a box stretched between them. Every constructor calls init, which builds the
 * children and resolves drawables, ids and styles by name through TwUtils.addRInfo. The panel
 * helper then sets the title text and shows, hides or relabels each button for the view being
 * displayed.
 */
package com.fenrelia.gamesdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrelia.gamesdk.utils.TwUtils;

public class SwlTitleBar extends RelativeLayout {

	private Button mLeftBtn;
	private Button mRightBtn;

	private TextView mTextView;

	public SwlTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SwlTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SwlTitleBar(Context context) {
		super(context);
		init();
	}

	private void init() {
		setBackgroundResource(TwUtils.addRInfo("drawable","swl_title_bg"));
		
		Context context = super.getContext();
		
		mLeftBtn = new Button(context);
		// This id is what the title box's RIGHT_OF rule refers to, so both names must match.
		mLeftBtn.setId(TwUtils.addRInfo("id","swl_title_left_btn_id"));
		RelativeLayout.LayoutParams leftBtnParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 10 dp left margin is converted to pixels for the current screen density.
		leftBtnParams.setMargins(TwUtils.dip2px(context,10), 0, 0, 0);
		this.addView(mLeftBtn, leftBtnParams);
		mLeftBtn.setTextSize(16);
		mLeftBtn.setTextColor(Color.WHITE);
		mLeftBtn.setBackgroundResource(TwUtils.addRInfo("drawable","swl_title_back_bg"));
		mLeftBtn.setGravity(Gravity.CENTER);
		
		mRightBtn = new Button(context);
		mRightBtn.setId(TwUtils.addRInfo("id","swl_title_right_btn_id"));
		RelativeLayout.LayoutParams rightBtnParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightBtnParams.setMargins(0, 0, TwUtils.dip2px(context,10), 0);
		this.addView(mRightBtn, rightBtnParams);
		mRightBtn.setTextColor(Color.WHITE);
		mRightBtn.setTextSize(16);
		mRightBtn.setBackgroundResource(TwUtils.addRInfo("drawable","swl_title_right"));
		
		
		// The box sits right of the left button and left of the right button, so the title is
		// centered in the space between them.
		RelativeLayout rl = new RelativeLayout(context);
		RelativeLayout.LayoutParams titleBoxParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleBoxParams.addRule(RelativeLayout.RIGHT_OF,TwUtils.addRInfo("id","swl_title_left_btn_id"));
		titleBoxParams.addRule(RelativeLayout.LEFT_OF,TwUtils.addRInfo("id","swl_title_right_btn_id"));
		titleBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(rl, titleBoxParams);
		
		mTextView = new TextView(context);
		mTextView.setId(TwUtils.addRInfo("id","swl_title_txt_id"));
		// Single line with an end ellipsis, so a long title is truncated instead of wrapping into
		// the buttons.
		mTextView.setSingleLine();
		mTextView.setTransformationMethod(SingleLineTransformationMethod.getInstance());
		mTextView.setEllipsize(TextUtils.TruncateAt.END);
		mTextView.setTextAppearance(this.getContext(), TwUtils.addRInfo("style", "swl_textview_0"));
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(mTextView, titleParams);
	}
	
	public void setLeftButton(boolean isVisible, String txt,View.OnClickListener listener){
		setButton(mLeftBtn, isVisible, txt, listener);
	}
	
	public void setRightButton(boolean isVisible, String txt,View.OnClickListener listener){
		setButton(mRightBtn, isVisible, txt, listener);
	}
	
	/**
	 * A hidden button uses INVISIBLE, so it keeps its space and the title box does not shift. Text
	 * and listener are changed only when the button is made visible.
	 */
	public static void setButton(Button button, boolean isVisible,String txt,View.OnClickListener listener){
		if(!isVisible){
			button.setVisibility(View.INVISIBLE);
		}else{
			button.setVisibility(View.VISIBLE);
			button.setText(txt);
			button.setOnClickListener(listener);
		}
	}
	
	public void setText(String txt){
		mTextView.setText(txt);
	}

}
