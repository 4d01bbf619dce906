/*
 * Asks the user to confirm downloading a game, showing its icon and name. Cancel simply dismisses.
 * Sure calls the caller's OnSureDownLoadListener, toasts that downloading started, then dismisses.
 * The width, height and bitmap come from the caller.
 */
package com.fenrelia.gamesdk.popwindows;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrelia.gamesdk.SwlListeners;
import com.fenrelia.gamesdk.utils.TwUtils;

public class SwlGameDownLoadSurePop extends PopupWindow{
	
	private ImageView mGameIcon;
	private TextView mGameName;
	private Button mCancel;
	private Button mSure;
	
	public SwlGameDownLoadSurePop(final SwlListeners.OnSureDownLoadListener listener, final Context context, int width, int height, Bitmap bitmap, final String gameName){
		LayoutInflater inflater = LayoutInflater.from(context);
		View popView = inflater.inflate(
				TwUtils.addRInfo("layout", "swl_downloadgame_sure"), null);
		mGameIcon = (ImageView) popView.findViewById(
				TwUtils.addRInfo("id", "swl_img_icon_suregame"));
		// A null bitmap hides the icon view entirely (GONE), so the name takes its space instead
		// of an empty image.
		if(bitmap != null){
			mGameIcon.setImageBitmap(bitmap);
		}else{
			mGameIcon.setVisibility(View.GONE);
		}
		mGameName = (TextView) popView.findViewById(
				TwUtils.addRInfo("id", "swl_tv_gamename_suregame"));
		mGameName.setText(gameName);
		mCancel = (Button)popView.findViewById(TwUtils.addRInfo("id", "swl_download_cencal"));
		mCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mSure = (Button)popView.findViewById(TwUtils.addRInfo("id", "swl_download_sure"));
		// The listener is called before the toast and dismissal, so any work it starts begins
		// while the popup is still showing.
		mSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onSureDownLoadListener();
				// The toast text is the game name directly followed by the localized "started
				// downloading" string, with no separator added.
				Toast.makeText(context, gameName + context.getString(TwUtils.addRInfo("string", "swl_started_downloading")), Toast.LENGTH_SHORT).show();
				dismiss();
			}
		});
		
		setContentView(popView);
		setWidth(width);
		setHeight(height);
		// Unlike GameIntroducePop, no background drawable is set here.
		setFocusable(true);
	}

}
