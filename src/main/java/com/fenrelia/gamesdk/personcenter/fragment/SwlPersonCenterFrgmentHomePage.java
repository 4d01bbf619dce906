/*
 * Builds the person-center home page: a logout button plus rows for changing the password, binding
 * a phone, binding an email and anti-addiction verification. Status text for each row comes from
 * SwlBaseInfo.gSessionObj when the view is created. Rows already bound or verified are made
 * non-clickable, so onClick no longer routes to them. Clickable rows hand navigation to
 * SwlChangeCenterView by view id. The bind-success callbacks and setFcmStatus update the same rows
 * later, so they depend on the view having been created.
 */
package com.fenrelia.gamesdk.personcenter.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrelia.gamesdk.SanWuLingCallBackListener;
import com.fenrelia.gamesdk.SwlAPI;
import com.fenrelia.gamesdk.SwlListeners;
import com.fenrelia.gamesdk.floatView.SwlFloatView;
import com.fenrelia.gamesdk.log.Log;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.statistics.util.Util;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenrelia.gamesdk.widget.SwlChangeCenterView;
import com.fenrelia.gamesdk.widget.view.SwlViewID;

/**
 * 用户中心首页的碎片
 *
 */
public class SwlPersonCenterFrgmentHomePage extends Fragment implements View.OnClickListener,SwlListeners.OnBindPhoneAndEmailSucListener {
    /**
     * Shared instance, created lazily by the synchronized getInstance.
     */
    private static SwlPersonCenterFrgmentHomePage mPersonCenterFrgmentHomePage;
    private final String TAG = "TwPersonCenterFrgmentHomePage";
    /** 修改密码 **/
    private LinearLayout mChangePwdLayout;
    /** 绑定手机 **/
    private LinearLayout mBindPhoneLayout;
    /** 绑定邮箱 **/
    private LinearLayout mBindEmailLayout;
    /** 防沉迷 **/
    private LinearLayout mFcmLayout;
    /** 绑定手机状态 **/
    private TextView mBindPhoneStatus;
    /** 绑定邮箱状态 **/
    private TextView mbindEmailStatus;
    /**防沉迷状态 **/
    private TextView mFcmStatus;

    public static synchronized SwlPersonCenterFrgmentHomePage getInstance() {
        if (mPersonCenterFrgmentHomePage == null) {
            mPersonCenterFrgmentHomePage = new SwlPersonCenterFrgmentHomePage();
        }
        return mPersonCenterFrgmentHomePage;
    }

