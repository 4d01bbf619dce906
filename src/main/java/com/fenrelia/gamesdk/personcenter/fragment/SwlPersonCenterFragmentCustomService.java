/*
 * Shows a customer service phone number and the mQQ contact number. Tapping either text copies it,
 * one button dials the phone and the other opens a chat. onCreateView binds the views with this
 * fragment as their shared click listener and fills them from the cached SwlBaseInfo values.
 * getCustomUrl then refreshes those statics from SystemService on a worker thread and repaints the
 * views on the UI thread. Dialing goes through requestcallpermission, which either opens the app
 * settings, requests CALL_PHONE, or opens the dialer.
 */
package com.fenrelia.gamesdk.personcenter.fragment;

import android.Manifest;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrelia.gamesdk.net.model.CustromServiceReturn;
import com.fenrelia.gamesdk.net.service.SystemService;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenrelia.gamesdk.utils.Utils;

public class SwlPersonCenterFragmentCustomService extends Fragment implements View.OnClickListener {

	/**
	 * Single shared instance handed out by getInstance.
	 */
	private static SwlPersonCenterFragmentCustomService mInstance = null;
	private TextView mPhoneView;
	private TextView mQQ;
	private Button mCallPhone, mOpenQQ;

	public static SwlPersonCenterFragmentCustomService getInstance() {
		if (mInstance == null) {
			mInstance = new SwlPersonCenterFragmentCustomService();
		}
		return mInstance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("csview", "onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("csview", "onCreateView");
		// Inflated with a null root, so the container does not supply layout params.
		View view = inflater.inflate(TwUtils.addRInfo("layout", "swl_personcenter_customservice_fragment"), null);
		mPhoneView = (TextView) view.findViewById(TwUtils.addRInfo("id", "swl_customservice_phone"));
		mPhoneView.setOnClickListener(this);
		mQQ = (TextView) view.findViewById(TwUtils.addRInfo("id", "swl_customservice_qq"));
		mQQ.setOnClickListener(this);
		mCallPhone = (Button) view.findViewById(TwUtils.addRInfo("id", "dialog_phone"));
		mCallPhone.setOnClickListener(this);
		mOpenQQ = (Button) view.findViewById(TwUtils.addRInfo("id", "dialog_qq"));
		mOpenQQ.setOnClickListener(this);
		Log.i("csview", "onCreateView123");

		// Cached values are shown at once so the views are not blank while the fetch runs;
		// setKFInfo runs again when fresh values arrive.
		setKFInfo();
		getCustomUrl();
		return view;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager cm;
		ClipData mClipData;
		// Views are compared by identity with the four bound views; a click from any other view
		// does nothing.
		if (v == mPhoneView) {
			cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			mClipData = ClipData.newPlainText("Label", mPhoneView.getText().toString());
			cm.setPrimaryClip(mClipData);
			Toast.makeText(getActivity(),getActivity().getString(TwUtils.addRInfo("string", "swl_successful_copy")), Toast.LENGTH_LONG).show();
		} else if (v == mQQ) {
			cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			mClipData = ClipData.newPlainText("Label", mQQ.getText().toString());
			cm.setPrimaryClip(mClipData);
			Toast.makeText(getActivity(),getActivity().getString(TwUtils.addRInfo("string", "swl_successful_copy")), Toast.LENGTH_LONG).show();
		} else if (v == mCallPhone){
			// The number is read from the text view, so it is whatever setKFInfo last wrote there.
			requestcallpermission(mPhoneView.getText().toString());
		} else if (v == mOpenQQ) {
			openQQ(mQQ.getText().toString());
		}

	}

	public void openQQ(String qq) {
		// If the package is installed, a chat URL with the number as uin is opened. Otherwise the
		// number is copied to the clipboard with the same toast shown when the text is tapped.
		if (Utils.checkApkExist(getActivity(), "com.tencent.mobileqq")) {
			String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;// uin是发送过去的qq号码
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} else {
			ClipboardManager cm;
			ClipData mClipData;
			cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			mClipData = ClipData.newPlainText("Label", qq);
			cm.setPrimaryClip(mClipData);
			Toast.makeText(getActivity(), getActivity().getString(TwUtils.addRInfo("string", "swl_successful_copy")), Toast.LENGTH_LONG).show();
		}
	}

	private void getCustomUrl(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					CustromServiceReturn cs = SystemService.getInstance().getCustomService();
					// Only a non-null reply with ret equal to 1 updates the statics. Any other
					// reply, or an exception, which is printed and swallowed, leaves the cached
					// values and views unchanged.
					if(cs != null && cs.getRet() == 1){
						SwlBaseInfo.mPhone = cs.getPhonenum();
						SwlBaseInfo.mQQ = cs.getQq();
						SwlBaseInfo.mKFUrl = cs.getContact_url();
						// setKFInfo touches views, so it is posted to the UI thread rather than
						// run on the worker.
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								setKFInfo();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	public void setKFInfo(){
		mPhoneView.setText(SwlBaseInfo.mPhone);
		mQQ.setText(SwlBaseInfo.mQQ);
	}

	public void requestcallpermission(String tel){
		if (ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.CALL_PHONE)
				!= PackageManager.PERMISSION_GRANTED) {

			// When a rationale should be shown, the user gets a toast and is sent to this app's
			// settings page instead of being asked again. Otherwise the permission is requested
			// with request code 1.
			if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
					Manifest.permission.CALL_PHONE)) {
				Log.i("swl", "requestcallpermission");
				Toast.makeText(getActivity(), getActivity().getString(TwUtils.addRInfo("string", "swl_please_authorize")), Toast.LENGTH_LONG).show();
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
				intent.setData(uri);
				startActivity(intent);
			} else {
				ActivityCompat.requestPermissions(getActivity(),
						new String[]{Manifest.permission.CALL_PHONE},
						1);
			}
		}else {
			// The permission is already granted, so the dialer opens directly.
			callPhone(tel);
		}


	}

	public void callPhone(String tel){

		// A null or empty number does nothing. ACTION_DIAL opens the dialer with the number filled
		// in but does not place the call.
		if(!TextUtils.isEmpty(tel)){
			Log.i("swl", "callPhone");
			Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+tel));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivity().startActivity(intent);
		}
	}
}
