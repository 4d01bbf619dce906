/*
 * Builds the account home page of the person center: a logout button and rows for changing the
 * password, binding a phone and the fcm check, each row opening its view through
 * TfzChangeCenterView. onCreateView only inflates the layout, and the views are looked up in
 * onActivityCreated, with their status texts taken from the session in TfzBaseInfo.
 * onBindPhoneSucListener and setFcmStatus let other code mark the phone as bound or the check as
 * passed after the page is built.
 */
package com.fenneren.mobile.personcenter.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenneren.mobile.TfzCallBackListener;
import com.fenneren.mobile.TfzListeners;
import com.fenneren.mobile.TfzPlatform;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.floatView.TfzFloatView;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.mobile.utils.ImageUtils;
import com.fenneren.mobile.widget.TfzChangeCenterView;
import com.fenneren.mobile.widget.view.TfzViewID;

public class TfzPersonCenterFrgmentHomePage extends Fragment implements View.OnClickListener, TfzListeners.OnBindPhoneSucListener {
    /**
     * Lazily created once under the class lock by getInstance and reused each time the home page
     * is shown.
     */
    private static TfzPersonCenterFrgmentHomePage mPersonCenterFrgmentHomePage;

    private LinearLayout          mBindPhoneLayout;
    private LinearLayout          mChangePwdLayout;
    private LinearLayout          mFcmLayout;
    private TextView              mBindPhoneStatus;
    private TextView              mFcmStatus;
    private final String TAG = "TwPersonCenterFrgmentHomePage";

    public static synchronized TfzPersonCenterFrgmentHomePage getInstance() {
        if (mPersonCenterFrgmentHomePage == null) {
            mPersonCenterFrgmentHomePage = new TfzPersonCenterFrgmentHomePage();
        }
        return mPersonCenterFrgmentHomePage;
    }

    /**
     * Needs the inflated view and an attached activity, and expects TfzBaseInfo.gSessionObj to be
     * set with its bind and fcm flags.
     */
    private void initView(View view) {
        Button loginOutAccount = (Button) view.findViewById(R3.id.tfz_logout_account);
        loginOutAccount.setText(getActivity().getString(R3.string.tfz_logout));
        loginOutAccount.setTextSize(20.0f);
        loginOutAccount.setTextColor(android.graphics.Color.WHITE);
        loginOutAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The float view and the login-process message are run on the UI thread, because
                // the callback's thread is not fixed here. The activity is taken now: the fragment
                // may be detached before the callback comes.
                final Activity activity = getActivity();
                // The callback's ret is forwarded unchanged to the login-process listener,
                // whatever its value; only -82 also clears the saved login flag.
                TfzPlatform.getInstance().tfzLogout(activity, new TfzCallBackListener.OnCallbackListener() {
                    public void callback(final int ret) {
                        // The person center view is closed before the float view is removed and
                        // the result is reported.
                        TfzChangeCenterView.back(activity);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TfzFloatView.getInstance().onDestroyFloatView();
                                TfzCallBackListener.mOnLoginProcessListener.sendEmptyMessage(ret);
                            }
                        });
                        // -82: 注销成功
                        if(ret == -82){
                        	// The fragment may already be detached after TfzChangeCenterView.back,
                        	// so the activity taken at the click is used.
                        	if(activity != null){
                        		// Records the logout by storing false under the tfz_login key
                        		// through ImageUtils.
                        		ImageUtils.setSharePreferences(activity, "tfz_login", false);
							}
                        }
                        
                    }
                });
            }
        });
        mChangePwdLayout = (LinearLayout) view.findViewById(R3.id.tfz_personal_center_changepwd_layout);
        mChangePwdLayout.setOnClickListener(this);

        mBindPhoneLayout = (LinearLayout) view.findViewById(R3.id.tfz_personal_center_changebindphone_layout);
        mBindPhoneLayout.setOnClickListener(this);

        mFcmLayout = (LinearLayout) view.findViewById(R3.id.tfz_personal_center_fcm_layout);
        mFcmLayout.setOnClickListener(this);

        mBindPhoneStatus = (TextView) view.findViewById(R3.id.tfz_personal_center_changebindphone_status); // 绑定手机状态
        mFcmStatus = (TextView) view.findViewById(R3.id.tfz_personal_center_fcm_status); // 防沉迷状态

        // A flag of "1" means bound; setClickable(false) has to come after setOnClickListener
        // above, because setting a listener makes the view clickable again.
        if (TfzBaseInfo.gSessionObj.getBindPhone().equals("1")) {
            mBindPhoneStatus.setText(getActivity().getString(R3.string.tfz_bind));
            mBindPhoneLayout.setClickable(false);
        } else {
            mBindPhoneStatus.setText(getActivity().getString(R3.string.tfz_unbound));
        }
        // The fcm row follows the same rule: "1" shows it as verified and disables the row, and
        // any other value leaves it tappable.
        if (TfzBaseInfo.gSessionObj.getFcm().equals("1")) {
            mFcmStatus.setText(getActivity().getString(R3.string.tfz_verified));
            mFcmLayout.setClickable(false);
        } else {
            mFcmStatus.setText(getActivity().getString(R3.string.tfz_not_certified));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the layout inflated by onCreateView, which does no lookups of its own.
        initView(getView());
    }

    @Override
    public void onBindPhoneSucListener() {
        mBindPhoneStatus.setText(getActivity().getString(R3.string.tfz_bind));
        mBindPhoneLayout.setClickable(false);

    }

    @Override
    public void onClick(View v) {
        // Each row is matched by identity against the fields set in initView and opens its own
        // view by ID.
        if (v == mChangePwdLayout) {
            TfzChangeCenterView.toShowNextView(TfzViewID.CHANGE_PASSWORD_VIEW_ID);
        } else if (v == mBindPhoneLayout) {
            TfzChangeCenterView.toShowNextView(TfzViewID.BINDING_PHONE_VIEW_ID);
        } else if (v == mFcmLayout) {
            TfzChangeCenterView.toShowNextView(TfzViewID.FCM_VIEW_ID);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R3.layout.tfz_personcenter_homepage_fragment, null);

        return view;
    }

    public void setFcmStatus() {
        // The null checks make this a no-op before initView has run, so it may be called before
        // the page is built.
        if (mFcmLayout != null && mFcmStatus != null) {
            mFcmStatus.setText(getActivity().getString(R3.string.tfz_verified));
            mFcmLayout.setClickable(false);
        }
    }

}
