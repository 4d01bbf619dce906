/*
 * Builds a title bar entirely in code, with a button pinned to each side and a single-line title
 * centred in the gap between them. Every constructor calls init, which creates the three views and
 * ties their relative layout rules together through fixed view ids. Callers then use
 * setLeftButton, setRightButton and setText to show, label and wire the buttons and to set the
 * title. Both button setters go through the shared static setButton.
 */
package com.fenneren.mobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.utils.ImageUtils;

/**
 * 自定义标题栏UI
 */
public class TfzTitleBar extends RelativeLayout {

	/**
	 * 返回按钮
	 */
	private Button mLeftBtn;

	/**
	 * 右侧按钮
	 */
	private Button mRightBtn;

	/**
	 * 要显示的标题内容
	 */
	private TextView mTextView;

	public TfzTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TfzTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		
	}

	public TfzTitleBar(Context context) {
		super(context);
		init();
	}

	/**
	 * 初始化UI布局
	 */
	private void init() {
		setBackgroundResource(R3.drawable.tfz_title_bg);
		Context context = super.getContext();

		// 返回按钮
		mLeftBtn = new Button(context);
		// The id must be set because the title container's RIGHT_OF rule points at it. Without it,
		// the title would not be bounded on the left.
		mLeftBtn.setId(R3.id.tfz_title_left_btn_id);
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		param.addRule(ALIGN_PARENT_LEFT, TRUE);
		param.addRule(CENTER_VERTICAL, TRUE);
		// Only a left margin of 10 dip, converted to pixels, so the button sits slightly in from
		// the bar's edge.
		param.setMargins(ImageUtils.dip2px(context, 10), 0, 0, 0);
		addView(mLeftBtn, param);

		// The size is 16 dip converted to pixels and passed as raw pixels, so it scales with
		// screen density.
		mLeftBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ImageUtils.dip2px(context, 16));
		mLeftBtn.setTextColor(Color.WHITE);
		mLeftBtn.setBackgroundResource(R3.drawable.tfz_title_back_bg);
		mLeftBtn.setGravity(Gravity.CENTER);


		// 右侧按钮
		mRightBtn = new Button(context);
		// Needed for the same reason as the left button's id: the title container's LEFT_OF rule
		// refers to this id.
		mRightBtn.setId(R3.id.tfz_title_right_btn_id);
		LayoutParams rightParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rightParam.addRule(ALIGN_PARENT_RIGHT, TRUE);
		rightParam.addRule(CENTER_VERTICAL, TRUE);
		rightParam.setMargins(0, 0, ImageUtils.dip2px(context, 10), 0);
		addView(mRightBtn, rightParam);
		mRightBtn.setTextColor(Color.WHITE);
		mRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ImageUtils.dip2px(context, 16));
		mRightBtn.setBackgroundResource(R3.drawable.tfz_title_right);
		// 标题名称布局
		RelativeLayout nameReLayout = new RelativeLayout(context);
		// A MATCH_PARENT width combined with RIGHT_OF and LEFT_OF stretches the container over
		// exactly the gap between the two buttons.
		LayoutParams nameParam = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		nameParam.addRule(RIGHT_OF, R3.id.tfz_title_left_btn_id);
		nameParam.addRule(LEFT_OF, R3.id.tfz_title_right_btn_id);
		nameParam.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
		addView(nameReLayout, nameParam);

		mTextView = new TextView(context);
		mTextView.setId(R3.id.tfz_title_txt_id);
		// Single line plus end ellipsis makes a long title end in an ellipsis instead of wrapping
		// or running into the buttons.
		mTextView.setSingleLine();
		mTextView.setTransformationMethod(SingleLineTransformationMethod.getInstance());
		mTextView.setEllipsize(TextUtils.TruncateAt.END);
		mTextView.setTextAppearance(context, R3.style.tfz_textview_0);
		LayoutParams textParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The title is centred inside the gap container, not the whole bar. It lines up with the
		// bar's centre only when both buttons have the same width.
		textParam.addRule(CENTER_IN_PARENT);
		
		nameReLayout.addView(mTextView,textParam);
	}

	/**
	 * 配置控件是否显示
	 * 
	 * @param button
	 *            设置的按钮
	 * @param visible
	 *            按钮是否可见
	 * @param text
	 *            按钮显示的文字
	 * @param listener
	 *            点击后的响应事件
	 */
	public static void setButton(Button button, boolean visible, String text,
			View.OnClickListener listener) {
		// INVISIBLE, not GONE, keeps the button's space, so the gap and the title's position stay
		// the same when a button is hidden. The button's earlier text and listener also stay
		// attached.
		if (!visible) {
			button.setVisibility(View.INVISIBLE);
		} else {
			button.setVisibility(View.VISIBLE);
			button.setText(text);
			button.setOnClickListener(listener);
		}
	}

	/**
	 * 设置左侧按钮的显示属性
	 * 
	 * @param visible
	 *            是否可见
	 * @param text
	 *            按钮文本信息
	 * @param listener
	 *            点击后的响应事件
	 */
	public void setLeftButton(boolean visible, String text,
			View.OnClickListener listener) {
		setButton(mLeftBtn, visible, text, listener);
	}

	/**
	 * 设置右侧按钮的显示属性
	 * 
	 * @param visible
	 *            是否可见
	 * @param text
	 *            按钮文本信息
	 * @param listener
	 *            点击后的响应事件
	 */
	public void setRightButton(boolean visible, String text,
			View.OnClickListener listener) {
		setButton(mRightBtn, visible, text, listener);
	}

	/**
	 * 设置中间显示内容
	 * 
	 * @param str
	 *            标题文字
	 */
	public void setText(String str) {
		mTextView.setText(str);
	}

}
