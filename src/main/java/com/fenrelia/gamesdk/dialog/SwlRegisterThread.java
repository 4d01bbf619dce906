/*
 * Drives account registration and random-account generation for the login screen, running the
 * network calls through SwlLoginControl on AsyncTask background threads and handling the results
 * on the main thread. Before registering, toRegister saves a screenshot of the screen showing the
 * entered account and password, then shows a progress dialog. Each result code becomes a toast and
 * a message to the global register handler, and a success continues into login through
 * SwlControlCenter. getRandomAccount fills the two EditTexts with a generated account and posts
 * status codes to the handler passed to the constructor.
 */
package com.fenrelia.gamesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.ss.android.common.lib.EventUtils;
import com.fenrelia.gamesdk.SanWuLingCallBackListener;
import com.fenrelia.gamesdk.SwlControlCenter;
import com.fenrelia.gamesdk.SwlLoginControl;
import com.fenrelia.gamesdk.base.CommonFunctionUtils;
import com.fenrelia.gamesdk.custom.CustProgressDialog;
import com.fenrelia.gamesdk.log.Log;
import com.fenrelia.gamesdk.net.model.FastRegResult;
import com.fenrelia.gamesdk.statistics.util.ToastUtils;
import com.jraska.falcon.Falcon;
import com.fenrelia.gamesdk.utils.SwlTimer;
import com.fenrelia.gamesdk.utils.TwUtils;

import java.io.File;
import java.io.IOException;

/**
 * 注册操作专用线程
 */
public class SwlRegisterThread {
	/**
	 * Set before the task starts and cleared in onPostExecute; while it is true toRegister does
	 * nothing, so repeated taps cannot start parallel registrations.
	 */
	private boolean isRegistering = false;
	private Context mContext;
	private EditText mAccount;
	private EditText mPassword;
	/**
	 * Holds the registering dialog first and may later be replaced by a logging-in dialog that is
	 * handed to SwlControlCenter.
	 */
	private Dialog mProgressdialog = null;// 登录提示框
	private AsyncTask<Void, Integer, Integer> mRegisterAsyncTask = null;
	private Handler mHandler;
	/**
	 * Last random account whose name was non-empty; kept so its credentials can be saved.
	 */
	private FastRegResult fastResult;
	private boolean mIsScreenShot;

	public SwlRegisterThread(Context context, EditText account, EditText password, Handler handler) {
		mContext = context;
		mAccount = account;
		mPassword = password;
		mHandler = handler;
	}

	public void toRegister() {
		if (!isRegistering) {
			// 截屏保存账号密码
			try {
				// mContext must be an Activity, because it is cast here for the screenshot and
				// again for the timer.
				copytocustompicturelib((Activity) mContext);
				mIsScreenShot = true;
			} catch (IOException e) {
				e.printStackTrace();
				mIsScreenShot = false;
			}
			// After a successful capture the saved-to-album toast is shown at once and again after
			// 3000 ms through SwlTimer.
			if (mIsScreenShot) {
				ToastUtils.toastShowInLoginDialog(mContext,
						mContext.getString(TwUtils.addRInfo("string", "swl_account_password_saved_to_the_phone_album")));
				SwlTimer.setTimer((Activity) mContext, 3000, new SwlTimer.Timerfinish() {

					@Override
					public void onfinish() {
						ToastUtils.toastShowInLoginDialog(mContext, mContext
								.getString(TwUtils.addRInfo("string", "swl_account_password_saved_to_the_phone_album")));		
					}

				});
			}
			isRegistering = true;
			// Marks the flow to continue into login; the -92 branch reads this flag to decide
			// whether to log in right away.
			SwlControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(mContext, TwUtils.addRInfo("style", "swl_LoginDialog"),
					mContext.getString(TwUtils.addRInfo("string", "swl_is_registering")));
			mProgressdialog.show();
			// doInBackground runs off the main thread, while onPostExecute runs on the main
			// thread, where the dialogs and toasts are handled.
			mRegisterAsyncTask = new AsyncTask<Void, Integer, Integer>() {
				@Override
				protected Integer doInBackground(Void... params) {
					return SwlLoginControl.getInstance().startRegister(mContext, mAccount.getText().toString(),
							mPassword.getText().toString());
				}

				@Override
				protected void onPostExecute(Integer result) {
					CommonFunctionUtils.cancelDialog(mProgressdialog);
					isRegistering = false;
					// -92 is the only success code and sends 0. Every other value, including any
					// code not listed, sends -260. Example: -95 shows swl_register_already_exist
					// and sends -260.
					switch (result) {
					case -1000:
						// 禁止设备登陆
						ToastUtils.toastShow(mContext,
								mContext.getString(TwUtils.addRInfo("string", "swl_drvice_forbidden")));
						callRegisterListener(-260);
						break;
					case -99:
						// Toast.makeText with an int treats it as a string resource ID, so the ID
						// from addRInfo is passed directly without being resolved to text first.
						Toast.makeText(mContext, TwUtils.addRInfo("string", "swl_network_error"),
								Toast.LENGTH_SHORT).show();
						callRegisterListener(-260);
						break;
					case -95:
						Toast.makeText(mContext, TwUtils.addRInfo("string", "swl_register_already_exist"),
								Toast.LENGTH_SHORT).show();
						callRegisterListener(-260);
						break;
					case -94:
						Toast.makeText(mContext, TwUtils.addRInfo("string", "swl_input_form_error"), Toast.LENGTH_SHORT)
								.show();
						callRegisterListener(-260);
						break;
					case -93:
						Toast.makeText(mContext, TwUtils.addRInfo("string", "swl_unknown_error"), Toast.LENGTH_SHORT)
								.show();
						callRegisterListener(-260);
						break;
					case -92:
						SwlLoginDialog.getInstance().dismiss();
						Toast.makeText(mContext, TwUtils.addRInfo("string", "swl_register_success"), Toast.LENGTH_SHORT)
								.show();
						// When continuing, a logging-in dialog is created (not shown here) and
						// given to SwlControlCenter, and registerSuccess logs in with the same
						// credentials just registered.
						if (SwlControlCenter.getInstance().isContinue()) {
							// 是自动完成的登录
							mProgressdialog = new CustProgressDialog(mContext,
									TwUtils.addRInfo("style", "swl_LoginDialog"),
									mContext.getString(TwUtils.addRInfo("string", "swl_is_logining")));
							SwlControlCenter.getInstance().setmDialog(mProgressdialog);
							EventUtils.setRegister("mobile", true);

							SwlControlCenter.getInstance().registerSuccess(mContext, mAccount.getText().toString(),
									mPassword.getText().toString(), true);
						} else {
							// 是注册完成做个展示
							SwlControlCenter.getInstance().setContinue(true);
						}
						callRegisterListener(0);
						break;
					default:
						callRegisterListener(-260);
						break;
					}
					super.onPostExecute(result);
				}

				@Override
				protected void onCancelled() {
					super.onCancelled();
				}
			};
			mRegisterAsyncTask.execute();
		}
	}

