/*
 * Shows a form that collects a real name and an ID card number, checks them locally, and submits
 * them in the background through SystemService.fcm with the global app id. getBaseView puts the
 * form inside the shared frame's scroll view, and initChildView binds the fields and the title
 * bar. onClick validates the input before calling toSetFcm. A successful reply sets the session's
 * fcm flag to "1", returns to the previous view and refreshes the person-center home page status.
 * The isChanging flag is shared by the click path and the task callback and keeps one request in
 * flight at a time.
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
import com.fenrelia.gamesdk.base.CommonFunctionUtils;
import com.fenrelia.gamesdk.custom.CustProgressDialog;
import com.fenrelia.gamesdk.log.Log;
import com.fenrelia.gamesdk.net.service.SystemService;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.personcenter.fragment.SwlPersonCenterFrgmentHomePage;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenrelia.gamesdk.widget.SwlChangeCenterView;
import com.fenrelia.gamesdk.widget.SwlFrameInnerView;

import org.json.JSONException;
import org.json.JSONObject;

public class SwlInnerFcmView extends SwlFrameInnerView implements View.OnClickListener{
    private EditText mRealName;
    private EditText mIdCard;
    private Button mConfirmBtn;
    private TextView mTitleLeftButton,mTitleTextView;
    private ScrollView mScrollView;
    private Dialog mProgressdialog = null;
    private boolean isChanging = false;
    private AsyncTask<Void, String, String> mAsyncTask = null;
    private View mFrameView;

    public SwlInnerFcmView(Context context) {
		super(context);
	}

	@Override
    protected View getBaseView(LayoutInflater inflater) {
        // Both layouts are inflated without a parent. The scroll view is emptied first so the form
        // becomes its only child, and the frame, not the form, is returned as the base view.
        mFrameView = inflater.inflate(TwUtils.addRInfo("layout", "swl_pay_frame"), null);
        View view = inflater.inflate(TwUtils.addRInfo("layout", "swl_fcm_layout"), null);
        mScrollView = (ScrollView) mFrameView.findViewById(TwUtils.addRInfo("id", "swl_frame_scroll"));
        mScrollView.removeAllViews();
        mScrollView.addView(view);
        return mFrameView;
    }

    @Override
    protected void initVariable() {
        // The frame layout carries its own title bar and scroll view, so the base class's title
        // and scroll wrapper are turned off.
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View view) {

        // These lookups run on the view passed in, which is the frame returned by getBaseView.
        mTitleLeftButton = (TextView) view.findViewById(TwUtils.addRInfo("id", "swl_title_bar_button_left"));
        mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                SwlChangeCenterView.back(getContext());
            }
        });
        mTitleTextView = (TextView) view.findViewById(TwUtils.addRInfo("id", "swl_title_bar_title"));
        mTitleTextView.setText(TwUtils.addRInfo("string", "swl_fcm_title"));
        
        mRealName = (EditText) view.findViewById(TwUtils.addRInfo("id", "swl_realname_edit"));
        mIdCard = (EditText) view.findViewById(TwUtils.addRInfo("id", "swl_idCard"));
        mConfirmBtn = (Button) view.findViewById(TwUtils.addRInfo("id", "swl_fcm_confirm_btn"));
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    protected void resume(boolean flag, int data) {
        
    }
    

    @Override
    public void onClick(View v) {
        if (v == mConfirmBtn) {
            // Checks run in order and stop at the first failure, each with its own toast: empty
            // name, then empty ID, then ID length.
            String realName = mRealName.getText().toString().trim();
            String idCard = mIdCard.getText().toString().trim();
            if(TextUtils.isEmpty(realName)){
                Toast.makeText(getContext(), getContext().getString(TwUtils.addRInfo("string", "swl_name_cannot_be_empty")), Toast.LENGTH_SHORT).show();
            }else if (TextUtils.isEmpty(idCard)) {
                Toast.makeText(getContext(), getContext().getString(TwUtils.addRInfo("string", "swl_idcard_number_cannot_be_empty")), Toast.LENGTH_SHORT).show();
            } else if (idCard.length() != 18) {
                Toast.makeText(getContext(), getContext().getString(TwUtils.addRInfo("string", "swl_please_enter_the_eighteen_digit_id_number")), Toast.LENGTH_SHORT).show();
            } else {

                toSetFcm(getContext(), realName, idCard);
            }

        }
    }

    @Override
    protected void pause() {
        super.pause();
    }
    
    
    
    private void toSetFcm(final Context context , final String realName , final String idCard){
        // A tap while a request is pending does nothing, because isChanging stays true until
        // onPostExecute runs.
        if (!isChanging) {
            isChanging = true;
            SwlControlCenter.getInstance().setContinue(true);
            mProgressdialog = new CustProgressDialog(getContext(), TwUtils.addRInfo("style", "swl_LoginDialog"), getContext().getString(TwUtils.addRInfo("string", "swl_progress_wait")));
            mProgressdialog.show();
            mAsyncTask = new AsyncTask<Void, String, String>() {

                @Override
                protected String doInBackground(Void... params) {
                    // Runs off the main thread and returns the raw response text, which
                    // onPostExecute parses as JSON.
                    return SystemService.getInstance().fcm(SwlBaseInfo.gAppId,realName,idCard);
                }

                @Override
                protected void onPostExecute(String result) {
                	// The dialog is dismissed and the guard is cleared before parsing, so the form
                	// can be submitted again even when parsing throws.
                	CommonFunctionUtils.cancelDialog(mProgressdialog);
                    isChanging = false;
                    try {
                        JSONObject resultObject = new JSONObject(result);
                        int ret = resultObject.getInt("ret");
                        // Only ret 1 and ret -100 are handled, and -100 shows the server's msg
                        // text. Any other ret value just closes the dialog with no message.
                        if (ret == 1) {
                            SwlBaseInfo.gSessionObj.setFcm("1");
                            SwlChangeCenterView.back(getContext());
                            SwlPersonCenterFrgmentHomePage.getInstance().setFcmStatus();
                        } else if(ret == -100){
                            Toast.makeText(context, resultObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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
}
