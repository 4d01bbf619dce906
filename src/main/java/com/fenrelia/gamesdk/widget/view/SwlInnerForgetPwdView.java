/*
 * Runs a two-step password recovery by phone. First it asks the server to send a verification code
 * to the phone bound to an account; then it checks the entered code and, on success, opens the
 * reset-password view. Both steps go through toFindPwd, which calls SwlLoginControl in an
 * AsyncTask and maps the integer result to a toast or to navigation. The account name is captured
 * in userAccount only when the get-code button is pressed, and the confirm step reuses that stored
 * value. When the reset view reports completion through OnChangePwdUsePhoneListener, this view
 * simulates its own back button to leave.
 */
package com.fenrelia.gamesdk.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrelia.gamesdk.SwlControlCenter;
import com.fenrelia.gamesdk.SwlListeners;
import com.fenrelia.gamesdk.SwlLoginControl;
import com.fenrelia.gamesdk.base.CommonFunctionUtils;
import com.fenrelia.gamesdk.custom.CustProgressDialog;
import com.fenrelia.gamesdk.log.Log;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenrelia.gamesdk.widget.SwlChangeCenterView;
import com.fenrelia.gamesdk.widget.SwlFrameInnerView;
import com.fenrelia.gamesdk.widget.SwlTransferInfo;
import com.fenneren.mobile.utils.ImageUtils;

import java.util.Timer;

