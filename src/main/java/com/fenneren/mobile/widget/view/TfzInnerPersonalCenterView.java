/*
 * Shows a personal-center screen whose four radio buttons switch a fragment container between a
 * home page, a message page, a gift page and a download page. On each resume, initPersonData
 * starts three SystemService requests that report back to mPersonHandler through message codes,
 * and the handler stores each result in a field. The selected page code is kept in mPage and also
 * saved to shared preferences, so resume can replay the last choice by clicking its button. If a
 * page is chosen before its data exists, the container is cleared, and the handler clicks that
 * button again once the data arrives. initChildView must run before resume or onClick, because it
 * binds the buttons and fetches the FragmentManager.
 */
package com.fenneren.mobile.widget.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenneren.mobile.TfzControlCenter;
import com.fenneren.mobile.TfzPlatform;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.personcenter.fragment.TfzPersonCenterFrgmentDownLoad;
import com.fenneren.mobile.personcenter.fragment.TfzPersonCenterFrgmentGift;
import com.fenneren.mobile.personcenter.fragment.TfzPersonCenterFrgmentHomePage;
import com.fenneren.mobile.personcenter.fragment.TfzPersonCenterFrgmentMSG;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.mobile.utils.ImageUtils;
import com.fenneren.mobile.widget.TfzChangeCenterView;
import com.fenneren.mobile.widget.TfzFrameInnerView;
import com.fenneren.sdk.net.model.DownLoadFragmentJBean;
import com.fenneren.sdk.net.model.GiftFragmentJBean;
import com.fenneren.sdk.net.model.MsgFragmentJBean;
import com.fenneren.sdk.net.service.SystemService;
import com.fenneren.statistics.util.ToastUtils;
import com.fenneren.statistics.util.Util;

import java.util.ArrayList;
import java.util.List;

