/*
 * Reset-password screen. Two password fields are checked for being non-empty and equal, and then
 * TfzLoginControl.startFindPassword runs on a background AsyncTask for the current account. The
 * integer result is mapped to a toast message. On success, the account and new password are saved,
 * the view goes back, and a static listener is notified. The isChanging flag lets only one request
 * run at a time.
 */
package com.fenneren.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenneren.mobile.TfzControlCenter;
import com.fenneren.mobile.TfzListeners;
import com.fenneren.mobile.TfzLoginControl;
import com.fenneren.mobile.TfzPlatform;
import com.fenneren.mobile.base.CommonFunctionUtils;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.custom.CustProgressDialog;
import com.fenneren.mobile.log.Log;
import com.fenneren.mobile.widget.TfzChangeCenterView;
import com.fenneren.mobile.widget.TfzFrameInnerView;
import com.fenneren.mobile.widget.TfzTransferInfo;

/**
 * 重置密码 
 */
public class TfzInnerResetPasswordView extends TfzFrameInnerView implements
                                                         View.OnClickListener {

    /**
     * Refreshed on each resume from the transfer info stored for RESET_PASSWORD_VIEW_ID.
     */
    TfzTransferInfo            info;

    private View               mFrameView;
    private ScrollView         mScrollView;
    private TextView           mTitleLeftButton;
    private EditText           mPwdEdit;             /* 新密码 */
    private EditText           mConfirmEdit;         /* 确认新的密码 */
    private Button             mConfirmBtn;
    private Dialog             mProgressdialog        = null;
    /**
     * Set when a request starts and cleared in onPostExecute. While it is true, further confirm
     * clicks are ignored.
     */
    private boolean            isChanging             = false;
    private AsyncTask<Void, Integer, Integer> mAsyncTask = null;
    private Activity           mActivity;
    private TextView           mTitleTextView;
    /**
     * Static, so it is shared by every instance. It must be set before a reset succeeds, because
     * the success branch calls it directly.
     */
    private static TfzListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener ;

    public TfzInnerResetPasswordView(Activity act){
        super(act);
        this.mActivity=act;
    }
    
    public static void setChangePwdUsePhoneListener(TfzListeners.OnChangePwdUsePhoneListener listener){
        mOnChangePwdUsePhoneListener =listener;
    }

    private void toFindPwd(final String account, final String password) {
        if (!isChanging) {
            isChanging = true;
            // Requests on the main thread; the flag is set before the dialog and task, so a second
            // tap during the same frame is also rejected.
            TfzControlCenter.getInstance().setContinue(true);
            mProgressdialog = new CustProgressDialog(getContext(),R3.style.tfz_LoginDialog, getContext().getString(R3.string.tfz_progress_wait));
            mProgressdialog.show();
            mAsyncTask = new AsyncTask<Void, Integer, Integer>() {
                protected Integer doInBackground(Void... params) {
                    // Runs off the main thread and returns the result code that onPostExecute
                    // switches on.
                    return TfzLoginControl.getInstance().startFindPassword(getContext(),account, password);
                }

                // Only logs. AsyncTask does not call onPostExecute for a cancelled task.
                protected void onCancelled() {
                    Log.i("oncancelled", "onCancelled");
                    super.onCancelled();
                }

                // Runs on the main thread. The dialog is closed and the flag cleared before the
                // result is handled, so the user can retry after any failure.
                protected void onPostExecute(Integer result) {
                    CommonFunctionUtils.cancelDialog(mProgressdialog);

                    isChanging = false;
                    // Code 1 means success, and codes -14 to -17 each show a specific message. Any
                    // other code shows the generic request-failed text.
                    switch (result) {
                    case 1:
                        Toast.makeText(
                                getContext(),
                                mActivity.getString(R3.string.tfz_reset_successful),
                                Toast.LENGTH_SHORT).show();

                        // Saves the new password with the account so later logins use it. This
                        // happens before going back and calling the listener.
                        TfzLoginControl.addLoginInfoToSharePreferences(mActivity, account, password);
                        TfzChangeCenterView.back(getContext());
                        mOnChangePwdUsePhoneListener.onChangePwdUsePhoneListener();
                        break;
                    case -14:
                        Toast.makeText(
                                getContext(),
                                mActivity.getString(R3.string.tfz_mobile_phone_verification_code_input_error), Toast.LENGTH_SHORT).show();;
                        break;
                    case -15:
                        Toast.makeText(
                                getContext(),
                                mActivity.getString(R3.string.tfz_only_three_phone_verification_codes_can_be_sent),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -16:
                        Toast.makeText(
                                getContext(),
                                mActivity.getString(R3.string.tfz_account_is_not_bound_to_the_mobile_number),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -17:
                        Toast.makeText(getContext(),mActivity.getString(R3.string.tfz_mobile_number_is_inconsistent_with_the_bound_mobile_numbert),
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(
                                getContext(),
                                mActivity.getString(R3.string.tfz_send_request_failed),
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                    super.onPostExecute(result);
                }
            };
            mAsyncTask.execute();
        }
    }
    @Override
    protected View getBaseView(LayoutInflater inflater) {
        // Same frame pattern as other inner views: the set-password layout becomes the only child
        // of the frame's scroll view.
        mFrameView=inflater.inflate(R3.layout.tfz_pay_frame, null);
        View view=inflater.inflate(R3.layout.tfz_set_password, null);
        mScrollView=(ScrollView) mFrameView.findViewById(R3.id.tfz_frame_scroll);
        mScrollView.removeAllViews();
        mScrollView.addView(view);

        return mFrameView;
    }

    @Override
    protected void initChildView(View view) {
        mTitleLeftButton = (TextView) view.findViewById(R3.id.tfz_title_bar_button_left);
        mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only goes back to the previous view; the activity is not finished.
                TfzChangeCenterView.back(getContext());

            }
        });
        mTitleTextView=(TextView) view.findViewById(R3.id.tfz_title_bar_title);
        mTitleTextView.setText(mActivity.getString(R3.string.tfz_reset_password));

        // Despite its id, this first field holds the new password that onClick reads, and the
        // second field holds the confirmation.
        mPwdEdit = (EditText) view.findViewById(R3.id.tfz_set_password_old);
        mConfirmEdit=(EditText) view.findViewById(R3.id.tfz_set_password_new);
        mConfirmBtn=(Button) view.findViewById(R3.id.tfz_set_password_confirm);
        mConfirmBtn.setOnClickListener( this);
    }

    @Override
    protected void initVariable() {
        isTitleVisible = false;
        isScrollView=false;
    }

    @Override
    public void onClick(View view) {

        if (view==mConfirmBtn) {
            // Both values are trimmed, so whitespace-only input counts as empty. For example, "abc
            // " and "abc" compare equal, and "abc" is what gets sent.
            String newpwd= mPwdEdit.getText().toString().trim();
            String confirmpwd= mConfirmEdit.getText().toString().trim();
            if (TextUtils.isEmpty(newpwd)) {
                Toast.makeText(getContext(), mActivity.getString(R3.string.tfz_new_password_cannot_be_empty), Toast.LENGTH_SHORT).show();
            }else if (TextUtils.isEmpty(confirmpwd)) {
                Toast.makeText(getContext(), mActivity.getString(R3.string.tfz_confirm_password_can_not_be_blank), Toast.LENGTH_SHORT).show();
            }else if (!newpwd.equals(confirmpwd)) {
                Toast.makeText(getContext(), mActivity.getString(R3.string.tfz_inconsistent_password), Toast.LENGTH_SHORT).show();
            }else {
                // Sends the platform's current account, not any text the user typed.
                toFindPwd(TfzPlatform.getInstance().tfzGetAccount(getContext()), newpwd);
            }

        }
    }

    @Override
    protected void pause() {
        super.pause();
    }

    @Override
    protected void resume(boolean isSwitch, int fromWhere) {
        // Only refreshes info. Field contents and the isChanging flag carry over from the last
        // time the view was shown.
        info=TfzChangeCenterView.getTransferInfo(TfzViewID.RESET_PASSWORD_VIEW_ID);

    }

}
