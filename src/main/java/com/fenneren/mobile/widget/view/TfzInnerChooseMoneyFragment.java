/*
 * Shows an order summary (price, app name, role name) and, when the confirm button is pressed,
 * starts a background order request for the payment type given through setPageType. The union-pay
 * and Alipay branches run an inline AsyncTask. The WeChat branch first asks PayService for a
 * channel code, and ChooseWxPayWay then starts one of several WeChat tasks. A successful web-style
 * order opens TfzWebReActivity with the returned pay_url, and both success and failure finish the
 * host activity. WxHeepayTask and WxWftMiniProgramPayTask get this fragment as their BaseResult,
 * and resultCallBack hands their data to the matching payment plugin.
 */
package com.fenneren.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.heepay.plugin.api.HeepayPlugin;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;
import com.fenneren.game.sdk.TfzPayParams;
import com.fenneren.game.sdk.TfzSDK;
import com.fenneren.game.sdk.asynctask.BaseResult;
import com.fenneren.game.sdk.asynctask.WxHeepayTask;
import com.fenneren.game.sdk.asynctask.WxWftMiniProgramPayTask;
import com.fenneren.game.sdk.connect.TfzConnectSDK;
import com.fenneren.mobile.activity.TfzWebReActivity;
import com.fenneren.mobile.base.CommonFunctionUtils;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.custom.CustProgressDialog;
import com.fenneren.mobile.dialogfragment.TfzDialogfragment;
import com.fenneren.mobile.eventbus.TfzGetEventNotify;
import de.greenrobot.event.EventBus;
import com.fenneren.mobile.log.Log;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.mobile.utils.ImageUtils;
import com.fenneren.sdk.net.model.HeepayInfo;
import com.fenneren.sdk.net.model.OrderResult;
import com.fenneren.sdk.net.model.RechargeWebJavaBean;
import com.fenneren.sdk.net.model.TfzPayType;
import com.fenneren.sdk.net.service.PayService;

/**
 * State is shared between the click handler and the async tasks: each confirm click replaces
 * mPayControl, mProgressdialog and mWxResultParams, and tasks that read these fields in
 * onPostExecute see the values from the latest click.
 */
