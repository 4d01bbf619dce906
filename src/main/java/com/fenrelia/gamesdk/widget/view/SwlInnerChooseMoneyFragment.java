/*
 * Shows the pay screen for the current order and starts a payment through the chosen channel,
 * which is WeChat by default. The screen is filled from the pay parameters held by TfzConnectSDK.
 * Pressing the sure button may first run a certification request, then payWay builds a
 * SwlControlAllPay tied to mHandler and an order array of server id, price, user name and order
 * id, which a background task uses to ask the server which payment task to start. Results come
 * back as messages to mHandler, which turns them into a code, forwards it to the pay process
 * listener and shows a closing dialog. A progress dialog and the sure button's clickable state are
 * shared by all these steps.
 */
package com.fenrelia.gamesdk.widget.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrelia.gamesdk.SanWuLingCallBackListener;
import com.fenrelia.gamesdk.SwlListeners;
import com.fenrelia.gamesdk.alipay.SwlPayType;
import com.fenrelia.gamesdk.alipay.SwlResultChecker;
import com.fenrelia.gamesdk.asynch.CertificationSwitchTask;
import com.fenrelia.gamesdk.asynch.IOnPostExecute;
import com.fenrelia.gamesdk.base.CommonFunctionUtils;
import com.fenrelia.gamesdk.custom.CustProgressDialog;
import com.fenrelia.gamesdk.net.model.OrderResult;
import com.fenrelia.gamesdk.net.service.PayService;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.pay.AliSdkpayTask;
import com.fenrelia.gamesdk.pay.AliSqbpayTask;
import com.fenrelia.gamesdk.pay.WxHeepayTask;
import com.fenrelia.gamesdk.pay.WxWebH5payTask;
import com.fenrelia.gamesdk.pay.WxWebpayTask;
import com.fenrelia.gamesdk.pay.WxWftMiniProgramPayTask;
import com.fenrelia.gamesdk.pay.WxWftpayTask;
import com.fenrelia.gamesdk.popwindows.RealNamePop;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenrelia.gamesdk.widget.SwlChangeCenterView;
import com.fenneren.game.sdk.TfzPayParams;
import com.fenneren.game.sdk.TfzSDK;
import com.fenneren.game.sdk.connect.TfzConnectSDK;
import com.fenneren.mobile.widget.view.TfzControlAllPay;