	/**
	 * Sends msg as the what of an empty Message to the shared static handler; nothing is sent if
	 * no handler is registered.
	 */
	private void callRegisterListener(int msg) {
		if (SanWuLingCallBackListener.mRegisterListener != null) {
			SanWuLingCallBackListener.mRegisterListener.sendEmptyMessage(msg);
		}
	}

	/**
	 * A null result sends -10000 to mHandler. A result with a name fills both fields and sends
	 * 10031. A result with an empty name changes nothing further.
	 */
	public void getRandomAccount() {
		AsyncTask<Void, Integer, FastRegResult> asyncTask = new AsyncTask<Void, Integer, FastRegResult>() {
			@Override
			protected FastRegResult doInBackground(Void... params) {
				return SwlLoginControl.getInstance().getRandomAccount(mContext);
			}

			@Override
			protected void onPostExecute(FastRegResult result) {
				if (result == null) {
					Toast.makeText(mContext,
							mContext.getString(TwUtils.addRInfo("string", "swl_the_network_is_abnormal_please_check_and_try_again")),
							Toast.LENGTH_SHORT).show();
					mHandler.sendEmptyMessage(-10000);
				} else {
					Log.i("swl", "result: " + result.getUname());
					if (!(result == null || TextUtils.isEmpty(result.getUname()))) {
						fastResult = result;
						if (mAccount != null) {
							mAccount.setText(result.getUname());
						}
						if (mPassword != null) {
							mPassword.setText(result.getPwd());
						}
						mHandler.sendEmptyMessage(10031);

						if (!(fastResult == null || fastResult.getUname() == null)) {
							// 保存快速登录信息
							TwUtils.setSharePreferences(mContext, fastResult.getUname(), fastResult.getPwd());
							// Unlike the register path, no login starts here; when continue is
							// set, only the logging-in dialog is prepared for SwlControlCenter.
							if (SwlControlCenter.getInstance().isContinue()) {
								// 是自动完成的登录
								mProgressdialog = new CustProgressDialog(mContext,
										TwUtils.addRInfo("style", "swl_LoginDialog"),
										mContext.getString(TwUtils.addRInfo("string", "swl_is_logining")));
								SwlControlCenter.getInstance().setmDialog(mProgressdialog);
							} else {
								// 是注册完成做个展示
								SwlControlCenter.getInstance().setContinue(true);
							}
						} else {
							Toast.makeText(mContext,
									mContext.getString(TwUtils.addRInfo("string", "swl_please_enter_your_account_number_and_password")),
									Toast.LENGTH_SHORT).show();
						}
					}
					super.onPostExecute(result);
				}
			}
		};
		asyncTask.execute();
	}

	/**
	 * Asks for screen-capture permission through MediaProjection on API 21 and above, using
	 * request code 10032 so the Activity's onActivityResult can match it; context must be an
	 * Activity.
	 */
	public void requestScreenShot(Context context) {
		if (Build.VERSION.SDK_INT >= 21) {
			MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) context
					.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
			((Activity) context).startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(),10032);
		} else {
			ToastUtils.toastShow(context,context.getString(TwUtils.addRInfo("string", "swl_the_version_is_too_low_to_view_the_screen")));
		}
	}
	public static void copytopicturelib(Activity av) throws IOException {
		android.util.Log.i("swl", "go to takeScreenshot");
		// Falcon captures the Activity's window into a Bitmap. The Bitmap is inserted into
		// MediaStore images with a title made of the app name and the Unix time in seconds.
		Bitmap bitmap = Falcon.takeScreenshotBitmap(av);
		MediaStore.Images.Media.insertImage(av.getContentResolver(),bitmap,com.fenneren.mobile.base.CommonFunctionUtils.getAppName(av) + System.currentTimeMillis() / 1000,"description");	
	}
	//截屏图片保存到自定义路径下
	public static void copytocustompicturelib(Activity av) throws IOException{
		// The file name is the Unix time in seconds plus ".png", so two captures within the same
		// second map to the same name.
		File destFile = TwUtils.createFile(av,CommonFunctionUtils.getAppName(av),System.currentTimeMillis() / 1000 + ".png");
		Falcon.takeScreenshot(av, destFile);
		Uri uri = Uri.fromFile(destFile);
		// The media-scanner broadcast asks the system to index the new file so it shows up among
		// the device's images.
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
		av.sendBroadcast(mediaScanIntent);
	}
}
