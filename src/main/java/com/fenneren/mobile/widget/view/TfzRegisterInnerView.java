/*
 * Builds an account registration screen inside a shared frame. In portrait it inflates a layout
 * into the frame's scroll view; in landscape it builds the same controls in code. initChildView
 * then finds the account field, password field, buttons, back text and show-password checkbox by
 * id and wires them up. The register button checks the trimmed input and runs a background
 * registration through TfzLoginControl. Its integer result becomes a toast and a code sent to the
 * static register listener. The random-account button fetches a generated name and password and
 * fills the fields. isRegistering, mAsyncTask and mProgressdialog are shared by these flows, and
 * key presses and pause tear them down.
 */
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
 * Registration view hosted by TfzFrameInnerView. It acts as the click listener for the back text,
 * the register button and the random-account button.
 */
public class TfzRegisterInnerView
        extends TfzFrameInnerView
        implements View.OnClickListener {
    /**
     * Log tag used by the cancel callback and by onKeyDown.
     */
    private static final String TAG = "TwRegisterInnerView";
    // 新账号注册界面
    private EditText mRegisterAccount;// 帐号名称
    private EditText mRegisterPassword;// 密码
    private Button mRegisterButton;// 注册
    private TextView mTitleLeftButton;// 返回
    private Button mAutoRegisterButton;// 自动随机注册
    /**
     * Copied into the account field by initChildView. It is private and assigned only here, so the
     * field always starts empty.
     */
    private String mAccountText = "";
    /**
     * Kept up to date by the account field's focus listener. getRandomAccount fills nothing while
     * it is true, so a generated name never overwrites text the user is typing.
     */
    private boolean isAccountHasFocus = false;
    /**
     * Lets toRegister start only one registration at a time. onPostExecute and cancelAsyncTask
     * clear it.
     */
    private boolean isRegistering = false;
    /**
     * Holds the latest progress dialog: first "registering", then "logging in" after a success.
     * Back key and pause therefore cancel whichever one is current.
     */
    private Dialog mProgressdialog = null;
    /**
     * Holds only the registration task. The random-account task is never stored here, so
     * cancelAsyncTask cannot stop it.
     */
    private AsyncTask<Void, Integer, Integer> mAsyncTask = null;
    /**
     * Last random-account result whose user name was non-empty, stored just before the fields are
     * filled from it.
     */
    private FastRegResult fastResult;
    private Activity mActivity;
    private ScrollView mScrollView;
    private ViewGroup mFrameView;

    public TfzRegisterInnerView(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * Static, so a value set through setCheckBoxState is shared by every instance of this view.
     */
    private static boolean mIsCheck = true;

    public static void setCheckBoxState(boolean isCheck) {
        mIsCheck = isCheck;
    }

    /**
     * Bound to the view with the show-password id. The landscape build calls setChecked(true)
     * before initChildView adds the listener, so that initial state changes no input type; only
     * later toggles switch the password field.
     */
    private CheckBox isShowPassword;

    @Override
    protected void initVariable() {
        // Sets two inherited flags to false; TfzFrameInnerView decides what they mean.
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {

        // Inflated with a null parent. The same frame object is returned from both orientation
        // branches, and findViewById later searches it.
        mFrameView = (ViewGroup) inflater.inflate(R3.layout.tfz_pay_frame,
                null);
        View child;
        // Portrait reuses an XML layout. Any other orientation value takes the code-built
        // landscape branch.
        if (TfzBaseInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            child = inflater.inflate(R3.layout.tfz_account_register_quick, null);
            mScrollView = (ScrollView) mFrameView
                    .findViewById(R3.id.tfz_frame_scroll);
            // A ScrollView takes only one child, so its contents are removed before the
            // quick-register layout is added.
            mScrollView.removeAllViews();
            mScrollView.addView(child);
            return mFrameView;
        } else {
            // Landscape builds a prompt row, an input group, a checkbox row and a button row. Each
            // field and button gets the id that initChildView looks up, so both orientations bind
            // the same way.
            Log.i("customui", "landscape");

            LinearLayout tfzTopPromptLayout =new LinearLayout(getContext());
            // This id is the anchor for the BELOW rule that places the input group under the
            // prompt.
            tfzTopPromptLayout.setId(R3.id.tfz_contorl_center_promtlayout);
            tfzTopPromptLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams tfzTopPromptLayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


            TextView promptView = new TextView(getContext());
            promptView.setTextColor(Color.BLACK);
            promptView.setTextSize(14);
            promptView.setText(mActivity.getString(R3.string.tfz_register_rule_methon_tips));
            tfzTopPromptLayout.addView(promptView,tfzTopPromptLayoutParams);

            LinearLayout tfzTopInputLayout =new LinearLayout(getContext());
            tfzTopInputLayout.setId(R3.id.tfz_contorl_center_inputlayout);
            tfzTopInputLayout.setOrientation(LinearLayout.VERTICAL);

            // Zero height with weight 1. The username and password rows have the same weight, so
            // they split the input group's height equally.
            LinearLayout.LayoutParams tfzTopInputLayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,1);

            tfzTopInputLayoutParams.gravity=Gravity.CENTER_VERTICAL;
            tfzTopInputLayoutParams.setMargins(0,0,0, DensityUtil.dip2px(getContext(),3));



            // The 3dp top margin here and the 3dp bottom margin on the username row leave a 6dp
            // gap between the two rows.
            LinearLayout.LayoutParams tfzTopPassWordLayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,1);

            tfzTopPassWordLayoutParams.gravity=Gravity.CENTER_VERTICAL;
            tfzTopPassWordLayoutParams.setMargins(0,DensityUtil.dip2px(getContext(),3),0,DensityUtil.dip2px(getContext(),10));

            LinearLayout userNameLayout=new LinearLayout(getContext());
            userNameLayout.setOrientation(LinearLayout.HORIZONTAL);
            userNameLayout.setBackgroundResource(R3.drawable.tfz_inputlayoutbg);

            LinearLayout.LayoutParams userNameLayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            userNameLayoutParams.setMargins(DensityUtil.dip2px(getContext(),10),0,0,0);

            TextView accountTextView=new TextView(getContext());
            accountTextView.setGravity(Gravity.CENTER_VERTICAL);
            accountTextView.setTextSize(16);
            accountTextView.setTextColor(0xffA8D2D1);
            accountTextView.setText(mActivity.getString(R3.string.tfz_username));

            userNameLayout.addView(accountTextView,userNameLayoutParams);


            LinearLayout.LayoutParams editParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            EditText userEditName=new EditText(getContext());
            userEditName.setPadding(10,DensityUtil.dip2px(getContext(),3),10,DensityUtil.dip2px(getContext(),3));
            userEditName.setId(R3.id.tfz_account_register_account);
            userEditName.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            userEditName.setGravity(Gravity.CENTER_VERTICAL);
            userEditName.setBackground(null);
            userEditName.setTextSize(16);
            userEditName.setHint(mActivity.getString(R3.string.tfz_limited_to_letters_numbers_underscores));
            // Caps input at 12 characters. UsernameFilterGeneric drops each character for which
            // isAllowed returns false, so only ASCII digits, letters and underscore remain. Typing
            // "ab c!" leaves "abc".
            userEditName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12),new LoginFilter.UsernameFilterGeneric(){
                public boolean isAllowed(char c){
                    char[] allowed_char = new char[] {
                            '0','1','2','3','4','5','6','7','8','9', //数字
                            'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z', //小写
                            'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z',  //大写
                            '_'}; //不支持中文，不支持空格
                    // The allowed string is rebuilt on every character check. indexOf returns -1
                    // for any character not in it.
                    String str = new String(allowed_char);
                    return str.indexOf(c)!=-1;
                }
            }});
            // Moving focus down from the account field goes to the password field, which is
            // created below with this id.
            userEditName.setNextFocusDownId(R3.id.tfz_account_register_password);
            userEditName.setSingleLine(true);
            userEditName.setTextColor(0xffA8D2D1);
            userEditName.setHighlightColor(0xffA8D2D1);
            userNameLayout.addView(userEditName,editParams);
            LinearLayout passWordLayout =new LinearLayout(getContext());
            passWordLayout.setBackgroundResource(R3.drawable.tfz_inputlayoutbg);
            passWordLayout.setOrientation(LinearLayout.HORIZONTAL);
            // -1 is MATCH_PARENT, so the "password" label fills the row height and is centred
            // vertically.
            LinearLayout.LayoutParams passWordLayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,-1);
            passWordLayoutParams.setMargins(DensityUtil.dip2px(getContext(),10),0,0,0);
            passWordLayoutParams.gravity=Gravity.CENTER_VERTICAL;
            TextView passWordTextView =new TextView(getContext());
            passWordTextView.setTextSize(16);
            passWordTextView.setGravity(Gravity.CENTER);
            passWordTextView.setText(mActivity.getString(R3.string.tfz_password));
            passWordTextView.setTextColor(0xffA8D2D1);
            passWordLayout.addView(passWordTextView,passWordLayoutParams);

            LinearLayout.LayoutParams passWordEdittextParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            passWordEdittextParams.gravity=Gravity.CENTER_VERTICAL;
            EditText passWordEdittext =new EditText(getContext());
            passWordEdittext.setPadding(10,DensityUtil.dip2px(getContext(),3),10,DensityUtil.dip2px(getContext(),3));
            passWordEdittext.setId(R3.id.tfz_account_register_password);
            passWordEdittext.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            passWordEdittext.setGravity(Gravity.CENTER_VERTICAL);
            passWordEdittext.setTextSize(16);
            passWordEdittext.setBackground(null);
            passWordEdittext.setHint(mActivity.getString(R3.string.tfz_limited_to_at_least_six_characters));
            // Same 12-character cap as the account field, but underscore is not in the allowed
            // set. "pass_1" becomes "pass1".
            passWordEdittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12),new LoginFilter.UsernameFilterGeneric(){
                public boolean isAllowed(char c){
                    char[] allowed_char = new char[] {
                            '0','1','2','3','4','5','6','7','8','9', //数字
                            'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z', //小写
                            'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z'}; //大写
                    String str = new String(allowed_char);
                    return str.indexOf(c)!=-1;
                }
            }});
            passWordEdittext.setSingleLine(true);
            passWordEdittext.setTextColor(0xffA8D2D1);
            passWordEdittext.setHighlightColor(0xffA8D2D1);
            passWordLayout.addView(passWordEdittext,passWordEdittextParams);


            tfzTopInputLayout.addView(userNameLayout,tfzTopInputLayoutParams);
            tfzTopInputLayout.addView(passWordLayout,tfzTopPassWordLayoutParams);

            // Holds the show-password checkbox and its label. The checkbox gets the show-password
            // id, and initChildView binds it as isShowPassword.
            RelativeLayout clauseViewLayout =new RelativeLayout(getContext());
            clauseViewLayout.setId(R3.id.tfz_contorl_center_clauselayout);
            RelativeLayout.LayoutParams clauseViewLayoutParams =new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(),25),DensityUtil.dip2px(getContext(),25));
            clauseViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            CheckBox clauseCheckBox =new CheckBox(getContext());

            // A transparent button drawable hides the stock check mark, so only the square
            // selector background shows the state.
            clauseCheckBox.setButtonDrawable(android.R.color.transparent);

            clauseCheckBox.setId(R3.id.tfz_account_register_show_password);
            clauseCheckBox.setBackgroundResource(R3.drawable.tfz_square_checkbox_button);
            clauseCheckBox.setChecked(true);
            clauseViewLayout.addView(clauseCheckBox,clauseViewLayoutParams);

            RelativeLayout.LayoutParams clauseTextViewLayoutParams =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

            clauseTextViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The label sits to the right of the 25dp checkbox and stretches to the parent's right
            // edge.
            clauseTextViewLayoutParams.addRule(RelativeLayout.RIGHT_OF,R3.id.tfz_account_register_show_password);
            clauseTextViewLayoutParams.setMargins(DensityUtil.dip2px(getContext(),10),0,0,0);
            TextView clauseTextView = new TextView(getContext());
            clauseTextView.setTextSize(16);
            clauseTextView.setText(mActivity.getString(R3.string.tfz_show_password));
            clauseViewLayout.addView(clauseTextView,clauseTextViewLayoutParams);


            LinearLayout tfzBottomLayout =new LinearLayout(getContext());
            tfzBottomLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            tfzBottomLayout.setId(R3.id.tfz_contorl_center_buttomlayout);
            tfzBottomLayout.setOrientation(LinearLayout.HORIZONTAL);


            // Both buttons are 150dp wide. The random-account button's 100dp right margin and the
            // register button's 10dp left margin separate the two.
            LinearLayout.LayoutParams autoRegisterButtonParams =new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(),150),LinearLayout.LayoutParams.MATCH_PARENT);
            autoRegisterButtonParams.setMargins(0,0,DensityUtil.dip2px(getContext(),100),0);
            autoRegisterButtonParams.gravity=Gravity.CENTER;
            autoRegisterButtonParams.setMargins(0,0,DensityUtil.dip2px(getContext(),100),0);
            mAutoRegisterButton=new Button(getContext());
            // Given the id that initChildView looks up for mAutoRegisterButton. The field is also
            // assigned here directly.
            mAutoRegisterButton.setId(R3.id.tfz_register_login_button);
            mAutoRegisterButton.setBackgroundResource(R3.drawable.tfz_register_auto_selector);
            mAutoRegisterButton.setTextColor(0xffffffff);
            mAutoRegisterButton.setTextSize(16);
            mAutoRegisterButton.setText(mActivity.getString(R3.string.tfz_random_account));
            tfzBottomLayout.addView(mAutoRegisterButton,autoRegisterButtonParams);

            LinearLayout.LayoutParams registerButtonParams =new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(),150),LinearLayout.LayoutParams.MATCH_PARENT);
            registerButtonParams.gravity=Gravity.CENTER;
            registerButtonParams.setMargins(DensityUtil.dip2px(getContext(),10), 0, 0, 0);
            Button registerButton =new Button(getContext());
            // initChildView finds this button by this id and stores it in mRegisterButton.
            registerButton.setId(R3.id.tfz_register_button);
            registerButton.setBackgroundResource(R3.drawable.tfz_login_to_register_selector);
            registerButton.setText(mActivity.getString(R3.string.tfz_registered));
            registerButton.setTextColor(0xffffffff);
            registerButton.setTextSize(16);
            tfzBottomLayout.addView(registerButton,registerButtonParams);

            mScrollView =(ScrollView) mFrameView.findViewById(R3.id.tfz_frame_scroll);
            // The scroll view is taken out of the frame. The landscape content goes straight into
            // the frame as a RelativeLayout, so it does not scroll.
            mFrameView.removeView(mScrollView);
            RelativeLayout relativeLayout=new RelativeLayout(getContext());
            relativeLayout.setPadding(10,10,10,10);
            // measure(0,0) passes UNSPECIFIED specs, so the frame reports its natural height
            // without the scroll view. That height is subtracted from the screen height to get the
            // space left for content.
            mFrameView.measure(0,0);

            int screenHeight = GetScreenParams.getHeight(getContext());
            // For example, a 720px screen with a 96px frame leaves 624px. The prompt and button
            // rows each get 624/8 = 78px, and the input group gets 624/8*3 = 234px.
            int contentHeight =screenHeight-mFrameView.getMeasuredHeight();
            RelativeLayout.LayoutParams tfzContentLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, contentHeight/8);
            tfzContentLayoutParams.setMargins(DensityUtil.dip2px(getContext(),10),DensityUtil.dip2px(getContext(),10),DensityUtil.dip2px(getContext(),10),0);
            tfzTopPromptLayout.setOrientation(LinearLayout.VERTICAL);

            relativeLayout.addView(tfzTopPromptLayout,tfzContentLayoutParams);

            RelativeLayout.LayoutParams tfzInputLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, contentHeight/8*3);
            tfzInputLayoutParams.addRule(RelativeLayout.BELOW,R3.id.tfz_contorl_center_promtlayout);
            tfzInputLayoutParams.setMargins(DensityUtil.dip2px(getContext(),10),0,DensityUtil.dip2px(getContext(),10),0);
            tfzTopInputLayout.setOrientation(LinearLayout.VERTICAL);
            relativeLayout.addView(tfzTopInputLayout,tfzInputLayoutParams);



            RelativeLayout.LayoutParams tfzClauseLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(),25));
            // The checkbox row sits under the input group, found by its id, with 15dp side margins
            // and 10dp above.
            tfzClauseLayoutParams.addRule(RelativeLayout.BELOW,R3.id.tfz_contorl_center_inputlayout);
            tfzClauseLayoutParams.setMargins(DensityUtil.dip2px(getContext(),15),DensityUtil.dip2px(getContext(),10),DensityUtil.dip2px(getContext(),15),0);
            relativeLayout.addView(clauseViewLayout,tfzClauseLayoutParams);

            LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            RelativeLayout.LayoutParams tfzBottomLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, contentHeight/8);
            tfzBottomLayoutParams.setMargins(DensityUtil.dip2px(getContext(),20),0,DensityUtil.dip2px(getContext(),20),DensityUtil.dip2px(getContext(),20));
            // The button row is pinned to the bottom of the RelativeLayout rather than placed
            // below the checkbox row. The rows above it are stacked from the top.
            tfzBottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            relativeLayout.addView(tfzBottomLayout,tfzBottomLayoutParams);
            mFrameView.addView(relativeLayout,relativeLayoutParams);
            return mFrameView;
        }
    }

    @Override
    protected void initChildView(final View view) {

        // The title bar views come from the frame layout, so this lookup works in both
        // orientations.
        mTitleLeftButton = (TextView) view
                .findViewById(R3.id.tfz_title_bar_button_left);
        mTitleLeftButton.setText(R3.string.tfz_topbar_ret);
        mTitleLeftButton.setOnClickListener(this);

        TextView title = (TextView) view.findViewById(R3.id.tfz_title_bar_title);
        title.setText(mActivity.getString(R3.string.tfz_registered));

        // 注册界面
        mRegisterAccount = (EditText) view
                .findViewById(R3.id.tfz_account_register_account);
        // These views come from the portrait XML or the landscape code, found by the same ids
        // either way.
        mRegisterPassword = (EditText) view
                .findViewById(R3.id.tfz_account_register_password);
        mRegisterButton = (Button) view.findViewById(R3.id.tfz_register_button);
        mRegisterButton.setOnClickListener(this);
        mAutoRegisterButton = (Button) view
                .findViewById(R3.id.tfz_register_login_button);
        mAutoRegisterButton.setOnClickListener(this);
        // Fills the account field from mAccountText.
        mRegisterAccount.setText(mAccountText);
        // This listener only records focus into isAccountHasFocus, which getRandomAccount reads
        // before it fills the fields.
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
                        // Checked sets a visible-password input type; unchecked sets a masked
                        // password type. Either way the field stays a single text class.
                        if (isChecked) {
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
     * Sends the code as an empty message to the static register handler, and does nothing if none
     * is set. The codes used are 0 for success, -260 for any failed registration and -1 for
     * leaving the screen.
     */
    private void callRegisterListener(int errorType) {
        if (TfzCallBackListener.mRegisterListener != null) {
            TfzCallBackListener.mRegisterListener.sendEmptyMessage(errorType);
        }
    }

    /**
     * Starts a registration unless one is running. Repeated taps while isRegistering is true are
     * ignored.
     */
    private void toRegister(final Context context, final String name,
                            final String passwd) {
        if (!isRegistering) {
            isRegistering = true;
            // Resets the continue flag to true. The success branch then goes on to log in unless
            // something clears the flag during the request.
            TfzControlCenter.getInstance().setContinue(true);
            mProgressdialog = new CustProgressDialog(getContext(),
                    R3.style.tfz_LoginDialog, mActivity.getString(R3.string.tfz_registering));
            mProgressdialog.show();
            // doInBackground calls startRegister off the UI thread and returns its integer code.
            // onPostExecute handles that code back on the UI thread.
            mAsyncTask = new AsyncTask<Void, Integer, Integer>() {

                @Override
                protected Integer doInBackground(Void... params) {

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
                    // The dialog is dismissed and the guard cleared before the branches run, so a
                    // second registration can start after any result.
                    CommonFunctionUtils.cancelDialog(mProgressdialog);
                    isRegistering = false;
                    switch (result) {
                        // Success: the login dialog is closed and a toast shown. If the continue
                        // flag is still true, a "logging in" dialog is handed to the control
                        // center and registerSuccess is called with the same name and password.
                        // Otherwise the flag is just reset to true. The listener gets 0 in both
                        // cases.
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
                                TfzControlCenter.getInstance().setContinue(true);
                            }

                            callRegisterListener(0);
                            break;
                        // Each known failure code shows its own toast and reports -260. For
                        // example, -95 shows "account already exists".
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

                        // Any code not matched above reports -260 without a toast.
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
     * cancel(true) may interrupt the background call. After a cancel, onCancelled runs instead of
     * onPostExecute, which is why the guard is cleared here. The method returns false when no task
     * is held.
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
     * Not guarded by a flag, so each tap starts a new request. A null result means the fetch
     * failed and shows the network toast.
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

                if (result == null) {

                    Toast.makeText(
                            getContext(),
                            mActivity.getString(R3.string.tfz_the_network_is_abnormal_please_check_and_try_again),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Log.i("getRandomAccount", "result: " + result.getUname());
                    // The fields are filled only for a non-empty user name while the account field
                    // lacks focus. Otherwise the result is logged and dropped without a message.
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
                        // When the continue flag is true, this only prepares a "logging in" dialog
                        // and hands it to the control center; no login call is made here. When the
                        // flag is false, it is reset to true.
                        if (fastResult != null && fastResult.getUname() != null) {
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

    /**
     * Reports -1 to the register listener, meaning the user left without registering.
     */
    private void exitRegister() {
        callRegisterListener(-1);
    }

    @Override
    public void onClick(View v) {

        // The text is trimmed both for the check and for the request, so "abc " is registered as
        // "abc".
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
            // The listener is notified with -1 before the view navigates back.
            exitRegister();
            TfzChangeCenterView.back(getContext());
        } else if (v == mAutoRegisterButton) {
            getRandomAccount(mActivity);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key passed to this method cancels the dialog and the registration task, not only
        // back. Back additionally reports -1.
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
        // Dismissing the dialog and cancelling the task on pause stops a registration result from
        // being handled after the view is left.
        CommonFunctionUtils.cancelDialog(mProgressdialog);
        cancelAsyncTask();
        super.pause();
    }

}
