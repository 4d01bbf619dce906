/*
 * Bridge object for page script: finish closes the held activity on the UI thread, and getUid
 * returns the user ID from SwlControlCenter.
 */
package com.fenrelia.gamesdk.activity;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.fenrelia.gamesdk.SwlControlCenter;

public class WebCtrl{

	Activity activity;
	
	public WebCtrl(Activity activity){
		this.activity = activity;
	}
	@JavascriptInterface
	public void finish(){
		if (activity != null){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (activity != null) {
						activity.finish();
						// Clearing the reference makes repeat finish calls do nothing.
						activity = null;
					}
				}
			});
		}
	}
	
	@JavascriptInterface
	public String getUid(){
		return SwlControlCenter.getInstance().getUserID();
	}

}