public class TfzInnerPersonalCenterView extends TfzFrameInnerView
                                        implements View.OnClickListener{

    private View mFrameView;
    private ScrollView mScrollView;
    private TextView mTitleLeftButton;
    private RelativeLayout mFragment;

    private FragmentManager mFragManager;
    private FragmentTransaction mTransaction;
    private Activity mActivity;
    private RadioButton mRbtnHomePage;
    private RadioButton mRbtnMSG;
    private RadioButton mRbtnGift;
    private RadioButton mRbtnDownLoad;
    private TextView mTitleTextView;
    /**
     * 维护RadioButton数据集合用
     */
    private List<RadioButton> mRbtList;
    private MsgFragmentJBean mMsgData;
    private GiftFragmentJBean mGiftData;
    private DownLoadFragmentJBean mDownloadData;
    /**
     * 各种用户中心需要的参数
     */
    private String mGame_id;
    private String mDevice_id;
    /**
     * 点击过后的Fragment
     */
    private int mPage;
    Fragment mLastFragment;
    
    /**
     * Success codes 10005, 10007 and 10008 and the shared failure code -10000 match those passed
     * in initPersonData. The Handler binds to the Looper of the thread that builds this view, so
     * these updates run on that thread.
     */
    private Handler mPersonHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // This runs for every message, including the failure code, so the container becomes
            // visible even when a request fails.
            mFragment.setVisibility(View.VISIBLE);
            switch (msg.what) {
                case 10005://新消息页做初始赋值
                    mMsgData = (MsgFragmentJBean) msg.obj;
                    // For example, if the user taps Message before its data loads, showMSG sets
                    // mPage to 10010 and clears the container. When 10005 arrives, this click runs
                    // onClick again, and because mMsgData is now non-null the message fragment is
                    // shown.
                    if (mPage == 10010) {
                        mRbtnMSG.performClick();
                    }
                    break;
                case -10000:
                    ToastUtils.toastShow(mActivity, mActivity.getString(R3.string.tfz_network_anomaly));
                    break;
                case 10007:
                    mGiftData = (GiftFragmentJBean) msg.obj;
                    if (mPage == 10011) {
                        mRbtnGift.performClick();
                    }
                    break;
                case 10008:
                    mDownloadData = (DownLoadFragmentJBean) msg.obj;
                    if (mPage == 10012) {
                        mRbtnDownLoad.performClick();
                    }
                    break;
                // Codes 10006, 10015 and 10016 only replace the stored data and do not redraw the
                // current page.
                case 10006:
                    mMsgData = (MsgFragmentJBean) msg.obj;
                    break;
                case 10015:
                    mMsgData = (MsgFragmentJBean) msg.obj;
                    break;
                case 10016:
                    mGiftData = (GiftFragmentJBean) msg.obj;
                    break;
                default:

                    break;
            }
        }
    };

    public TfzInnerPersonalCenterView(Context context) {
        super(context);
        // The context must be an Activity or this cast throws ClassCastException. The activity is
        // later used for strings, finish() and getFragmentManager().
        mActivity = (Activity)context;
    }

    private void addRadioButtonToList(){
        mRbtList = new ArrayList<RadioButton>();
        mRbtList.add(mRbtnHomePage);
        mRbtList.add(mRbtnMSG);
        mRbtList.add(mRbtnGift);
        mRbtList.add(mRbtnDownLoad);
    }
    /**
     * Unchecks every button in the list except the clicked one and leaves the clicked one as it
     * is. Does nothing before addRadioButtonToList has built the list.
     */
    private void changeRbtnStatus(View view){
        if (mRbtList != null) {
            for(int i = 0; i < mRbtList.size(); i++){
                if (mRbtList.get(i) != view) {
                    mRbtList.get(i).setChecked(false);
                }
            }
        }
    }
    @Override
    protected View getBaseView(LayoutInflater inflater) {

        // Inflates the shared frame, empties its scroll view and puts the personal-center layout
        // in as the only child. The whole frame is returned.
        mFrameView = inflater.inflate(R3.layout.tfz_pay_frame, null);
        View view = inflater.inflate(R3.layout.tfz_personal_center, null);
        mScrollView = (ScrollView) mFrameView.findViewById(R3.id.tfz_frame_scroll);
        mScrollView.removeAllViews();
        mScrollView.addView(view);

        return mFrameView;
    }

    @Override
    protected
    void initChildView(View view) {
        mTitleLeftButton = (TextView) view.findViewById(R3.id.tfz_title_bar_button_left);
        mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike most screens, back here also finishes the host activity.
                TfzChangeCenterView.back(getContext());
                mActivity.finish();
            }
        });
        mFragment = (RelativeLayout) view.findViewById(R3.id.tfz_personcenter_fragment);
        mTitleTextView = (TextView) view.findViewById(R3.id.tfz_title_bar_title);
        mTitleTextView.setText(mActivity.getString(R3.string.tfz_account_management));
        ((TextView)view.findViewById(R3.id.tfz_current_account)).setText(TfzControlCenter.getInstance().getAccount(getContext()));

        mRbtnDownLoad = (RadioButton)view.findViewById(R3.id.tfz_personcenter_bbs);
        mRbtnMSG = (RadioButton)view.findViewById(R3.id.tfz_personcenter_msg);
        mRbtnHomePage = (RadioButton)view.findViewById(R3.id.tfz_personcenter_homepage);
        mRbtnGift = (RadioButton)view.findViewById(R3.id.tfz_personcenter_gift);

        addRadioButtonToList();

        mRbtnDownLoad.setOnClickListener(this);
        mRbtnMSG.setOnClickListener(this);
        mRbtnHomePage.setOnClickListener(this);
        mRbtnGift.setOnClickListener(this);

        // All transactions in onClick replace or remove content in tfz_personcenter_fragment
        // through this activity-level manager.
        mFragManager = mActivity.getFragmentManager();
    }

    @Override
    protected void initVariable() {
        isTitleVisible = false;
        isScrollView=false;
    }
    /**
     * RadioButton点击事件、替换、刷新Fragment
     */
    @Override
    public void onClick(View view) {
        mFragment.setVisibility(View.VISIBLE);
        changeRbtnStatus(view);   
        mTransaction = mFragManager.beginTransaction();
        // The page code is reset first, so a view matching no branch stores -1. resume treats -1
        // as no page and restores nothing.
        mPage = -1;
        if (view == mRbtnDownLoad) {
            showDownLoad();
        }else if (view == mRbtnMSG) {
            showMSG();
        }else if (view == mRbtnHomePage) {
            mPage = 10009;
            mLastFragment = TfzPersonCenterFrgmentHomePage.getInstance();
            mTransaction.replace(R3.id.tfz_personcenter_fragment, mLastFragment);
        }else if (view == mRbtnGift) {
            showGift();
        }
        // Saved so that resume can click the same button again later.
        ImageUtils.setSharePreferences(getContext(), "TFZ_personcenter_radiobutton_number", mPage);
        // commitAllowingStateLoss does not throw if the click happens after the activity has saved
        // its state. Such a change can be lost on restore.
        mTransaction.commitAllowingStateLoss();
        mTransaction = null;
    }
    /**
     * 展示礼包
     */
    private void showGift() {
        mPage = 10011;
        // The gift fragment is a singleton that receives the data and the handler before the
        // replace. Without data, the last fragment is removed so stale content does not remain. If
        // nothing was ever shown, the transaction stays empty.
        if (mGiftData != null) {
            mLastFragment = TfzPersonCenterFrgmentGift.getInstance();
            TfzPersonCenterFrgmentGift.getInstance().addDataToFragment(mGiftData, mPersonHandler);
            mTransaction.replace(R3.id.tfz_personcenter_fragment, mLastFragment);
        }else if (mLastFragment != null) {
            mTransaction.remove(mLastFragment);
        }
    }
    /**
     * 展示消息
     */
    private void showMSG() {
        mPage = 10010;
        if (mMsgData != null) {
            mLastFragment = TfzPersonCenterFrgmentMSG.getInstance();
            TfzPersonCenterFrgmentMSG.getInstance().addData(mMsgData, mPersonHandler);
            mTransaction.replace(R3.id.tfz_personcenter_fragment, mLastFragment);
        }else if (mLastFragment != null) {
            mTransaction.remove(mLastFragment);
        }
    }
    /**
     * 展示下载页
     */
    private void showDownLoad() {
        mPage = 10012;
        if (mDownloadData != null) {
            // The download fragment gets its data through getInstance instead of a separate add
            // call.
            mLastFragment = TfzPersonCenterFrgmentDownLoad.getInstance(mDownloadData);
            mTransaction.replace(R3.id.tfz_personcenter_fragment, mLastFragment);
        }else if (mLastFragment != null) {
            mTransaction.remove(mLastFragment);
        }
    }
    /**
     * 请求礼包、消息和下载数据
     */
    private void initPersonData() {
        mGame_id = TfzBaseInfo.gAppId;
        // 设备参数
        mDevice_id =Util.getDeviceParams(getContext());
        
        // Each request is given its own success code and the shared -10000 failure code. The gift
        // and message requests also need the session id, account and uid, so
        // TfzBaseInfo.gSessionObj must already be set.
        SystemService.getInstance().getGiftData(mGame_id, mDevice_id, mPersonHandler, 
                10007, -10000,
                TfzBaseInfo.gSessionObj.getSessionid(),
                TfzPlatform.getInstance().tfzGetAccount(mActivity),
                TfzPlatform.getInstance().tfzGetUid());
        SystemService.getInstance().getMsgData(mGame_id, mDevice_id, mPersonHandler, 
                10005, -10000,
                TfzBaseInfo.gSessionObj.getSessionid(),
                TfzPlatform.getInstance().tfzGetAccount(mActivity),
                TfzPlatform.getInstance().tfzGetUid());
        SystemService.getInstance().getDownLoadData(mGame_id, mDevice_id, mPersonHandler, 10008, -10000);
    }
    @Override
    protected void resume(boolean isSwitch, int fromWhere) {
        Log.i("tfz", "on resume");
        // Data is requested again on every resume, before the saved page is replayed. The replayed
        // click therefore usually sees the old data or none, and the handler clicks again when
        // fresh data arrives.
        initPersonData();
        // For example, a stored 10011 clicks Gift. Any other value, including -1, leaves the
        // container as it was.
        switch (ImageUtils.getIntKeyForValue(mActivity, "TFZ_personcenter_radiobutton_number")) {
        case 10009:
            mRbtnHomePage.performClick();
            break;
        case 10010:
            mRbtnMSG.performClick();
            break;
        case 10011:
            mRbtnGift.performClick();
            break;
        case 10012:
            mRbtnDownLoad.performClick();
            break;
        default:
            break;
        }
    }
}
