/*
 * Runs a minimal game screen that initialises the platform SDK with one callback object and passes
 * every activity lifecycle event on to TfzPlatform. onCreate builds four buttons that share one
 * click listener, and that listener picks login, pay, logout or exit on the platform by comparing
 * which button was clicked. Each SDK callback appends a line to the static events list through
 * print. A successful login then submits role data twice, first with type 2 and then with type 3.
 * A driver outside the activity polls that list to learn which callbacks have arrived, so the
 * opening words of each printed line are what it matches on.
 */
package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenneren.game.sdk.TfzPayParams;
import com.fenneren.game.sdk.TfzUserExtraData;
import com.fenneren.game.sdk.connect.TfzConnectSDK;
import com.fenneren.game.sdk.verify.TfzToken;
import com.fenneren.mobile.TfzPlatform;

/**
 * Example game (not part of the SDK): does only the game's part through TfzPlatform and prints
 * each callback it gets. The splash starts it; its buttons stand for the game's own screens.
 */
public class ExampleGameActivity extends Activity {

	/**
	 * Public so a driver can click them directly; the click listener compares the clicked view
	 * against these references, so they must be assigned before any click can be routed.
	 */
	public Button loginButton, payButton, logoutButton, exitButton;

	/**
	 * Handed to tfzInitSDK in onCreate; most methods only record their result, except login, which
	 * also reports role data, and exit, which finishes the activity.
	 */
	private final TfzConnectSDK.TfzSDKCallBack callBack = new TfzConnectSDK.TfzSDKCallBack() {
		@Override
		public void onInitResult(int status) {
			print("onInitResult " + status);
		}

		@Override
		public void onLoginResult(TfzToken token) {
			// The line begins with "onLoginResult", the prefix a driver counts, so a second login
			// adds a second matching entry rather than replacing the first.
			print("onLoginResult uid=" + token.getUserID() + " user=" + token.getUsername()
					+ " sdkUserID=" + token.getSdkUserID() + " token=" + token.getToken());
			// Creation (2) is always reported before entry (3), on every login, including a repeat
			// login with the same fixed role.
			submitRole(2);
			submitRole(3);
		}

		@Override
		public void onPayResult(int status) {
			print("onPayResult " + status);
		}

		@Override
		public void onExit() {
			print("onExit");
			// The game closes only after the platform calls back; pressing the exit button by
			// itself does not finish the activity.
			finish();
		}

		@Override
		public void onLogoutResult(int status) {
			print("onLogoutResult " + status);
		}
	};

	/** Every callback line printed so far. */
	public static final java.util.List<String> events = new java.util.concurrent.CopyOnWriteArrayList<String>();

	/**
	 * Records the line for pollers and echoes it to standard output tagged "[game]"; the
	 * copy-on-write list lets another thread iterate it while callbacks keep appending.
	 */
	static void print(String line) {
		events.add(line);
		System.out.println("[game] " + line);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		loginButton = addButton(root, "登录");
		payButton = addButton(root, "充值");
		logoutButton = addButton(root, "注销");
		exitButton = addButton(root, "退出");
		setContentView(root);
		// SDK init runs last, after the content view exists, and gets the saved-state bundle as
		// received; its outcome arrives later through onInitResult.
		TfzPlatform.getInstance().tfzInitSDK(this, savedInstanceState, callBack);
	}

	private Button addButton(LinearLayout root, String text) {
		Button b = new Button(this);
		b.setText(text);
		// Every button gets the same listener, which tells them apart by reference.
		b.setOnClickListener(clicks);
		root.addView(b);
		return b;
	}

	private final View.OnClickListener clicks = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == loginButton) {
				TfzPlatform.getInstance().tfzLogin(ExampleGameActivity.this);
			} else if (v == payButton) {
				// Pays a fixed price of 6 for the fixed role on server "1"; the order ID and
				// extension are left null.
				TfzPayParams params = new TfzPayParams();
				params.setPrice(6);
				params.setRoleName("勇者");
				params.setServerId("1");
				TfzPlatform.getInstance().tfzPay(ExampleGameActivity.this, params);
			} else if (v == logoutButton) {
				TfzPlatform.getInstance().tfzLogout(ExampleGameActivity.this);
			} else if (v == exitButton) {
				TfzPlatform.getInstance().tfzExit(ExampleGameActivity.this);
			}
		}
	};

	/** dataType 2 = role created, 3 = entered the game. */
	private void submitRole(int dataType) {
		TfzUserExtraData data = new TfzUserExtraData();
		data.setDataType(dataType);
		data.setServerID("1");
		data.setServerName("一区");
		data.setRoleID("9001");
		data.setRoleName("勇者");
		data.setRoleLevel("1");
		data.setMoneyNum("0");
		// The create time is in seconds: for example, 1700000000123 ms becomes 1700000000 after
		// integer division.
		data.setRoleCreateTime(System.currentTimeMillis() / 1000);
		TfzPlatform.getInstance().tfzSubmitExtendData(this, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each lifecycle override calls super first and then the matching TfzPlatform hook, so the
		// platform sees every event the activity sees, in the same order.
		TfzPlatform.getInstance().tfzOnStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		TfzPlatform.getInstance().tfzOnRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		TfzPlatform.getInstance().tfzOnResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		TfzPlatform.getInstance().tfzOnPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		TfzPlatform.getInstance().tfzOnStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TfzPlatform.getInstance().tfzOnDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		TfzPlatform.getInstance().tfzOnNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		TfzPlatform.getInstance().tfzOnActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		TfzPlatform.getInstance().tfzOnSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		TfzPlatform.getInstance().tfzOnConfigurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		TfzPlatform.getInstance().tfzOnRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
