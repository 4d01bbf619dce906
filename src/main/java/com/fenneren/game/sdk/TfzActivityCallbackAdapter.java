/*
 * Gives empty bodies for activity lifecycle and result events, so a subclass overrides only the
 * ones it needs; TfzSDK calls it only once an instance has been set.
 */
package com.fenneren.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class TfzActivityCallbackAdapter {

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onPause() {
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onBackPressed() {
	}
}
