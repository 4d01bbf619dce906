/*
 * Shows messages through one static Toast shared by both methods, so a new message replaces the
 * text of the previous toast instead of queuing another one.
 */
package com.fenrelia.gamesdk.statistics.util;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.fenrelia.gamesdk.utils.TwUtils;

public class ToastUtils {

	public static ToastUtils mInstance;

	private static Toast toast;
	
	public static void toastShow(Context context,String message){
		// A login-dialog toast keeps the top gravity and long duration: a plain toast gets a new one
		if(toast == null || toast.getGravity() == Gravity.TOP){
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		}else{
			toast.setText(message);
		}
		toast.show();
	}
	
	
	public static void toastShowInLoginDialog(Context context,String message){
		// An existing shared toast is reused, so a toast first built by toastShow keeps its short
		// duration when shown here.
		if(toast == null){
			toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		}else{
			toast.setText(message);
		}
		int width = (int) TwUtils.getScreenWidth(context);
		int height = (int) TwUtils.getScreenHeight(context);
		Log.i("swl", "height = " + height);
		toast.setGravity(Gravity.TOP,0,100);
		toast.show();
	}
}
