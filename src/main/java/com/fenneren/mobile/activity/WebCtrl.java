/*
 * Bridge object for page script, registered as "swl" by TfzGameWebActivity, that can close its
 * activity or return the current user id.
 */
package com.fenneren.mobile.activity;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.fenneren.mobile.TfzControlCenter;

public class WebCtrl {
	Activity activity = null;
	public WebCtrl(Activity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void finish(){
		// Bridge methods run on a WebView thread, so finishing is posted to the UI thread. Setting
		// activity to null there makes repeated calls do nothing.
		if(activity != null){
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (activity != null) {
						activity.finish();
						activity = null;
					}
				}
			});
		}
	}
	
	@JavascriptInterface
	public String getUid(){
		// Returns the user id from TfzControlCenter straight to page script.
		return TfzControlCenter.getInstance().getUserID();
	}
}
