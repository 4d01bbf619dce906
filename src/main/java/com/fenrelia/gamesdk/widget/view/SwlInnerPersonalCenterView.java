/*
 * Hosts a personal-centre screen whose content area swaps between four fragment pages (home,
 * messages, gifts, customer service) driven by a radio-button tab bar. On each resume it asks
 * SystemService for gift and message data, routes the replies into mPersonHandler, and reopens
 * whichever tab number was last saved to shared preferences. The handler caches each reply and, if
 * the user is still on the matching page, redraws it. mPage is the shared state tying these
 * together: the show methods set it, the handler reads it, and onCheckedChanged persists it.
 */
package com.fenrelia.gamesdk.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenrelia.gamesdk.SwlControlCenter;
import com.fenrelia.gamesdk.custom.CustProgressDialog;
import com.fenrelia.gamesdk.net.model.DownLoadFragmentJBean;
import com.fenrelia.gamesdk.net.model.GiftFragmentJBean;
import com.fenrelia.gamesdk.net.model.MsgFragmentJBean;
import com.fenrelia.gamesdk.net.service.SystemService;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.personcenter.fragment.SwlPersonCenterFragmentCustomService;
import com.fenrelia.gamesdk.personcenter.fragment.SwlPersonCenterFrgmentGift;
import com.fenrelia.gamesdk.personcenter.fragment.SwlPersonCenterFrgmentHomePage;
import com.fenrelia.gamesdk.personcenter.fragment.SwlPersonCenterFrgmentMSG;
import com.fenrelia.gamesdk.statistics.util.Util;
import com.fenrelia.gamesdk.utils.Constants;
import com.fenrelia.gamesdk.utils.FragmentUtils;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenrelia.gamesdk.widget.SwlChangeCenterView;
import com.fenrelia.gamesdk.widget.SwlFrameInnerView;

