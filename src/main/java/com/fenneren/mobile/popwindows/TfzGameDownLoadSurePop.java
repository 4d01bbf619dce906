package com.fenneren.mobile.popwindows;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenneren.mobile.TfzListeners;
import com.fenneren.mobile.base.R3;

/**
 * Download confirmation. The listener is called only when the user confirms.
 */
public class TfzGameDownLoadSurePop extends PopupWindow {

	private ImageView mGameIcon;
	private TextView mGameName;
	private Button mCancel;
	private Button mSure;

	public TfzGameDownLoadSurePop(final TfzListeners.OnSureDownLoadListener listener, final Context context, int width, int height, Bitmap bitmap, final String gameName) {
		View popView = LayoutInflater.from(context).inflate(R3.layout.tfz_downloadgame_sure, null);
		mGameIcon = (ImageView) popView.findViewById(R3.id.tfz_img_icon_suregame);
		if (bitmap != null) {
			mGameIcon.setImageBitmap(bitmap);
		} else {
			mGameIcon.setVisibility(View.GONE);
		}
		mGameName = (TextView) popView.findViewById(R3.id.tfz_tv_gamename_suregame);
		mGameName.setText(gameName);
		mCancel = (Button) popView.findViewById(R3.id.tfz_download_cencal);
		mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mSure = (Button) popView.findViewById(R3.id.tfz_download_sure);
		mSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onSureDownLoadListener();
				Toast.makeText(context, gameName + context.getString(R3.string.tfz_started_downloading), Toast.LENGTH_SHORT).show();
				dismiss();
			}
		});

		setContentView(popView);
		setWidth(width);
		setHeight(height);
		setFocusable(true);
	}
}
