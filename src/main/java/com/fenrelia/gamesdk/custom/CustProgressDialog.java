/*
 * A borderless, non-dimming dialog that shows a spinning icon and a message through
 * ProgressDialogView. Three of the constructors prepare the window before any content exists, and
 * onCreate then builds the view. When the window loses focus, the dialog dismisses itself and
 * tells SwlControlCenter to cancel its dialog.
 */
package com.fenrelia.gamesdk.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.fenrelia.gamesdk.SwlControlCenter;
import com.fenrelia.gamesdk.log.Log;
import com.fenrelia.gamesdk.utils.TwUtils;

public class CustProgressDialog extends Dialog {

	private static final String TAG = CustProgressDialog.class.getName();
	
	private String message;

	/**
	 * This constructor does no window setup, so the dialog keeps its title feature and the default
	 * dim, and message stays null.
	 */
	public CustProgressDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	public CustProgressDialog(Context context, int theme) {
        super(context, theme);
        Window window = getWindow();
        // requestFeature must run before content is set, so it belongs here and not in onCreate,
        // which calls setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        // A flags value of 0 with FLAG_DIM_BEHIND as the mask clears only that bit, so the screen
        // behind is not darkened.
        window.setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
        lp.alpha = 0.95f;
    }
	
	public CustProgressDialog(Context context){
		super(context);
		Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.alpha = 0.95f;
        window.setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

	}
	
	/**
	 * Only this constructor stores a message; with the others, the TextView is given null and
	 * shows no text.
	 */
	public CustProgressDialog(Context context,int theme,String message){
		super(context,theme);
		Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
        lp.alpha = 0.95f;
		this.message = message;
	}

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both drawables are looked up by name at run time, and ProgressDialogView skips any id
        // that is not positive.
        setContentView(new ProgressDialogView(getContext(),TwUtils.addRInfo("drawable", "swl_progressdialog_bg"),TwUtils.addRInfo("drawable", "swl_progressdialog_icon"),message));
        // Taps outside do not close the dialog, while the back key still follows the cancelable
        // setting.
        setCanceledOnTouchOutside(false);
    }
    
    /**
     * 捕捉无焦点状态
     */
    @Override  
    public void onWindowFocusChanged(boolean hasFocus) {  
    	Log.i(TAG, "onWindowFocusChanged");
        if(!hasFocus)  
        {  
            if(this.isShowing() && this != null)  
            {  
            	this.dismiss();  
            }  
            //取消对话框的显示
            SwlControlCenter.getInstance().cancelDialog();
            super.onWindowFocusChanged(hasFocus);  
        }  
    }  

}