@SuppressLint("NewApi")
public class SwlInnerChooseMoneyFragment extends Fragment implements
		View.OnClickListener, SwlListeners.OnClickKindChooseListener, DialogInterface.OnDismissListener {
	private final static String TAG = "TwInnerChooseMoneyFragment";
	private View mConvertView = null;
	private TextView mOrderMoney;
	private TextView mGameText;
	private TextView mAccountText;
	private LinearLayout mGameLayout;
	private LinearLayout mAccountLayout;
	private TextView changeTypeText;
	private Button mSureButton;
	private TfzPayParams mPayParams;
	private SwlPayType mPayType;
	private Dialog mProgressdialog = null;
	private StringBuffer sb;
	private AsyncTask<String, Integer, OrderResult> mAsyncTaskUpmp = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if (mConvertView == null) {
			mConvertView = inflater.inflate(
					TwUtils.addRInfo("layout", "swl_pay_fragement_money"), null);
		}
		// The inflated view is kept in a field and reused when the view is created again, so it
		// must be detached from any old parent first; adding a view that still has a parent throws
		// IllegalStateException.
		ViewGroup parent = (ViewGroup) mConvertView.getParent();
		if (parent != null) {
			parent.removeView(mConvertView);
		}

		// initView runs on every creation, so the pay type goes back to WeChat each time.
		initView();
		sb = new StringBuffer();
		return mConvertView;
	}

	private void initView() {

		// Price, role name, server id and order id all come from this one shared params object.
		mPayParams = TfzConnectSDK.getInstance().getPayParams();

		mOrderMoney = (TextView) mConvertView
				.findViewById(TwUtils.addRInfo("id", "swl_pay_fragment_pay_money"));
		mOrderMoney.setText(mPayParams.getPrice()
				+ getActivity().getString(
						TwUtils.addRInfo("string", "swl_pay_money_yuan")));
		// Tapping the amount shows or hides the game and account rows (see onClick).
		mOrderMoney.setOnClickListener(this);

		// Registration goes through a static setter on the kind fragment; the callback body in
		// this class is empty.
		SwlInnerChooseKindFragment.setOnClickKindChooseListener(this);
		changeTypeText = (TextView) mConvertView
				.findViewById(TwUtils.addRInfo("id", "swl_show_exchange_rate_text"));

		mGameText = (TextView) mConvertView
				.findViewById(TwUtils.addRInfo("id", "swl_pay_fragment_pay_game"));
		mGameText.setText(TwUtils.getApplicationName(getActivity()));
		mAccountText = (TextView) mConvertView
				.findViewById(TwUtils.addRInfo("id", "swl_pay_fragment_pay_account"));
		mAccountText.setText(mPayParams.getRoleName());
		mSureButton = (Button) mConvertView
				.findViewById(TwUtils.addRInfo("id", "swl_sure_button"));
		// The sure-button string is a format pattern that takes the price as its argument.
		mSureButton
				.setText(String.format(
						getString(TwUtils.addRInfo("string", "swl_pay_sure")),
						mPayParams.getPrice()));
		mSureButton.setOnClickListener(this);

		mGameLayout = (LinearLayout) mConvertView.findViewById(TwUtils.addRInfo("id",
				"swl_pay_game_layout"));
		mAccountLayout = (LinearLayout) mConvertView.findViewById(TwUtils.addRInfo(
				"id", "swl_pay_account_layout"));

		setPageType(SwlPayType.wechat);
	}

	/**
	 * Stores the channel that payWay switches on and shows its label; a channel other than the
	 * three listed keeps the old label.
	 */
	public void setPageType(SwlPayType payType) {
		mPayType = payType;
		switch (mPayType) {
		case upmp:
			changeTypeText.setText(TwUtils.addRInfo("string", "swl_pay_upmp"));
			break;
		case wechat:
			changeTypeText.setText(TwUtils.addRInfo("string", "swl_pay_wechat"));
			break;
		case zhifubao:
			changeTypeText.setText(TwUtils.addRInfo("string", "swl_pay_alipay"));
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mOrderMoney) {
			// The two rows are toggled separately, so if only one was visible they swap instead of
			// opening or closing together.
			if (mGameLayout.getVisibility() == View.VISIBLE) {
				mGameLayout.setVisibility(View.GONE);
			} else {
				mGameLayout.setVisibility(View.VISIBLE);
			}
			if (mAccountLayout.getVisibility() == View.VISIBLE) {
				mAccountLayout.setVisibility(View.GONE);
			} else {
				mAccountLayout.setVisibility(View.VISIBLE);
			}
		} else if (v == mSureButton) {
			// A session fcm value of "1" skips the certification request and pays at once; any
			// other value first disables the button, shows the progress dialog and asks the
			// server.
			if (!SwlBaseInfo.gSessionObj.getFcm().equals("1")) {
				showProgressDialog();
				mSureButton.setClickable(false);
				new CertificationSwitchTask(new IOnPostExecute() {

					@Override
					public <T> void onPostExecute(String doType, T value) {
						String result = (String) value;
						Log.e("onPostExecute", "onPostExecute = " + value);
						// A reply of exactly "1" opens the real-name popup instead of paying; a
						// null, empty or other reply goes on to payWay.
						if (!TextUtils.isEmpty(result) && result.equals("1")) {
							RealNamePop realNamePop = new RealNamePop(
									getActivity());
							realNamePop.showPopupWindow();
						} else {
							payWay();
						}
						mSureButton.setClickable(true);
						CommonFunctionUtils.cancelDialog(mProgressdialog);
					}
				}).execute();
			} else {
				payWay();
			}
		}
	}

	private void payWay() {
		// The button stays disabled until a progress dialog is dismissed (onDismiss), or until the
		// WeChat check below fails.
		mSureButton.setClickable(false);
		// payControl reports its outcome back to mHandler as message codes.
		final SwlControlAllPay payControl = new SwlControlAllPay(getActivity(),
				mHandler);
		final String userName = TfzSDK.getInstance().getUToken().getUsername();
		sb.setLength(0);
		switch (mPayType) {
		case upmp:
			showProgressDialog();
			mAsyncTaskUpmp = new AsyncTask<String, Integer, OrderResult>() {
				@Override
				protected OrderResult doInBackground(String... params) {

					OrderResult result = payControl.getUpmpOrderInfo(
							params[0], params[1], params[2], params[3]);
					return result;
				}

				@Override
				protected void onPostExecute(OrderResult result) {
					// The order id is used only when the result, its message and its order id are
					// all present; otherwise the activity is finished and a failure toast shown.
					if (result != null && result.getMsg() != null
							&& result.getOrderid() != null) {
						if (!result.equals("-1")) {
							payControl.setAlipayId(result.getOrderid());
							payControl.upmpPay(getActivity(), 9001);
						} else {
							mHandler.sendEmptyMessage(6);
						}
						super.onPostExecute(result);
					} else {
						getActivity().finish();
						Toast.makeText(
								getActivity(),
								getActivity().getString(
										TwUtils.addRInfo("string",
												"swl_failed_to_submit_data")),
								Toast.LENGTH_SHORT).show();
					}
				}
			};
			// Order of the array, shared by all channels: server id, price as text, user name,
			// order id; doInBackground reads them as params[0] to params[3].
			String[] params = { mPayParams.getServerId(),
					String.valueOf(mPayParams.getPrice()), userName,
					mPayParams.getOrderID() };
			mAsyncTaskUpmp.execute(params);
			break;
		case zhifubao:
			showProgressDialog();
			final String[] resultParams = { mPayParams.getServerId(),
					String.valueOf(mPayParams.getPrice()), userName,
					mPayParams.getOrderID() };
			new ChooseAliPayWay(resultParams, payControl).execute();
			break;
		case wechat:
			// Without the package com.tencent.mm installed, the button is re-enabled and nothing
			// else happens: no dialog and no request.
			if (!CommonFunctionUtils.isAppInstalled(getActivity(),
					"com.tencent.mm")) {
				mSureButton.setClickable(true);
				break;
			}
			showProgressDialog();
			String[] resultParams2 = { mPayParams.getServerId(),
					String.valueOf(mPayParams.getPrice()), userName,
					mPayParams.getOrderID() };
			new ChooseWxPayWay(resultParams2, payControl).execute();
			break;
		default:
			break;
		}
	}

	/**
	 * Asks the server in the background which Alipay route is set for gAppId and starts the
	 * matching task on the UI thread. "3" starts AliSqbpayTask and "4" AliSdkpayTask; null or any
	 * other reply starts no task.
	 */
	private class ChooseAliPayWay extends AsyncTask<Void, Void, String> {
		PayService mPayService = new PayService();
		private String[] orderParams;
		private SwlControlAllPay payControl;
		public ChooseAliPayWay(String[] orderParams,SwlControlAllPay payControl){
			this.orderParams = orderParams;
			this.payControl = payControl;
		}
		@Override
		protected String doInBackground(Void... params) {
			String result = mPayService.getAliPayWay(SwlBaseInfo.gAppId);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if(result != null){
				if(result.equals("3")){
					new AliSqbpayTask(getActivity(), orderParams, payControl)
					.execute();
				}else if(result.equals("4")){
					new AliSdkpayTask(getActivity(), orderParams, payControl)
					.execute();
				}
			}
		}
	}
	/**
	 * Same pattern for WeChat, but the request also sends the price (orderParams[1]) and the reply
	 * picks one of several routes.
	 */
	private class ChooseWxPayWay extends AsyncTask<Void, Void, String> {
		PayService mPayService = new PayService();
		private String[] orderParams;
		private SwlControlAllPay payControl;
		public ChooseWxPayWay(String[] orderParams,SwlControlAllPay payControl){
			this.orderParams = orderParams;
			this.payControl = payControl;
		}
		@Override
		protected String doInBackground(Void... params) {
			String result = mPayService.getWxPayWay(SwlBaseInfo.gAppId,orderParams[1]);
			Log.e("doInBackground", "doInBackground = "+result);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("ChooseWxPayWay", "ChooseWxPayWay = "+result);
			if(result != null){
				// Dismissing also fires onDismiss, which enables the sure button again. A null
				// result dismisses it too, says so and closes the pay centre.
				mProgressdialog.dismiss();
				// "0" starts WxHeepayTask, "1" WxWftpayTask, "7" WxWebH5payTask, "8"
				// WxWftMiniProgramPayTask; any value not listed falls through to WxWebpayTask.
				if(result.equals("0")){
					new WxHeepayTask(getActivity(), orderParams, payControl)
					.execute();
				}else if(result.equals("1")){
					new WxWftpayTask(getActivity(), orderParams, payControl)
					.execute();
				}else if(result.equals("7")){
					new WxWebH5payTask(getActivity(), orderParams, payControl)
					.execute();
				}else if(result.equals("8")){
					new WxWftMiniProgramPayTask(getActivity(), orderParams, payControl)
					.execute();
				}else if(result.equals("9")){
					// "9" starts no payment
				}else{
					// This fallback gets a new TfzControlAllPay instead of payControl, so mHandler
					// is not handed to it here.
					new WxWebpayTask(getActivity(), orderParams, new TfzControlAllPay()).execute();
				}
			} else {
				mProgressdialog.dismiss();
				getActivity().finish();
				Toast.makeText(getActivity(), getActivity().getString(
						TwUtils.addRInfo("string", "swl_failed_to_submit_data")), Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Each call makes a new dialog and overwrites mProgressdialog, so later cancel or dismiss
	 * calls reach only the newest one. The fragment is set as its dismiss listener, which is what
	 * re-enables the sure button.
	 */
	private void showProgressDialog() {
		mProgressdialog = new CustProgressDialog(
				getActivity(),
				TwUtils.addRInfo("style", "swl_LoginDialog"),
				getString(TwUtils.addRInfo("string",
						"swl_is_loading")));
		mProgressdialog.show();
		mProgressdialog.setOnDismissListener(this);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// result starts at 1, which no branch below treats as success or failure; it stays 1
			// only if case 11 throws, and then the result is just logged.
			int result = 1;
			switch (msg.what) {
			// Code 4 only closes the progress dialog: nothing is forwarded and no dialog is shown.
			case 4:
				CommonFunctionUtils.cancelDialog(mProgressdialog);
				return;

			case 5:
				result = 0;
				break;

			// -150 is the failure code, 0 success and -151 what message 9 maps to; the chosen
			// value is sent as the what of an empty message to the pay listener.
			case 6:
			case 7:
			case 8:
				result = -150;
				break;

			case 9:
				result = -151;
				break;

			case 11:
				// Pulls the status out of the braces, e.g. "resultStatus={9000};memo={}": the
				// start is 0 plus the 14 characters of "resultStatus={", the end is the index 18
				// of "};memo=", so substring(14, 18) gives "9000".
				try {
					String strRet = (String) msg.obj;
					String tradeStatus = "resultStatus={";
					int imemoStart = strRet.indexOf("resultStatus=");
					imemoStart += tradeStatus.length();
					int imemoEnd = strRet.indexOf("};memo=");
					tradeStatus = strRet.substring(imemoStart, imemoEnd);
					SwlResultChecker resultChecker = new SwlResultChecker(strRet);
					// 返回验签结果
					//是否失败 1失败   0成功
					int isfailure = resultChecker.checkSign();
					// A failed signature check gives -150 whatever the status says; break here
					// leaves the switch.
					if (isfailure == 1) {
						result = -150;
						break;
					}
					// Only the status "9000" counts as success; any other status is -150.
					if (tradeStatus.equals("9000")) {
						result = 0;
					} else {
						result = -150;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				result = -150;
				break;
			}
			// Every path that reaches here closes the progress dialog, forwards the code if a
			// listener is registered, then shows a result dialog for 0 or -150.
			CommonFunctionUtils.cancelDialog(mProgressdialog);
			if (SanWuLingCallBackListener.mOnPayProcessListener != null) {
				SanWuLingCallBackListener.mOnPayProcessListener
						.sendEmptyMessage(result);
			}
			if (result == -150) {

				dialog(getActivity(),
						getActivity().getString(
								TwUtils.addRInfo("string", "swl_pay_fail")));
			} else if (result == 0) {
				dialog(getActivity(),
						getActivity().getString(
								TwUtils.addRInfo("string", "swl_pay_label_buy_ok")));
			} else {
				Log.i(TAG, "TwInnerChooseMoneyFragmentresult:" + result);
			}

		}
	};

	/*
	 * 显示弹出框
	 */
	private void dialog(Activity ctx, String msg) {
		// The dialog can't be cancelled by back or an outside tap, so the user must press its
		// button, which leaves the platform view and sets gIsPayCallback.
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

		builder.setMessage(msg).setNegativeButton(
				getString(TwUtils.addRInfo("string", "swl_show_ensure")),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SwlChangeCenterView.exitPlatform();
						SwlBaseInfo.gIsPayCallback = true;
						dialog.dismiss();
					}
				});
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * Registered in initView, but does nothing when called.
	 */
	@Override
	public void onClickKindChooseListener() {
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Dialog.cancel also ends in dismiss, so both paths re-enable the button; the null check
		// covers a dismiss before initView has run.
		if (mSureButton != null)
			mSureButton.setClickable(true);
	}

}