public class SwlInnerForgetPwdView extends SwlFrameInnerView implements
        View.OnClickListener ,SwlListeners.OnChangePwdUsePhoneListener{
    private EditText mAccountEdit;
    private EditText mPhoneEdit;
    private EditText mCodeEdit;
    private Button mConfirmBtn;
    private Button mPhoneGetCodeBtn;
    private ScrollView mScrollView; 
    private TextView mTitleLeftButton,mTitleTextView;
    private Dialog mProgressdialog = null;
    private boolean isChanging = false;
    private AsyncTask<Void, Integer, Integer> mAsyncTask = null;
    private View mFrameView;
    private Timer timer = new Timer();
    private int cnt = 30;
    /**
     * Set from the account field only when a code is requested. Confirming reads this field, not
     * the current text, so changes to the account field made after requesting a code are not sent
     * with the code.
     */
    private String userAccount ;

    public SwlInnerForgetPwdView(Context context) {
        super(context);
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        // The form becomes the only child of the frame's scroll view, and the frame is what the
        // base class shows.
        mFrameView = inflater.inflate(TwUtils.addRInfo("layout", "swl_pay_frame"), null);
        View view = inflater.inflate(TwUtils.addRInfo("layout", "swl_forgetpwd_layout"), null);
        mScrollView = (ScrollView) mFrameView.findViewById(TwUtils.addRInfo("id", "swl_frame_scroll"));
        mScrollView.removeAllViews();
        mScrollView.addView(view);
        return mFrameView;
    }

    @Override
    protected void initVariable() {
        // The frame layout supplies its own title bar and scroll view, so the base class's
        // versions are switched off.
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View view) {
        mTitleLeftButton = (TextView) view.findViewById(TwUtils.addRInfo("id", "swl_title_bar_button_left"));
        // Going back sets cnt to 40, restores the get-code button's label and makes it clickable
        // again, then returns to the previous view. onChangePwdUsePhoneListener reuses this whole
        // path through performClick.
        mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                cnt = 40;
                mPhoneGetCodeBtn.setText(getContext().getString(TwUtils.addRInfo("string", "swl_getverificationcode")));
                mPhoneGetCodeBtn.setClickable(true);
                SwlChangeCenterView.back(getContext());
            }
        });
        mTitleTextView = (TextView) view.findViewById(TwUtils.addRInfo("id", "swl_title_bar_title"));
        mTitleTextView.setText(TwUtils.addRInfo("string", "swl_forget_password"));
        
        mAccountEdit = (EditText) view
                .findViewById(TwUtils.addRInfo("id", "swl_forgetpwd_account_edit"));
        mPhoneEdit = (EditText) view
                .findViewById(TwUtils.addRInfo("id", "swl_forgetpwd_phone_edit"));
        mCodeEdit = (EditText) view
                .findViewById(TwUtils.addRInfo("id", "swl_forgetpwd_code_edit"));
        mConfirmBtn = (Button) view
                .findViewById(TwUtils.addRInfo("id", "swl_forgetpwd_code_btn"));
        mPhoneGetCodeBtn = (Button) view.findViewById(TwUtils.addRInfo("id", "swl_forgetpwd_phone_btn"));
        mPhoneGetCodeBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    protected void resume(boolean flag, int data) {
        
    }

    @Override
    public void onClick(View v) {
        // Confirm checks the code first, then the stored account. If no code was ever requested,
        // userAccount is still null and the username toast appears.
        if (v == mConfirmBtn) {
            String phoneYzm = mCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phoneYzm)) {
                Toast.makeText(
                        getContext(),
                        getContext().getString(
                                TwUtils.addRInfo("string", "swl_verification_code_must_be_filled")),
                        Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(userAccount)) {
                Toast.makeText(
                        getContext(),
                        getContext().getString(
                                TwUtils.addRInfo("string", "swl_username_can_not_be_empty")),
                        Toast.LENGTH_SHORT).show();
            } else {
                toFindPwd(userAccount, phoneYzm,2);
            }
        }
        
        // Requesting a code needs both an account and a phone. The account is stored before it is
        // validated, so submitting an empty account also clears any account stored earlier, and a
        // later confirm then fails on the username check.
        if(v == mPhoneGetCodeBtn){
            String phone = mPhoneEdit.getText().toString().trim();
            userAccount = mAccountEdit.getText().toString().trim();
            if (TextUtils.isEmpty(userAccount)) {
                Toast.makeText(getContext(), getContext().getString(TwUtils.addRInfo("string", "swl_please_enter_user_name")), Toast.LENGTH_SHORT).show();
            }else if (TextUtils.isEmpty(phone)) {
                Toast.makeText(getContext(), getContext().getString(TwUtils.addRInfo("string", "swl_please_enter_the_phone_number0")), Toast.LENGTH_SHORT).show();
            }else {
                toFindPwd(userAccount, phone,1);
            }   
        }

    }
    
    /**
     * phoneOrCode depends on type. For type 1 it carries the phone number, and for type 2 it
     * carries the verification code.
     */
    private void toFindPwd(final String account,final String phoneOrCode,final int type){
        // This guard is shared by both steps. While either request is pending, taps on either
        // button are ignored until onPostExecute clears it.
        if (!isChanging) {
            isChanging = true;
            SwlControlCenter.getInstance().setContinue(true);
            mProgressdialog = new CustProgressDialog(getContext(), TwUtils.addRInfo("style", "swl_LoginDialog"), getContext().getString(TwUtils.addRInfo("string", "swl_progress_wait")));
            mProgressdialog.show();
            mAsyncTask = new AsyncTask<Void, Integer, Integer>() {
                
                @Override
                protected Integer doInBackground(Void... params) {
                    Integer result;
                    // Type 1 asks for a code to be sent to phoneOrCode; any other type checks
                    // phoneOrCode as the code. Both calls return an integer status that
                    // onPostExecute reads.
                    if(type == 1){
                        result =SwlLoginControl.getInstance().startFindPasswordCode(getContext(), account, phoneOrCode);
                    }else{
                        result =SwlLoginControl.getInstance().startPasswordCodeCheck(getContext(), account, phoneOrCode);
                    }
                    return result;
                }
                
                @Override
                protected void onPostExecute(Integer result) {
                    // The dialog and the guard are cleared before the switch, so every outcome,
                    // success or error, lets the buttons send again.
                    CommonFunctionUtils.cancelDialog(mProgressdialog);
                    isChanging = false;
                    // Status 1 means success for either step. Statuses -14 through -17 get
                    // specific messages, and every other value gets the generic failure toast.
                    switch (result) {
                    case 1:
                        if(type == 1){
                            Toast.makeText(getContext(), getContext().getString(TwUtils.addRInfo("string", "swl_successfully_obtained_verification_code")), Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getContext(), getContext().getString(TwUtils.addRInfo("string", "swl_successful_verification")), Toast.LENGTH_SHORT).show();
                            
                            // The account reaches the reset view both in the transfer bundle and
                            // in shared preferences under swl_resetpassword_account. This view
                            // registers itself as the listener before navigating so the reset view
                            // can call back into it.
                            SwlTransferInfo bundle = new SwlTransferInfo(SwlViewID.RESET_PASSWORD_VIEW_ID);
                            bundle.addElement("account", userAccount);
                            ImageUtils.setSharePreferences(getContext(), "swl_resetpassword_account", userAccount);
                            SwlInnerResetPasswordView.setChangePwdUsePhoneListener(SwlInnerForgetPwdView.this);
                            SwlChangeCenterView.toShowNextView(SwlViewID.RESET_PASSWORD_VIEW_ID, bundle);
                        }
                        break;
                    case -14:
                        Toast.makeText(getContext(), getContext().getString(TwUtils.addRInfo("string", "swl_verification_code_input_error")), Toast.LENGTH_SHORT).show();
                        break;
                    case -15:
                        Toast.makeText(getContext(), getContext().getString(TwUtils.addRInfo("string", "swl_only_three_phone_verification_codes_can_be_sent")), Toast.LENGTH_SHORT).show();
                        break;
                    case -16:
                        Toast.makeText(getContext(), getContext().getString(TwUtils.addRInfo("string", "swl_account_is_not_bound_to_the_mobile_number")), Toast.LENGTH_SHORT).show();
                        break;
                    case -17:
                        Toast.makeText(getContext(), getContext().getString(TwUtils.addRInfo("string", "swl_mobile_number_is_inconsistent_with_the_bound_mobile_numbert")), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(getContext(), getContext().getString(TwUtils.addRInfo("string", "swl_send_request_failed")), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    super.onPostExecute(result);
                }

                @Override
                protected void onCancelled() {
                    Log.i("oncancelled", "onCancelled");
                    super.onCancelled();
                }
            };
            mAsyncTask.execute();
        }
    }


    @Override
    protected void pause() {
        super.pause();
    }

    /**
     * Called by the reset view. Clicking the title back button reuses its reset of the get-code
     * button and its back navigation.
     */
    @Override
    public void onChangePwdUsePhoneListener() {
        mTitleLeftButton.performClick();
    }

}