    /**
     * Does nothing before the views exist. Once the views exist, the row is always disabled, but
     * the verified text is set only while the fragment is attached.
     */
    public void setFcmStatus() {
        if (mFcmLayout != null) {
            if (mFcmStatus != null) {
                if (getActivity() != null) {
                    mFcmStatus.setText(getActivity().getString(TwUtils.addRInfo("string", "swl_verified")));
                }
                mFcmLayout.setClickable(false);

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(TwUtils.addRInfo("layout", "swl_personcenter_homepage_fragment"), null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View view) {
        Button logoutButton = (Button) view.findViewById(TwUtils.addRInfo("id", "swl_logout_account"));
        logoutButton.setText(getActivity().getString(TwUtils.addRInfo("string", "swl_logout")));
        logoutButton.setTextSize(20);
        logoutButton.setTextColor(Color.WHITE);
        logoutButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When Util.isdoubleclick(5) reports true, the click is only logged and no logout
                // runs.
                if (Util.isdoubleclick(5)) {

                    Log.i("swl", "点击时间少于7秒不能执行注销");
                } else {
                    // The logout flag is saved before swlLogout is called, so it is already set
                    // when the callback runs.
                    TwUtils.setSharePreferences(getActivity(), "swl_isLogout", true);
                    SwlAPI.getInstance().swlLogout(getActivity(), new SanWuLingCallBackListener.OnCallbackListener() {

                        @Override
                        public void callback(final int code) {
                            // The callback closes the center view and sets the SDK logout state
                            // before it posts the UI-thread work below.
                            SwlChangeCenterView.back(getActivity());
                            SwlAPI.getInstance().swlSetLogout();
                            // runOnUiThread makes the float view teardown and the listener
                            // notification run on the UI thread, whichever thread delivers the
                            // callback.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only result code 3 destroys the float view; every code is
                                    // forwarded to the login process listener when one is
                                    // registered.
                                    if (code == 3) {
                                        SwlFloatView.getInstance().onDestroyFloatView();
                                    }
                                    if (SanWuLingCallBackListener.mOnLoginProcessListener != null) {
                                        SanWuLingCallBackListener.mOnLoginProcessListener.sendEmptyMessage(code);
                                    }

                                }
                            });
                        }
                    });

                }
            }
        });

        mChangePwdLayout = (LinearLayout) view.findViewById(TwUtils.addRInfo("id", "swl_personal_center_changepwd_layout"));
        mChangePwdLayout.setOnClickListener(this);
        mBindPhoneLayout = (LinearLayout) view.findViewById(TwUtils.addRInfo("id", "swl_personal_center_changebindphone_layout"));
        mBindPhoneLayout.setOnClickListener(this);
        mBindEmailLayout = (LinearLayout) view.findViewById(TwUtils.addRInfo("id", "swl_personal_center_changebindemail_layout"));
        mBindEmailLayout.setOnClickListener(this);
        mFcmLayout = (LinearLayout) view.findViewById(TwUtils.addRInfo("id", "swl_personal_center_fcm_layout"));
        mFcmLayout.setOnClickListener(this);
        mBindPhoneStatus = (TextView) view.findViewById(TwUtils.addRInfo("id", "swl_personal_center_changebindphone_status"));
        mbindEmailStatus = (TextView) view.findViewById(TwUtils.addRInfo("id", "swl_personal_center_changebindemail_status"));
        mFcmStatus = (TextView) view.findViewById(TwUtils.addRInfo("id", "swl_personal_center_fcm_status"));

        // TextUtils.equals handles null, so a missing bind flag counts as unbound; only the exact
        // string "1" shows bound and disables the row.
        if (TextUtils.equals(SwlBaseInfo.gSessionObj.getBindPhone(), "1")) {
            mBindPhoneStatus.setText(getActivity().getString(TwUtils.addRInfo("string", "swl_bind")));
            mBindPhoneLayout.setClickable(false);
        } else {
            mBindPhoneStatus.setText(getActivity().getString(TwUtils.addRInfo("string", "swl_unbound")));
        }
        // Email counts as bound whenever the session email is non-empty; null or empty shows
        // unbound and leaves the row clickable.
        if (!TextUtils.isEmpty(SwlBaseInfo.gSessionObj.getEmail())) {
            mbindEmailStatus.setText(getActivity().getString(TwUtils.addRInfo("string", "swl_bind")));
            mBindEmailLayout.setClickable(false);
        } else {
            mbindEmailStatus.setText(getActivity().getString(TwUtils.addRInfo("string", "swl_unbound")));
        }
        // "1" means verified and disables the row; any other value shows not certified and keeps
        // the row clickable.
        if (SwlBaseInfo.gSessionObj.getFcm().equals("1")) {
            mFcmStatus.setText(getActivity().getString(TwUtils.addRInfo("string", "swl_verified")));
            mFcmLayout.setClickable(false);
        } else {
            mFcmStatus.setText(getActivity().getString(TwUtils.addRInfo("string", "swl_not_certified")));
        }
    }

    @Override
    public void onClick(View v) {
        // The rows disabled in initView or by the bind callbacks stop delivering clicks here, so a
        // bound item cannot reopen its binding view.
        if (v == mChangePwdLayout) {
            SwlChangeCenterView.toShowNextView(SwlViewID.CHANGE_PASSWORD_VIEW_ID,null);
        } else if (v == mBindPhoneLayout) {
            SwlChangeCenterView.toShowNextView(SwlViewID.BINDING_PHONE_VIEW_ID,null);
        } else if (v == mBindEmailLayout) {
            SwlChangeCenterView.toShowNextView(SwlViewID.BINDING_EMAIL_VIEW_ID,null);
        } else if (v == mFcmLayout) {
            SwlChangeCenterView.toShowNextView(SwlViewID.FCM_VIEW_ID,null);
        }
    }

    @Override
    public void onBindEmailSuc() {
        // Runs after an email binding succeeds; it reads the string through getActivity(), so the
        // fragment must still be attached and its view created.
        mbindEmailStatus.setText(getActivity().getString(TwUtils.addRInfo("string", "swl_bind")));
        mBindEmailLayout.setClickable(false);
        
    }

    @Override
    public void onBindPhoneSuc() {
        // Same as onBindEmailSuc, but for the phone row.
        mBindPhoneStatus.setText(getActivity().getString(TwUtils.addRInfo("string", "swl_bind")));
        mBindPhoneLayout.setClickable(false);
    }
}