public class SwlInnerPersonalCenterView extends SwlFrameInnerView
implements View.OnClickListener, RadioGroup.OnCheckedChangeListener{
	
	private View mFrameView;
	private ScrollView mScrollView;
	private TextView mTitleLeftButton,mTitleTextView;
	private RadioButton mRbtnDownLoad,mRbtnMSG,mRbtnHomePage,mRbtnGift;
	private LinearLayout mProgressBar;
	private RelativeLayout mFragment;
	private Dialog mProgressdialog = null;
	private MsgFragmentJBean mMsgData;
	private GiftFragmentJBean mGiftData;
	private DownLoadFragmentJBean mDownloadData;
	private String mDevice_id;
	private String mGame_id;
	private FragmentUtils fragmentUtils;
	/**
	 * Static, so every instance shares one Activity and the most recently constructed view wins;
	 * both close buttons finish this Activity.
	 */
	private static Activity mActivity;
	/**
	 * Holds the current page constant, or -1 between a tab change and its show method; the handler
	 * compares reply types against it before redrawing.
	 */
	private int mPage;
	private TextView tanwan_back,tanwan_title_bar;
	
	
	public SwlInnerPersonalCenterView(Context context) {
		super(context);
		// The context must be an Activity or this cast throws ClassCastException.
		mActivity = (Activity)context;
		fragmentUtils = new FragmentUtils(mActivity);
	}

	@Override
	protected View getBaseView(LayoutInflater layoutInflater) {
		mFrameView = layoutInflater.inflate(TwUtils.addRInfo("layout", "swl_pay_frame"), null);
		View innerView = layoutInflater.inflate(TwUtils.addRInfo("layout", "swl_personal_center"), null);
		mScrollView = (ScrollView)mFrameView.findViewById(TwUtils.addRInfo("id", "swl_frame_scroll"));
		// Any children already in the frame's scroll view are dropped so that only the
		// personal-centre layout sits inside it.
		mScrollView.removeAllViews(); 
		mScrollView.addView(innerView);
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;
	}
 
	@Override
	protected void initChildView(View innerView) {
		mTitleLeftButton = (TextView) innerView.findViewById(TwUtils.addRInfo("id", "swl_title_bar_button_left"));
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the swl_back button, which only finishes the Activity, this one also
				// steps the view stack back first.
				SwlChangeCenterView.back(getContext());
				mActivity.finish();
			}
		});
		mProgressBar = (LinearLayout)innerView.findViewById(TwUtils.addRInfo("id", "swl_ll_login_progress"));
		mFragment = (RelativeLayout)innerView.findViewById(TwUtils.addRInfo("id", "swl_personcenter_fragment"));
		mTitleTextView = (TextView) innerView.findViewById(TwUtils.addRInfo("id", "swl_title_bar_title"));
		mTitleTextView.setText(getContext().getString(TwUtils.addRInfo("string", "swl_personal_center_title")));
		
		// The shared title bar is hidden; swl_topbar_title, set in onCheckedChanged, acts as the
		// visible title instead.
		innerView.findViewById(TwUtils.addRInfo("id", "swl_title_bar")).setVisibility(View.GONE);
		
		TextView tanwan_current_account = (TextView) innerView.findViewById(TwUtils.addRInfo("id", "swl_current_account"));
		tanwan_current_account.setText(SwlControlCenter.getInstance().getAccount(getContext()));
		
		/**
		 * 标签栏
		 */
		final RadioGroup tanwan_rg_change_content = (RadioGroup) innerView.findViewById(TwUtils.addRInfo("id", "swl_rg_change_content"));
		tanwan_rg_change_content.setOnCheckedChangeListener(this);
		mRbtnDownLoad = (RadioButton) innerView.findViewById(TwUtils.addRInfo("id", "swl_personcenter_bbs"));
		mRbtnMSG = (RadioButton) innerView.findViewById(TwUtils.addRInfo("id", "swl_personcenter_msg"));
		mRbtnHomePage = (RadioButton) innerView.findViewById(TwUtils.addRInfo("id", "swl_personcenter_homepage"));
		tanwan_title_bar =  (TextView) innerView.findViewById(TwUtils.addRInfo("id", "swl_topbar_title"));
		tanwan_back = (TextView) innerView.findViewById(TwUtils.addRInfo("id", "swl_back"));
		tanwan_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
		mRbtnGift = (RadioButton) innerView.findViewById(TwUtils.addRInfo("id", "swl_personcenter_gift"));
		addRadioButtonToList();
		
		mRbtnDownLoad.setOnClickListener(this);
		mRbtnMSG.setOnClickListener(this);
		mRbtnHomePage.setOnClickListener(this);
		mRbtnGift.setOnClickListener(this);
		// Built once here and reused by resume for every page that waits on data; mPersonHandler
		// dismisses it.
		mProgressdialog=new CustProgressDialog(getContext(),
				TwUtils.addRInfo("style", "swl_LoginDialog"), getContext()
						.getString(SwlBaseInfo.gContext.getResources()
						.getIdentifier("swl_loadingdata", "string",
						SwlBaseInfo.gContext.getPackageName())));
	}

	@Override
	protected void resume(boolean isFirst,int enterAnimationType) {
		// Requests go out first so their replies can land while the saved page is being drawn.
		initPersonData();
		// Reads the tab number onCheckedChanged saved; on a value matching no case, such as the -1
		// saved when no tab id matched, nothing is drawn.
		int num = TwUtils.getIntKeyForValue(mActivity, "swl_personcenter_radiobutton_number");
		switch (num) {
		case Constants.FRAGMENT_HOMEPAGE:
			homePageViewShow();
			break;
		case Constants.FRAGMENT_MSG:
			// The dialog stays up until mPersonHandler receives any message, which then dismisses
			// it whatever the message type.
			mProgressdialog.show();
			msgViewShow();
			break;
		case Constants.FRAGMENT_GIFT:
			mProgressdialog.show();
			giftViewShow();
			break;
		case Constants.FRAGMENT_DOWNLOAD:
			mProgressdialog.show();
			downLoadViewShow();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
	}
	

	private void downLoadViewShow() {

		mPage = Constants.FRAGMENT_DOWNLOAD;
		
		// Customer service needs no fetched data, so it is swapped in straight away.
		fragmentUtils.replace(TwUtils.addRInfo("id", "swl_personcenter_fragment"), 
				SwlPersonCenterFragmentCustomService.getInstance());
		
	}

	private void msgViewShow() {
		mPage = Constants.FRAGMENT_MSG;
		// Until the 10005 reply arrives the container is emptied rather than left showing an older
		// page; the handler then calls this again.
		if(mMsgData != null) {
			SwlPersonCenterFrgmentMSG.getInstance().addMSGData(mMsgData, mPersonHandler);
			fragmentUtils.replace(TwUtils.addRInfo("id", "swl_personcenter_fragment"), 
						SwlPersonCenterFrgmentMSG.getInstance());
		} else {
			fragmentUtils.removeAll();
		}
	}

	private void homePageViewShow() {
		mPage = Constants.FRAGMENT_HOMEPAGE;
		// Only this page makes the container visible itself; the data-backed pages rely on the
		// handler doing so.
		mFragment.setVisibility(View.VISIBLE);
		fragmentUtils.replace(TwUtils.addRInfo("id", "swl_personcenter_fragment"), 
				SwlPersonCenterFrgmentHomePage.getInstance());
	}

	private void giftViewShow() {
		mPage = Constants.FRAGMENT_GIFT;
		// Same pattern as the messages page: empty container until the 10007 reply fills
		// mGiftData.
		if(mGiftData != null){
			SwlPersonCenterFrgmentGift.getInstance().addDataToFragment(mGiftData, mPersonHandler);
			fragmentUtils.replace(TwUtils.addRInfo("id", "swl_personcenter_fragment"), 
					SwlPersonCenterFrgmentGift.getInstance());
		} else {
			fragmentUtils.removeAll();
		}
	}

	private void addRadioButtonToList() {
		
	}
	

	private void changeRbtnStatus(View v) {
		
	}
	
	/**
	 * Runs on the thread whose Looper was current at construction; every reply first clears the
	 * loading UI, then branches on its what code.
	 */
	private Handler mPersonHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			mProgressdialog.dismiss();
			mFragment.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			switch(msg.what){
			case 10005:
				mMsgData = (MsgFragmentJBean)msg.obj;
				Log.i("swl", "mMsgData : " + mMsgData);
				// The tab is shown again only if the messages page is still the current page
				// when the data lands; a click on a tab already checked would not show it.
				if(mPage == Constants.FRAGMENT_MSG) {
					if (mRbtnMSG.isChecked()) msgViewShow(); else mRbtnMSG.performClick();
				}
				break;
			// These codes only refresh the cached data; the page is not redrawn until the user
			// next visits it.
			case 10006:
				mMsgData = (MsgFragmentJBean)msg.obj;
				break;
			case 10007:
				mGiftData = (GiftFragmentJBean)msg.obj;
				Log.i("swl", "mGiftData : " + mGiftData);
				if(mPage == Constants.FRAGMENT_GIFT) {
					if (mRbtnGift.isChecked()) giftViewShow(); else mRbtnGift.performClick();
				}
				break;
			case 10008:
				mDownloadData = (DownLoadFragmentJBean)msg.obj;
				// Example: resume restores the download tab, the 10008 reply arrives while mPage
				// still equals FRAGMENT_DOWNLOAD, so the download tab is clicked again.
				if(mPage == Constants.FRAGMENT_DOWNLOAD) {
					mRbtnDownLoad.performClick();
				}
				break;
			case 10015:
				mMsgData = (MsgFragmentJBean)msg.obj;
				break;
			case 10016:
				mGiftData = (GiftFragmentJBean)msg.obj;
				break;
			}
		}
	};
	
	private void initPersonData(){
		// The device parameters become the id sent with both requests.
		mDevice_id = Util.getDeviceParams(getContext());
		// Gift replies come back as what 10007 and message replies as 10005, matching the handler
		// cases that redraw those pages.
		SystemService.getInstance().getGiftData(mDevice_id,mPersonHandler,
				10007,-10000);
		SystemService.getInstance().getMsgData(mDevice_id, mPersonHandler, 
				10005,-10000);
	}
	
	/**
	 * 标签栏按钮的点击事件
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reset first so that, if checkedId matches no tab, -1 is what gets saved.
		mPage = -1;
		if (checkedId == mRbtnDownLoad.getId()) {
			downLoadViewShow();
			tanwan_title_bar.setText(getContext().getString(TwUtils.addRInfo("string", "swl_personal_center_customservice")));
		} else if (checkedId == mRbtnMSG.getId()) {
			msgViewShow();
			tanwan_title_bar.setText(getContext().getString(TwUtils.addRInfo("string", "swl_personal_center_msg")));
		} else if (checkedId == mRbtnHomePage.getId()) {
			homePageViewShow();
			tanwan_title_bar.setText(getContext().getString(TwUtils.addRInfo("string", "swl_personal_center_title")));
		} else if (checkedId == mRbtnGift.getId()) {
			tanwan_title_bar.setText(getContext().getString(TwUtils.addRInfo("string", "swl_gift_center")));
			giftViewShow();
		}
		// Saved after the show method has set mPage, so a later resume reopens this same tab; e.g.
		// picking gifts saves FRAGMENT_GIFT, and resume then shows the dialog and calls
		// giftViewShow.
		TwUtils.setSharePreferences(getContext(), "swl_personcenter_radiobutton_number", mPage);
	}

	
	
}
