package com.fenneren.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.text.InputType;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenneren.mobile.TfzCallBackListener;
import com.fenneren.mobile.TfzControlCenter;
import com.fenneren.mobile.TfzLoginControl;
import com.fenneren.mobile.base.CommonFunctionUtils;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.custom.CustProgressDialog;
import com.fenneren.mobile.dialog.TfzLoginDialog;
import com.fenneren.mobile.log.Log;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.mobile.widget.TfzChangeCenterView;
import com.fenneren.mobile.widget.TfzFrameInnerView;
import com.fenneren.sdk.net.model.FastRegResult;
import com.fenneren.statistics.util.Util.DensityUtil;
import com.fenneren.statistics.util.Util.GetScreenParams;

/**
 * Registration page shown inside the shared frame. Portrait inflates a layout, landscape builds
 * the same controls in code. Both must use the same view IDs, because initChildView looks every
 * control up by ID.
 */
public class TfzRegisterInnerView
        extends TfzFrameInnerView
        implements View.OnClickListener {
    private static final String TAG = "TwRegisterInnerView";
    // 新账号注册界面
    private EditText mRegisterAccount;// 帐号名称
    private EditText mRegisterPassword;// 密码
    private Button mRegisterButton;// 注册
    private TextView mTitleLeftButton;// 返回
    private Button mAutoRegisterButton;// 自动随机注册
    private String mAccountText = "";
    private boolean isAccountHasFocus = false;
    private boolean isRegistering = false;
    private Dialog mProgressdialog = null;
    private AsyncTask<Void, Integer, Integer> mAsyncTask = null;
    private FastRegResult fastResult;
    private Activity mActivity;
    private ScrollView mScrollView;
    private ViewGroup mFrameView;

    public TfzRegisterInnerView(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    private static boolean mIsCheck = true;

    public static void setCheckBoxStute(boolean isCheck) {
        mIsCheck = isCheck;
    }

    private CheckBox isShowPassword;

    @Override
    protected void initVariable() {
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {

        // The frame supplies the title bar views that initChildView looks up, so both orientations
        // return this frame.
        mFrameView = (ViewGroup) inflater.inflate(R3.layout.tfz_pay_frame,
                null);
        View child;
        if (TfzBaseInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            child = inflater.inflate(R3.layout.tfz_account_register_quick, null);
            mScrollView = (ScrollView) mFrameView
                    .findViewById(R3.id.tfz_frame_scroll);
            // Clears the scroll container so the quick-register layout is its only child.
            mScrollView.removeAllViews();
            mScrollView.addView(child);
            return mFrameView;
        } else {
            Log.i("customui", "landscape");

            // Landscape: prompt, inputs, checkbox row and buttons are stacked in a RelativeLayout
            // that takes the place of the frame's scroll view.
            LinearLayout mTfzTopPromtLayout =new LinearLayout(getContext());
            mTfzTopPromtLayout.setId(R3.id.tfz_contorl_center_promtlayout);
            mTfzTopPromtLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams mTfzTopPromtLayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


            TextView mPromtView = new TextView(getContext());
            mPromtView.setTextColor(Color.BLACK);
            mPromtView.setTextSize(14);
            mPromtView.setText(mActivity.getString(R3.string.tfz_register_rule_methon_tips));
            mTfzTopPromtLayout.addView(mPromtView,mTfzTopPromtLayoutParams);

            LinearLayout mTfzTopInputLayout =new LinearLayout(getContext());
            mTfzTopInputLayout.setId(R3.id.tfz_contorl_center_inputlayout);
            mTfzTopInputLayout.setOrientation(LinearLayout.VERTICAL);

            // A height of 0 with weight 1 on both rows splits the input block's height evenly
            // between account and password.
            LinearLayout.LayoutParams mTfzTopInputLayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,1);

            mTfzTopInputLayoutParams.gravity=Gravity.CENTER_VERTICAL;
            mTfzTopInputLayoutParams.setMargins(0,0,0, DensityUtil.dip2px(getContext(),3));



            LinearLayout.LayoutParams mTfzTopPassWordLayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,1);

            mTfzTopPassWordLayoutParams.gravity=Gravity.CENTER_VERTICAL;
            mTfzTopPassWordLayoutParams.setMargins(0,DensityUtil.dip2px(getContext(),3),0,DensityUtil.dip2px(getContext(),10));

            LinearLayout mUserNameLayout=new LinearLayout(getContext());
            mUserNameLayout.setOrientation(LinearLayout.HORIZONTAL);
            mUserNameLayout.setBackgroundResource(R3.drawable.tfz_inputlayoutbg);

            LinearLayout.LayoutParams mUserNameLayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            mUserNameLayoutParams.setMargins(DensityUtil.dip2px(getContext(),10),0,0,0);

            TextView mAccountTextView=new TextView(getContext());
            mAccountTextView.setGravity(Gravity.CENTER_VERTICAL);
            mAccountTextView.setTextSize(16);
            mAccountTextView.setTextColor(0xffA8D2D1);
            mAccountTextView.setText(mActivity.getString(R3.string.tfz_username));

            mUserNameLayout.addView(mAccountTextView,mUserNameLayoutParams);


            LinearLayout.LayoutParams mEditParames=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            EditText mUserEditName=new EditText(getContext());
            mUserEditName.setPadding(10,DensityUtil.dip2px(getContext(),3),10,DensityUtil.dip2px(getContext(),3));
            mUserEditName.setId(R3.id.tfz_account_register_account);
            // Keeps the keyboard from opening the full-screen extract editor, which it otherwise
            // tends to do in landscape.
            mUserEditName.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            mUserEditName.setGravity(Gravity.CENTER_VERTICAL);
            mUserEditName.setBackground(null);
            mUserEditName.setTextSize(16);
            mUserEditName.setHint(mActivity.getString(R3.string.tfz_limited_to_letters_numbers_underscores));
            // Filters run in array order. The length filter caps input at 12 characters, then only
            // ASCII digits, letters and underscore pass. Pasting "ab c!" leaves "abc".
            mUserEditName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12),new LoginFilter.UsernameFilterGeneric(){
                public boolean isAllowed(char c){
                    char[] allowed_char = new char[] {
                            '0','1','2','3','4','5','6','7','8','9', //数字
                            'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z', //小写
                            'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z',  //大写
                            '_'}; //不支持中文，不支持空格
                    String str = new String(allowed_char);
                    return str.indexOf(c)!=-1;
                }
            }});
            // Moving focus down from the account field goes to the password field, whose ID is set
            // below.
            mUserEditName.setNextFocusDownId(R3.id.tfz_account_register_password);
            mUserEditName.setSingleLine(true);
            mUserEditName.setTextColor(0xffA8D2D1);
            mUserEditName.setHighlightColor(0xffA8D2D1);
            mUserNameLayout.addView(mUserEditName,mEditParames);
            LinearLayout mPassWordLayout =new LinearLayout(getContext());
            mPassWordLayout.setBackgroundResource(R3.drawable.tfz_inputlayoutbg);
            mPassWordLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams mPassWordLayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,-1);
            mPassWordLayoutParams.setMargins(DensityUtil.dip2px(getContext(),10),0,0,0);
            mPassWordLayoutParams.gravity=Gravity.CENTER_VERTICAL;
            TextView mPassWordTextView =new TextView(getContext());
            mPassWordTextView.setTextSize(16);
            mPassWordTextView.setGravity(Gravity.CENTER);
            mPassWordTextView.setText(mActivity.getString(R3.string.tfz_password));
            mPassWordTextView.setTextColor(0xffA8D2D1);
            mPassWordLayout.addView(mPassWordTextView,mPassWordLayoutParams);

            LinearLayout.LayoutParams mPassWordEdittextParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            mPassWordEdittextParams.gravity=Gravity.CENTER_VERTICAL;
            EditText mPassWordEdittext =new EditText(getContext());
            mPassWordEdittext.setPadding(10,DensityUtil.dip2px(getContext(),3),10,DensityUtil.dip2px(getContext(),3));
            mPassWordEdittext.setId(R3.id.tfz_account_register_password);
            mPassWordEdittext.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            mPassWordEdittext.setGravity(Gravity.CENTER_VERTICAL);
            mPassWordEdittext.setTextSize(16);
            mPassWordEdittext.setBackground(null);
            mPassWordEdittext.setHint(mActivity.getString(R3.string.tfz_limited_to_at_least_six_characters));
            // Same 12-character cap as the account field, but the underscore is not allowed here.
            // The hint's six-character minimum is not enforced anywhere in this class.
            mPassWordEdittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12),new LoginFilter.UsernameFilterGeneric(){
                public boolean isAllowed(char c){
                    char[] allowed_char = new char[] {
                            '0','1','2','3','4','5','6','7','8','9', //数字
                            'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z', //小写
                            'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z'}; //大写
                    String str = new String(allowed_char);
                    return str.indexOf(c)!=-1;
                }
            }});
            mPassWordEdittext.setSingleLine(true);
            mPassWordEdittext.setTextColor(0xffA8D2D1);
            mPassWordEdittext.setHighlightColor(0xffA8D2D1);
            mPassWordLayout.addView(mPassWordEdittext,mPassWordEdittextParams);


            mTfzTopInputLayout.addView(mUserNameLayout,mTfzTopInputLayoutParams);
            mTfzTopInputLayout.addView(mPassWordLayout,mTfzTopPassWordLayoutParams);

            RelativeLayout mClauseViewLayout =new RelativeLayout(getContext());
            mClauseViewLayout.setId(R3.id.tfz_contorl_center_clauselayout);
            RelativeLayout.LayoutParams mClauseViewLayoutParams =new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(),25),DensityUtil.dip2px(getContext(),25));
            mClauseViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            CheckBox mClauseCheckBox =new CheckBox(getContext());

            mClauseCheckBox.setButtonDrawable(android.R.color.transparent);

            // This checkbox takes the show-password ID, so initChildView wires it up as the
            // password-visibility toggle.
            mClauseCheckBox.setId(R3.id.tfz_account_register_show_password);
            mClauseCheckBox.setBackgroundResource(R3.drawable.tfz_square_checkbox_button);
            // The change listener is attached later in initChildView, so this initial checked
            // state does not alter the password field's input type.
            mClauseCheckBox.setChecked(true);
            mClauseViewLayout.addView(mClauseCheckBox,mClauseViewLayoutParams);

            RelativeLayout.LayoutParams mClauseTextViewLayoutParams =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

            mClauseTextViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // RIGHT_OF refers to the checkbox by its ID, so the label depends on the ID set above.
            mClauseTextViewLayoutParams.addRule(RelativeLayout.RIGHT_OF,R3.id.tfz_account_register_show_password);
            mClauseTextViewLayoutParams.setMargins(DensityUtil.dip2px(getContext(),10),0,0,0);
            TextView mClauseTextView = new TextView(getContext());
            mClauseTextView.setTextSize(16);
            mClauseTextView.setText(mActivity.getString(R3.string.tfz_show_password));
            mClauseViewLayout.addView(mClauseTextView,mClauseTextViewLayoutParams);


            LinearLayout mTfzButtomLayout =new LinearLayout(getContext());
            mTfzButtomLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            mTfzButtomLayout.setId(R3.id.tfz_contorl_center_buttomlayout);
            mTfzButtomLayout.setOrientation(LinearLayout.HORIZONTAL);


            LinearLayout.LayoutParams mAutoRegisterButtonParams =new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(),150),LinearLayout.LayoutParams.MATCH_PARENT);
            mAutoRegisterButtonParams.setMargins(0,0,DensityUtil.dip2px(getContext(),100),0);
            mAutoRegisterButtonParams.gravity=Gravity.CENTER;
            mAutoRegisterButtonParams.setMargins(0,0,DensityUtil.dip2px(getContext(),100),0);
            mAutoRegisterButton=new Button(getContext());
            // This ID is the one initChildView looks up for the random-account button, and the
            // lookup relies on it.
            mAutoRegisterButton.setId(R3.id.tfz_register_login_button);
            mAutoRegisterButton.setBackgroundResource(R3.drawable.tfz_register_auto_selector);
            mAutoRegisterButton.setTextColor(0xffffffff);
            mAutoRegisterButton.setTextSize(16);
            mAutoRegisterButton.setText(mActivity.getString(R3.string.tfz_random_account));
            mTfzButtomLayout.addView(mAutoRegisterButton,mAutoRegisterButtonParams);

            LinearLayout.LayoutParams mRegisterButtonParams =new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(),150),LinearLayout.LayoutParams.MATCH_PARENT);
            mRegisterButtonParams.gravity=Gravity.CENTER;
            mRegisterButtonParams.setMargins(DensityUtil.dip2px(getContext(),10), 0, 0, 0);
            Button mRegisterbt =new Button(getContext());
            mRegisterbt.setId(R3.id.tfz_register_button);
            mRegisterbt.setBackgroundResource(R3.drawable.tfz_login_to_register_selector);
            mRegisterbt.setText(mActivity.getString(R3.string.tfz_registered));
            mRegisterbt.setTextColor(0xffffffff);
            mRegisterbt.setTextSize(16);
            mTfzButtomLayout.addView(mRegisterbt,mRegisterButtonParams);

            mScrollView =(ScrollView) mFrameView.findViewById(R3.id.tfz_frame_scroll);
            // The scroll view is removed before measuring, so the measured height covers only the
            // rest of the frame.
            mFrameView.removeView(mScrollView);
            RelativeLayout mRelativeLayout=new RelativeLayout(getContext());
            mRelativeLayout.setPadding(10,10,10,10);
            // 0 is MeasureSpec UNSPECIFIED for both axes, so the frame reports its natural size.
            mFrameView.measure(0,0);

            int mScreenHeigh = GetScreenParams.getHeight(getContext());
            // Space left for the page content, shared out in eighths: 1/8 prompt, 3/8 inputs, 1/8
            // buttons. For example, screen 720 minus frame 120 gives 600, so 75 / 225 / 75 px.
            // Division comes first: 601/8*3 = 75*3 = 225.
            int ParamsHeight =mScreenHeigh-mFrameView.getMeasuredHeight();
            RelativeLayout.LayoutParams mTfzContenLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, ParamsHeight/8);
            mTfzContenLayoutParams.setMargins(DensityUtil.dip2px(getContext(),10),DensityUtil.dip2px(getContext(),10),DensityUtil.dip2px(getContext(),10),0);
            mTfzTopPromtLayout.setOrientation(LinearLayout.VERTICAL);

            mRelativeLayout.addView(mTfzTopPromtLayout,mTfzContenLayoutParams);

            RelativeLayout.LayoutParams mTfzInputLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, ParamsHeight/8*3);
            mTfzInputLayoutParams.addRule(RelativeLayout.BELOW,R3.id.tfz_contorl_center_promtlayout);
            mTfzInputLayoutParams.setMargins(DensityUtil.dip2px(getContext(),10),0,DensityUtil.dip2px(getContext(),10),0);
            mTfzTopInputLayout.setOrientation(LinearLayout.VERTICAL);
            mRelativeLayout.addView(mTfzTopInputLayout,mTfzInputLayoutParams);



            RelativeLayout.LayoutParams mTfzClauseLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(),25));
            mTfzClauseLayoutParams.addRule(RelativeLayout.BELOW,R3.id.tfz_contorl_center_inputlayout);
            mTfzClauseLayoutParams.setMargins(DensityUtil.dip2px(getContext(),15),DensityUtil.dip2px(getContext(),10),DensityUtil.dip2px(getContext(),15),0);
            mRelativeLayout.addView(mClauseViewLayout,mTfzClauseLayoutParams);

            LinearLayout.LayoutParams mScreenparamsheigh = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            RelativeLayout.LayoutParams mTfzButtomLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, ParamsHeight/8);
            mTfzButtomLayoutParams.setMargins(DensityUtil.dip2px(getContext(),20),0,DensityUtil.dip2px(getContext(),20),DensityUtil.dip2px(getContext(),20));
            mTfzButtomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            mRelativeLayout.addView(mTfzButtomLayout,mTfzButtomLayoutParams);
            // Fills the slot the removed scroll view used to occupy.
            mFrameView.addView(mRelativeLayout,mScreenparamsheigh);
            return mFrameView;
        }
    }

    @Override
    protected void initChildView(final View view) {

        mTitleLeftButton = (TextView) view
                .findViewById(R3.id.tfz_title_bar_button_left);
        mTitleLeftButton.setText(R3.string.tfz_topbar_ret);
        mTitleLeftButton.setOnClickListener(this);

        TextView title = (TextView) view.findViewById(R3.id.tfz_title_bar_title);
        title.setText(mActivity.getString(R3.string.tfz_registered));

        // 注册界面
        mRegisterAccount = (EditText) view
                .findViewById(R3.id.tfz_account_register_account);
        mRegisterPassword = (EditText) view
                .findViewById(R3.id.tfz_account_register_password);
        mRegisterButton = (Button) view.findViewById(R3.id.tfz_register_button);
        mRegisterButton.setOnClickListener(this);
        mAutoRegisterButton = (Button) view
                .findViewById(R3.id.tfz_register_login_button);
        mAutoRegisterButton.setOnClickListener(this);
        // mAccountText is only ever "" in this class, so the account field starts empty.
        mRegisterAccount.setText(mAccountText);
        // The focus state is read by getRandomAccount, which does not overwrite the fields while
        // the user is in the account field.
        mRegisterAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    isAccountHasFocus = true;
                } else {

                    isAccountHasFocus = false;
                }

            }
        });
        isShowPassword = (CheckBox) view
                .findViewById(R3.id.tfz_account_register_show_password);
        isShowPassword
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            // Checked gives visible text and unchecked masks it. The unchecked
                            // branch needs TYPE_CLASS_TEXT together with the password variation.
                            mRegisterPassword
                                    .setInputType(InputType.TYPE_CLASS_TEXT
                                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); // 显示密码
                        } else {
                            mRegisterPassword
                                    .setInputType(InputType.TYPE_CLASS_TEXT
                                            | InputType.TYPE_TEXT_VARIATION_PASSWORD); // 不显示明文
                        }

                    }
                });
    }

    @Override
    protected void resume(boolean isSuccess, int resultCode) {
    }

    /**
     * The code is passed as the message's "what": 0 means registered, -260 means registration
     * failed, -1 means the user left. Nothing is sent when no listener is set.
     */
    private void callRegisterListener(int errorType) {
        if (TfzCallBackListener.mRegisterListener != null) {
            TfzCallBackListener.mRegisterListener.sendEmptyMessage(errorType);
        }
    }

    /**
     * isRegistering lets only one registration run at a time, so repeated taps while one is
     * running do nothing. onPostExecute clears it, and so does cancelAsyncTask.
     */
    private void toRegister(final Context context, final String name,
                            final String passwd) {
        if (!isRegistering) {
            isRegistering = true;
            // The continue flag is reset to true on each attempt. onPostExecute reads it back to
            // decide whether to log in right away.
            TfzControlCenter.getInstance().setContinue(true);
            mProgressdialog = new CustProgressDialog(getContext(),
                    R3.style.tfz_LoginDialog, mActivity.getString(R3.string.tfz_registering));
            mProgressdialog.show();
            mAsyncTask = new AsyncTask<Void, Integer, Integer>() {

                @Override
                protected Integer doInBackground(Void... params) {

                    // startRegister returns a primitive int, so the boxed result is never null
                    // when the switch unboxes it.
                    return TfzLoginControl.getInstance().startRegister(
                            context, name, passwd);
                }

                @Override
                protected void onCancelled() {
                    Log.i(TAG, "onCancelled");
                    super.onCancelled();
                }

                @Override
                protected void onPostExecute(Integer result) {
                    CommonFunctionUtils.cancelDialog(mProgressdialog);
                    isRegistering = false;
                    switch (result) {
                        // -92 is the success code. The login dialog closes and the listener gets
                        // 0.
                        case -92: // 注册自动登录注册
                            // 成功
                            if (TfzLoginDialog.getInstance() != null) {
                                TfzLoginDialog.getInstance().dismiss();
                            }
                            Toast.makeText(
                                    getContext(),
                                    mActivity.getString(R3.string.tfz_registration_success),
                                    Toast.LENGTH_SHORT).show();
                            if (TfzControlCenter.getInstance().isContinue()) {
                                // This dialog is only created here and handed to the control
                                // center before registerSuccess. This class does not show it.
                                mProgressdialog = new CustProgressDialog(
                                        getContext(),
                                        R3.style.tfz_LoginDialog,
                                        mActivity.getString(R3.string.tfz_logging_in));
                                TfzControlCenter.getInstance().setmDialog(
                                        mProgressdialog);
                                TfzControlCenter
                                        .getInstance()
                                        .registerSuccess(getContext(), name, passwd, true);
                            } else {
                                // When login is not continued, the flag goes back to its default
                                // of true for the next attempt.
                                TfzControlCenter.getInstance().setContinue(true);
                            }

                            callRegisterListener(0);
                            break;
                        // All failure codes, including unknown ones in default, report -260. Only
                        // the toast differs.
                        case -99://注册网络异常
                            Toast.makeText(getContext(), R3.string.tfz_network_error, Toast.LENGTH_SHORT)
                                    .show();
                            callRegisterListener(-260);
                            break;

                        case -95://注册账号已存在
                            Toast.makeText(
                                    getContext(),
                                    mActivity.getString(R3.string.tfz_account_already_exists),
                                    Toast.LENGTH_SHORT).show();
                            callRegisterListener(-260);
                            break;

                        case -94://注册用户名或密码不合格
                            Toast.makeText(
                                    getContext(),
                                    mActivity.getString(R3.string.tfz_isername_or_password_is_malformed),
                                    Toast.LENGTH_SHORT).show();
                            callRegisterListener(-260);
                            break;

                        case -93: //注册未知错误
                            Toast.makeText(getContext(),
                                    mActivity.getString(R3.string.tfz_unknown_mistake), Toast.LENGTH_SHORT)
                                    .show();
                            callRegisterListener(-260);
                            break;

                        default:
                            callRegisterListener(-260);
                            break;
                    }
                    super.onPostExecute(result);
                }

            };
            mAsyncTask.execute();
        }

    }

    /**
     * cancel(true) may interrupt the background call. A cancelled task never reaches
     * onPostExecute, so isRegistering has to be reset here or the register button would stay
     * blocked. Returns false when no task is stored.
     */
    private boolean cancelAsyncTask() {

        boolean ret = false;
        if (mAsyncTask != null) {

            ret = mAsyncTask.cancel(true);
            mAsyncTask = null;
        }

        isRegistering = false;
        return ret;
    }

    /**
     * Only fills in the fields; registering still needs a tap on the register button. This task is
     * not stored in mAsyncTask, so cancelAsyncTask does not stop it.
     */
    private void getRandomAccount(final Context context) {

        new AsyncTask<Void, Integer, FastRegResult>() {

            @Override
            protected FastRegResult doInBackground(Void... params) {

                return TfzLoginControl.getInstance()
                        .getRandomAccount(context);
            }

            @Override
            protected void onPostExecute(FastRegResult result) {

                // A null result is treated as a network failure.
                if (result == null) {

                    Toast.makeText(
                            getContext(),
                            mActivity.getString(R3.string.tfz_the_network_is_abnormal_please_check_and_try_again),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Log.i("getRandomAccount", "result: " + result.getUname());
                    // The fields are left unchanged when the name is empty or the user is editing
                    // the account field.
                    if (result != null
                            && !TextUtils.isEmpty(result.getUname())
                            && !isAccountHasFocus) {
                        fastResult = result;
                        if (mRegisterAccount != null) {
                            mRegisterAccount.setText(result.getUname());
                        }
                        if (mRegisterPassword != null) {
                            mRegisterPassword.setText(result.getPwd());
                        }
                        if (fastResult != null && fastResult.getUname() != null) {
                            // This mirrors the continue handling in toRegister's success branch,
                            // but no login is started here.
                            if (TfzControlCenter.getInstance().isContinue()) {
                                mProgressdialog = new CustProgressDialog(
                                        getContext(),
                                        R3.style.tfz_LoginDialog,
                                        mActivity.getString(R3.string.tfz_logging_in));
                                TfzControlCenter.getInstance().setmDialog(
                                        mProgressdialog);
                            } else {
                                TfzControlCenter.getInstance().setContinue(
                                        true);
                            }
                        }else{
                            Toast.makeText(
                                    getContext(),
                                    mActivity.getString(R3.string.tfz_did_not_get_the_default_account),
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                }

                super.onPostExecute(result);
            }

        }.execute();
    }

    // 检测用户名和密码
    public boolean checkInput(String name, String passwd) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(passwd)) {
            return false;
        }
        return true;
    }

    private void exitRegister() {
        callRegisterListener(-1);
    }

    @Override
    public void onClick(View v) {

        // The same trimmed values that were checked are passed to registration.
        if (mRegisterButton == v) {// 注册
            if (checkInput(mRegisterAccount.getText().toString().trim(),
                    mRegisterPassword.getText().toString().trim())) {
                toRegister(getContext(), mRegisterAccount.getText().toString().trim(),
                        mRegisterPassword.getText().toString().trim());
            } else {
                Toast.makeText(
                        getContext(),
                        mActivity.getString(R3.string.tfz_please_enter_your_username_or_password),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (v == mTitleLeftButton) {
            // The listener is told -1 before the page is popped.
            exitRegister();
            TfzChangeCenterView.back(getContext());
        } else if (v == mAutoRegisterButton) {
            getRandomAccount(mActivity);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only Back, closes the progress dialog and cancels a running registration.
        // Only Back reports the exit to the listener.
        CommonFunctionUtils.cancelDialog(mProgressdialog);
        cancelAsyncTask();
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            exitRegister();
        }
        Log.i(TAG, "TwRegisterInnerView:onKeyDown");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void pause() {
        // Cancels before the base pause, so no registration result arrives after the page is
        // paused.
        CommonFunctionUtils.cancelDialog(mProgressdialog);
        cancelAsyncTask();
        super.pause();
    }

}