public class TfzInnerChooseMoneyFragment extends Fragment implements
		OnClickListener ,BaseResult{



	/**
	 * Kept across view recreation so the layout is inflated once per fragment instance.
	 */
	private View mConvertView = null;

	/**
	 * WeChat order arguments in the fixed order server id, price as text, user name, order id;
	 * every task indexes them 0 to 3.
	 */
	private String[] mWxResultParams;
	private Dialog mProgressdialog = null;

	private TfzControlAllPay mPayControl;
	/**
	 * Holds only the most recent union-pay or Alipay task; a new click replaces the reference
	 * while any earlier task keeps running.
	 */
	private AsyncTask<String, Integer, RechargeWebJavaBean> mAsyncTask = null;
	private static final String TAG="TwInnerChooseMoneyFragment";
	/** 游戏功能接口数据 */
	private TfzPayParams mPayParams;
	/** UI控件 */
	private TextView mOrderMoney;

	private LinearLayout mGameLayout;
	private TextView mGameText;
	private LinearLayout mAccountLayout;
	private TextView mAccountText;

	private TextView changeTypeText;

	private Button mSureButton;

	/**
	 * Null until setPageType is called.
	 */
	private TfzPayType mPayType;

	private StringBuffer sb;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Registration lets onEventMainThread close the host activity when a TfzGetEventNotify is
		// posted. It runs every time the view is created; onDestroyView unregisters.
		EventBus.getDefault().register(this);
		if (mConvertView == null) {
			// Inflated with a null root, so no layout params come from the container.
			mConvertView = inflater.inflate(
					R3.layout.tfz_pay_fragement_money, null);
		}

		// 缓存的convertView需要判断是否已经被加过parent，如果有parent需要从parint删除，
	      // 要不然会发生这个convertview已经有parent的错误。
		ViewGroup parent = (ViewGroup) mConvertView.getParent();
		if (parent != null) {
			parent.removeView(mConvertView);
		}

		// Runs on every view creation, so the texts are re-read from the current pay params each
		// time.
		initView();

		// Recreated per view and cleared again at each confirm click.
		sb=new StringBuffer();

		return mConvertView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Keeps register and unregister paired once per view lifecycle, matching the register call
		// in onCreateView.
		EventBus.getDefault().unregister(this);
	}
	/**
	 * EventBus delivers to this method by its name on the main thread; any posted
	 * TfzGetEventNotify closes the host activity, even mid-payment.
	 */
	public void onEventMainThread(TfzGetEventNotify event) {
		if (getActivity() != null) {
			getActivity().finish();
		}
	}


	/** 提示框 **/
	private void dialog(Activity context, String msg) {
		// Shown on the host activity's fragment manager with an empty tag.
		TfzDialogfragment dialog = new TfzDialogfragment(msg);
		dialog.show(context.getFragmentManager(), "");
	}

	/**
	 * 初始化数据
	 */
	private void initView() {
		mPayParams = TfzConnectSDK.getInstance().getPayParams();

		mOrderMoney = (TextView) mConvertView
				.findViewById(R3.id.tfz_pay_fragment_pay_money);
		mOrderMoney.setOnClickListener(this);
		// Price is concatenated with the currency string, e.g. a price of 6 shows as "6" followed
		// by the tfz_yuan text.
		mOrderMoney.setText(mPayParams.getPrice() + getActivity().getString(R3.string.tfz_yuan));

		changeTypeText = (TextView) mConvertView.findViewById(R3.id.tfz_show_exchange_rate_text);

		mGameText = (TextView) mConvertView
				.findViewById(R3.id.tfz_pay_fragment_pay_game);
		mGameText.setText(ImageUtils.getApplicationName(getActivity()));
		mAccountText = (TextView) mConvertView
				.findViewById(R3.id.tfz_pay_fragment_pay_account);
		mAccountText.setText(mPayParams.getRoleName());

		mSureButton = (Button) mConvertView
				.findViewById(R3.id.tfz_sure_button);
		mSureButton.setOnClickListener(this);

		mGameLayout = (LinearLayout) mConvertView
				.findViewById(R3.id.tfz_pay_game_layout);

		mAccountLayout = (LinearLayout) mConvertView
				.findViewById(R3.id.tfz_pay_account_layout);

	}

	/** 点击事件 */
	@Override
	public void onClick(View v) {
		if (v == mOrderMoney) {
			// The two layouts are toggled independently, so if one is visible and the other gone,
			// a tap swaps them rather than showing both.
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
		}
		if (v == mSureButton) {
			// A fresh controller per click; the tasks started below keep their own reference to
			// it.
			mPayControl = new TfzControlAllPay();
			String userName = TfzSDK.getInstance().getUToken().getUsername();
			sb.setLength(0);

			// mPayType must already be set through setPageType; switching on a null enum throws
			// NullPointerException.
			switch (mPayType){
				// Union pay checks no installed app before showing the progress dialog.
				case upmp:
					mProgressdialog = new CustProgressDialog(this.getActivity(),
							R3.style.tfz_LoginDialog,
							getActivity().getString(R3.string.tfz_loading));
					mProgressdialog.show();
					mAsyncTask = new AsyncTask<String, Integer, RechargeWebJavaBean>(){
						@Override
						protected RechargeWebJavaBean doInBackground(String... strings) {
							return mPayControl.getUpmpOrderInfo(
									strings[0],
									strings[1],
									strings[2],
									strings[3]);
						}

						@Override
						protected void onPostExecute(RechargeWebJavaBean result) {
							if (getActivity() == null) return; // the pay centre is already closed
							mProgressdialog.dismiss();
							// Success needs a result with non-null msg and orderid, pay_url not
							// equal to "" and a non-zero ret; a null pay_url still passes because
							// "".equals(null) is false.
							if (result != null
									&& result.getMsg() != null
									&& result.getOrderid() != null
									&& !"".equals(result.getPay_url())
									&& result.getRet() != 0) {
								Intent intent = new Intent(getActivity(),TfzWebReActivity.class);
								// The "bg" extra carries the channel tag "upmp" alongside the pay
								// URL.
								intent.putExtra("bg","upmp");
								intent.putExtra("pay_url", result.getPay_url());
								startActivity(intent);
								// The choose-money screen closes once the web payment screen is
								// started.
								getActivity().finish();
								super.onPostExecute(result);
							}else{
								// Failure also finishes the host activity, so the user leaves this
								// screen on either outcome.
								Toast.makeText(getActivity(), getActivity().getString(R3.string.tfz_failed_to_submit_data), Toast.LENGTH_SHORT).show();
								getActivity().finish();
								Log.i("915", "wx params null , return");
							}

						}
					};
					// Order matches strings[0..3] in doInBackground: server id, price, user name,
					// order id.
					String[] strUpmpParams=new String[]{mPayParams.getServerId(),String.valueOf(mPayParams.getPrice()),userName,mPayParams.getOrderID() };
					mAsyncTask.execute(strUpmpParams);
					break;

				case zhifubao:
					// Checks the Alipay app package; if it is absent only a dialog is shown, with
					// no progress dialog and no request.
					if (!CommonFunctionUtils.isAppInstalled(getActivity(),"com.eg.android.AlipayGphone")) {
						dialog(getActivity(), getActivity().getString(R3.string.tfz_you_have_not_installed_alipay));
					}else{
						mProgressdialog = new CustProgressDialog(this.getActivity(),
								R3.style.tfz_LoginDialog,
								getActivity().getString(R3.string.tfz_loading));
						mProgressdialog.show();
						mAsyncTask = new AsyncTask<String, Integer, RechargeWebJavaBean>(){
							@Override
							protected RechargeWebJavaBean doInBackground(String... strings) {
								return mPayControl.getAlipayId(
										strings[0],
										strings[1],
										strings[2],
										strings[3]);
							}

							@Override
							protected void onPostExecute(RechargeWebJavaBean result) {
								if (getActivity() == null) return; // the pay centre is already closed
								mProgressdialog.dismiss();
								// Same acceptance test as the union-pay branch, with "alipay" as
								// the channel tag.
								if (result != null
										&& result.getMsg() != null
										&& result.getOrderid() != null
										&& !"".equals(result.getPay_url())
										&& result.getRet() != 0) {
									Intent intent = new Intent(getActivity(),TfzWebReActivity.class);
									intent.putExtra("bg","alipay");
									intent.putExtra("pay_url", result.getPay_url());
									startActivity(intent);
									getActivity().finish();
								}else{
									Toast.makeText(getActivity(), getActivity().getString(R3.string.tfz_failed_to_submit_data), Toast.LENGTH_SHORT).show();
									getActivity().finish();
									Log.i("915", "wx params null , return");
								}
							}
						};
						// Same argument order as the union-pay branch.
						String[] strZhifubaoParams=new String[]{mPayParams.getServerId(),String.valueOf(mPayParams.getPrice()), userName,mPayParams.getOrderID()};
						mAsyncTask.execute(strZhifubaoParams);
					}
					break;

				case wechat:
					// Checks the WeChat app package; when missing, only the dialog appears.
					if (!CommonFunctionUtils.isAppInstalled(getActivity(),"com.tencent.mm")) {
						dialog(getActivity(), getActivity().getString(R3.string.tfz_you_have_not_installed_weChat));
					}else{
						mProgressdialog = new CustProgressDialog(this.getActivity(),
								R3.style.tfz_LoginDialog,
								getActivity().getString(R3.string.tfz_loading));
						mProgressdialog.show();
						// Stored in a field because several branches of ChooseWxPayWay read
						// mWxResultParams and mPayControl directly instead of their own copies.
						mWxResultParams=new String[]{mPayParams.getServerId(),String.valueOf(mPayParams.getPrice()), userName,mPayParams.getOrderID()};
						(new ChooseWxPayWay(mWxResultParams,mPayControl)).execute();
					}
			}

		}
	}

	/**
	 * 微信K币充值
	 *
	 */
	private class GetPrepayIdTask extends
			AsyncTask<Void, Void, RechargeWebJavaBean> {

		// 存放支付配置参数
		private String[] orderParams;
		private TfzControlAllPay payControl;

		/**
		 * Used by ChooseWxPayWay for any channel code other than "0", "1", "7" or "8".
		 */
		public GetPrepayIdTask(String[] orderParams, TfzControlAllPay payControl) {
			this.orderParams = orderParams;
			this.payControl = payControl;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected RechargeWebJavaBean doInBackground(Void... params) {
			// Runs on the worker thread with the four order arguments in their fixed order.
			return payControl.getWechatId(
					orderParams[0],
					orderParams[1],
					orderParams[2],
					orderParams[3]);
		}

		@Override
		protected void onPostExecute(RechargeWebJavaBean result) {
			if (getActivity() == null) return; // the pay centre is already closed

			Log.i("915", "result : " + result);
			// Same acceptance test as the inline tasks, with "wei" as the channel tag.
			if (result != null && result.getMsg() != null
					&& result.getOrderid() != null&&!"".equals(result.getPay_url())
					&& result.getRet() != 0) {
				Intent intent = new Intent(getActivity(),TfzWebReActivity.class);
				intent.putExtra("bg","wei");
				intent.putExtra("pay_url", result.getPay_url());
				startActivity(intent);
				getActivity().finish();
				super.onPostExecute(result);
			} else {

				Toast.makeText(getActivity(), getActivity().getString(R3.string.tfz_failed_to_submit_data), Toast.LENGTH_SHORT).show();
				getActivity().finish();
				Log.i("915", "wx params null , return");
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

		}
	}




	/**
	 * Started for channel code "7"; it matches GetPrepayIdTask except that it calls getWechatH5Id.
	 */
	private class WxH5Task extends
			AsyncTask<Void, Void, RechargeWebJavaBean> {

		// 存放支付配置参数
		private String[] orderParams;
		private TfzControlAllPay payControl;

		public WxH5Task(String[] orderParams, TfzControlAllPay payControl) {
			this.orderParams = orderParams;
			this.payControl = payControl;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected RechargeWebJavaBean doInBackground(Void... params) {
			return payControl.getWechatH5Id(
					orderParams[0],
					orderParams[1],
					orderParams[2],
					orderParams[3]);
		}

		@Override
		protected void onPostExecute(RechargeWebJavaBean result) {
			if (getActivity() == null) return; // the pay centre is already closed

			Log.i("915", "result : " + result);
			if (result != null && result.getMsg() != null
					&& result.getOrderid() != null&&!"".equals(result.getPay_url())
					&& result.getRet() != 0) {
				Intent intent = new Intent(getActivity(),TfzWebReActivity.class);
				intent.putExtra("bg","wei");
				intent.putExtra("pay_url", result.getPay_url());
				startActivity(intent);
				getActivity().finish();
				super.onPostExecute(result);
			} else {

				Toast.makeText(getActivity(), getActivity().getString(R3.string.tfz_failed_to_submit_data), Toast.LENGTH_SHORT).show();
				getActivity().finish();
				Log.i("915", "wx params null , return");
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

		}
	}


	/**
	 * 查询微信支付方式并选择对应的支付任务
	 *
	 */
	private class ChooseWxPayWay extends AsyncTask<Void, Void, String> {

		// 存放支付配置参数
		private String[] orderParams;
		private TfzControlAllPay payControl;
		PayService mPayService=null;
		public ChooseWxPayWay(String[] orderParams, TfzControlAllPay payControl) {
			// A new PayService per lookup.
			mPayService=new PayService();
			this.orderParams = orderParams;
			this.payControl = payControl;
		}


		@Override
		protected String doInBackground(Void... params) {
			// Asks for the channel code using the app id and the price text from orderParams[1].
			return mPayService.getWxPayWay(TfzBaseInfo.gAppId,orderParams[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (getActivity() == null) return; // the pay centre is already closed
			// With a null answer the progress dialog is dismissed, no payment task starts and the
			// failure is shown.
			if(result != null) {
				// The dialog is dismissed before the chosen task starts, so that task runs without
				// a progress dialog.
				mProgressdialog.dismiss();
				if(result.equals("0")){
					// For "0" and "8" the fragment itself is passed as the BaseResult, so their
					// outcome arrives in resultCallBack.
					new WxHeepayTask(orderParams,payControl,TfzInnerChooseMoneyFragment.this).execute();
				}else if(result.equals("1")){
					// For "1" the task gets the host activity now and launches its plugin with it
					// later.
					new WxWftpayTask(TfzInnerChooseMoneyFragment.this.getActivity(),mWxResultParams,mPayControl).execute();
				}else if(result.equals("7")){
					new WxH5Task(mWxResultParams,mPayControl).execute();
				}else if(result.equals("8")){
					new WxWftMiniProgramPayTask(orderParams,payControl,TfzInnerChooseMoneyFragment.this).execute();
				}else {
					// Any other non-null code, including an empty string, falls through to
					// GetPrepayIdTask.
					new GetPrepayIdTask(mWxResultParams,mPayControl).execute();
				}
			} else {
				mProgressdialog.dismiss();
				Toast.makeText(getActivity(), getActivity().getString(R3.string.tfz_failed_to_submit_data), Toast.LENGTH_SHORT).show();
				getActivity().finish();
			}
		}
	}


	/**
	 * The key decides the cast: "sdk_heepay_wx" expects a HeepayInfo and "sdk_minipay_wx" an
	 * OrderResult, and a different type throws ClassCastException. Other keys and null results do
	 * nothing.
	 */
	@Override
	public <T> void resultCallBack(String key, T result) {
		if (getActivity() == null) return; // the pay centre is already closed
		switch (key){
			case "sdk_heepay_wx":
				if(result!=null){
					HeepayInfo heepayInfo=(HeepayInfo)result;
					// The plugin gets one comma-joined string, e.g. token "t", agent "a" and bill
					// "b" give "t,a,b,30".
					HeepayPlugin.pay(getActivity(),heepayInfo.getToken_id() + "," + heepayInfo.getAgent_id() + ","
							+ heepayInfo.getAgent_bill_id() + "," + "30");
				}
				break;

			case "sdk_minipay_wx":
				if(result != null){
					Log.i("resultCallBack", "resultCallBack = " + result.toString());
					OrderResult results = (OrderResult)result;
					// RequestMsg from the com.swiftfintech package, not the com.switfpass one used
					// by WxWftpayTask.
					RequestMsg msg = new RequestMsg();
					msg.setTokenId(results.getToken_id());
					msg.setAppId(results.getAppid());
					msg.setMiniProgramId(results.getProgramid());

					Log.e("onPostExecute",
							"onPostExecute  result.getAppid() " +results.getAppid()
									+ "  result.getProgramid() = " + results.getProgramid()
					);
					// Mini-program type 0 with the PAY_MINI_PROGRAM trade type before the H5 pay
					// call.
					msg.setMiniProgramType(0);
					msg.setTradeType(MainApplication.PAY_MINI_PROGRAM);
					PayPlugin.unifiedH5Pay(getActivity(), msg);
				}
				break;

		}
	}

	/**
	 * Updates the label for the current type; it does nothing while the view has not been created,
	 * and onCreateView does not call it, so a type set earlier shows no label until setPageType
	 * runs again.
	 */
	public void setLayout() {

		if (changeTypeText != null) {
			switch (mPayType) {
				case upmp:
					changeTypeText.setText(getActivity().getString(R3.string.tfz_unionpay_payment));
					break;
				case wechat:
					changeTypeText.setText(getActivity().getString(R3.string.tfz_wechat));
					break;
				case zhifubao:
					changeTypeText.setText(getActivity().getString(R3.string.tfz_alipay));
					break;

			}
		}
	}

	/**
	 * Must be called before the confirm button is pressed, since onClick switches on the stored
	 * type.
	 */
	public void setPageType(TfzPayType payType) {
		mPayType = payType;
		setLayout();
	}


   /**
    * Started for channel code "1"; a null response ends the task silently, with no toast and no
    * finish.
    */
   public class WxWftpayTask extends AsyncTask<Void, Void,OrderResult> {

	   private String[] orderParams;
	   private TfzControlAllPay payControl;
	   private Activity mContext;

		public WxWftpayTask(
				Activity context,
				String[] orderParams,
				TfzControlAllPay payControl) {
			this.mContext=context;
			this.orderParams = orderParams;
			this.payControl = payControl;
		}


		@Override
		protected OrderResult doInBackground(Void... params) {

			// Runs on the worker thread with the four order arguments.
			return	payControl.getWftWechatId(
					orderParams[0],
					orderParams[1],
					orderParams[2],
					orderParams[3]);
		}

		@Override
		protected void onPostExecute(OrderResult response) {
			if(response!=null){
				// Uses the com.switfpass RequestMsg and PayPlugin, a separate package from the
				// mini-program path.
				com.switfpass.pay.bean.RequestMsg msg = new com.switfpass.pay.bean.RequestMsg();
		        // orderParams[1] must hold a whole number. The amount shown with tfz_yuan is sent in
		        // hundredths, so "6" becomes 600, and a value like "6.0" makes Integer.valueOf
		        // throw NumberFormatException.
		        msg.setMoney(Integer.valueOf(orderParams[1])*100);
		        msg.setTokenId(response.getToken_id());
		        msg.setOutTradeNo(response.getOrderid());
		        msg.setTradeType(com.switfpass.pay.MainApplication.PAY_WX_WAP);

				// Launched with the activity captured at construction rather than a fresh
				// getActivity call.
				com.switfpass.pay.activity.PayPlugin.unifiedH5Pay(mContext, msg);

			}
		}

		@Override
		protected void onPreExecute() {

		}

	}


}
