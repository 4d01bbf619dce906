/*
 * Builds the panel frame from a layout and swaps a single inner view into its content area,
 * keeping the title bar in step with the view shown. init inflates the frame once, finds the title
 * bar, the content layout and the service-line text, then formats that text.
 * replaceFrameInnerContentView clears the content and hands the new view this helper. It then
 * initializes the view, adds it full size, resumes it and refreshes the title bar from the view's
 * flags.
 */
package com.fenrelia.gamesdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrelia.gamesdk.utils.TwUtils;

public class SwlPlatformPanelHelper implements View.OnClickListener{
	private static final String TAG = "TwPlatformPanelHelper";
	
	private Context mContext = null;
	
	private View mFrameView = null;
	private TextView mServiceTelTv = null;
	private SwlTitleBar mTitleBar = null;
	private RelativeLayout mRelativeLayout = null;
	
	/**
	 * The layout is inflated only on the first call, and later calls reuse the same views. The
	 * context and the contact text are set again on every call.
	 */
	public void init(Context context){
		mContext = context;
		if(mFrameView==null){
			LayoutInflater inflater = LayoutInflater.from(context);
			mFrameView = inflater.inflate(TwUtils.addRInfo("layout", "swl_frame"),null);
			mTitleBar = (SwlTitleBar) mFrameView.findViewById(TwUtils.addRInfo("id", "swl_titlepanel"));
			mRelativeLayout = (RelativeLayout) mFrameView.findViewById(TwUtils.addRInfo("id", "swl_content"));
			mServiceTelTv = (TextView)mFrameView.findViewById(TwUtils.addRInfo("id", "swl_frame_service_tel"));
		}
		
		//添加充值咨询电话
		this.getContactInfoText(mServiceTelTv, context.getString(TwUtils.addRInfo("string", "swl_service_telphone")));
	}

	public void destroy(){
	}
	
	/**
	 * Returns a view only when the content area has exactly one child, which is cast, so that
	 * child must be a SwlFrameInnerView. Zero or several children give null.
	 */
	public SwlFrameInnerView getCurrentInnerContent(){
		SwlFrameInnerView frameInnerContent = null;
		
		int num = mRelativeLayout.getChildCount();
		if(1==num){
			frameInnerContent = (SwlFrameInnerView) mRelativeLayout.getChildAt(0);
		}
		return frameInnerContent;
	}
	
	/**
	 * A hidden title hides the whole bar. Otherwise each button is shown or hidden by its own
	 * flag, and both buttons share the inner view's single click listener.
	 */
	private void changeTitleBar(SwlFrameInnerView frameInnerView){
		if(!frameInnerView.isTitleVisible){
			mTitleBar.setVisibility(View.GONE);
		}else{
			mTitleBar.setVisibility(View.VISIBLE);
			
			if(!frameInnerView.isTitleLeftVisible){
				mTitleBar.setLeftButton(false, null, null);
			}else{
				mTitleBar.setLeftButton(true, frameInnerView.mTitleLeftBtnText, frameInnerView.mOnclickListener);
			}
			mTitleBar.setText(frameInnerView.mTitleText);
			if(!frameInnerView.isTitleRightVisible){
				mTitleBar.setRightButton(false, null, null);
			}else{
				mTitleBar.setRightButton(true, frameInnerView.mTitleRightBtnText, frameInnerView.mOnclickListener);
			}
		}
	}
	
   
	protected void changeTitleAndBottom(){
		int num = mRelativeLayout.getChildCount();
		
		// An empty content area hides the title bar.
		if(num<=0){
			mTitleBar.setVisibility(View.GONE);
		}else{
			SwlFrameInnerView frameInnerContent = getCurrentInnerContent();
			if(frameInnerContent!=null){
					changeTitleBar(frameInnerContent);
			}
			
		}
	}

	@Override
	public void onClick(View v) {}

	public void replaceFrameInnerContentView(SwlFrameInnerView frameInnerContent,boolean isAnim,int viewId) {
		SwlFrameInnerView tempInnerView  = getCurrentInnerContent();

		// Old content is removed only when getCurrentInnerContent found exactly one child.
		if(tempInnerView!=null){
		    mRelativeLayout.removeAllViews();
		}
		
		if(frameInnerContent!=null){
			// The helper is set before initView and resumeView run, so the inner view already has
			// it during both.
			frameInnerContent.setmHelper(SwlPlatformPanelHelper.this);
			frameInnerContent.initView();
			mRelativeLayout.addView(frameInnerContent.getInstanceView(),new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			frameInnerContent.resumeView(isAnim,viewId);
			
			// Runs after addView, so the title bar is updated from the newly added child.
			changeTitleAndBottom();
		}
		
	}

	public View getFrameView(){
		return mFrameView;
	}
	
		/**
		 * 解析“联系客服”文本，改变部分文字颜色，添加可点击的联系方式
		 * 
		 * @param tv
		 * @param tel
		 */
		protected void getContactInfoText(TextView tv, String tel) {
			// 判断联系方式是否合法
			if ((tel != null) && (tel.length() >= 1)) {
				// 设置可点击的联系方式
				String strSpan = "4001234567";
				// The text changes only when tel contains the fixed number; otherwise the TextView
				// keeps its current text. For example, if tel is "Hotline: " followed by the
				// number, startIndex is 9 and both spans cover 9 to 19.
				if (tel.indexOf(strSpan) != -1) {
					SpannableString ss = new SpannableString(tel);
					// 获取可点击文本起始位置
					int startIndex = tel.indexOf(strSpan);
					// 可点击区域的拨号功能
					URLSpan urlSpan = new URLSpan("tel:4001234567");
					ss.setSpan(urlSpan, startIndex, startIndex + strSpan.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// 修改可点击文字的颜色
					ss.setSpan(new ForegroundColorSpan(Color.rgb(246, 168, 136)),
							startIndex, startIndex + strSpan.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv.setText(ss);
					// Without LinkMovementMethod, the URLSpan would be drawn but would not respond
					// to taps.
					tv.setMovementMethod(LinkMovementMethod.getInstance());
				}
			}

		}
}
