/*
 * A non-focusable popup with a transparent background that shows one line of text from an inflated
 * layout. It can be placed at a fixed offset from a given screen point.
 */
package com.fenrelia.gamesdk.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenneren.mobile.log.Log;

public class LoginDialogPopWindow extends PopupWindow {
    TextView mText;
	public LoginDialogPopWindow(Context context,String text) {

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout rl = (LinearLayout) inflater.inflate(TwUtils.addRInfo("layout", "swl_logindialog_pop"), null);

        setContentView(rl);

        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // is drawn.
        setBackgroundDrawable(new ColorDrawable(0));

        setOutsideTouchable(false);
        // Because the popup is not focusable, the window beneath keeps input focus.
        setFocusable(false);

        // The layout must contain a view with this id name; if it does not, mText is null and
        // setText fails.
        mText = (TextView) rl.findViewById(context.getResources().getIdentifier("swl_login_popwindow_text", "id", context.getPackageName()));
        mText.setText(text);
    }

    public void setText(String text){
        mText.setText(text);
    }
	
    /**
     * viewLocation must hold x then y, as filled by getLocationOnScreen. For (100, 900), the
     * popup's top-left lands at (300, 250) in pixels; the screen width is only logged.
     */
    public void showAtLocation(View parent,Activity activity,int[] viewLocation) {


        int width = (int) TwUtils.getScreenWidth(activity);
    	
    	Log.i("swl", "width = " + width);
    	
    	Log.i("swl", "location[0] " + viewLocation[0] + "location[1] " + viewLocation[1]);
    	
        int xPos = viewLocation[0] + 200;
        int yPos = viewLocation[1] - 650;
    	
        super.showAtLocation(parent, Gravity.NO_GRAVITY, xPos, yPos);
    }
}
