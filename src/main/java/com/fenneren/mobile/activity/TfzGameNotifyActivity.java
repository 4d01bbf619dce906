/*
 * Shows a full-screen notice image and, when dismissed, continues the login flow through
 * TfzShowGameNotice. onCreate reads the box size and image address from intent extras and decodes
 * a cached copy from external storage, named after the TFZ_GAME_ID metadata value. addView builds
 * a centred box holding the image and a back button, then starts a download whose result replaces
 * the image and is cached under the same name. The back button, the back key and onBackPressed all
 * lead to loginAfterFinish.
 */
package com.fenneren.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenneren.mobile.base.R3;
import com.fenrelia.gamesdk.defineview.RoundCornerImageView;
import com.fenneren.mobile.gamenotice.TfzShowGameNotice;
import com.fenneren.mobile.netControl.TfzDownUtil;
import com.fenneren.mobile.utils.ImageUtils;
import com.fenneren.statistics.util.Util;

public class TfzGameNotifyActivity extends Activity {
	private RelativeLayout mLayout;
	private Bitmap mBitmap;
	private RoundCornerImageView mImgShow;
	private RoundCornerImageView mImgBack;
	private int mWidth;
	private int mHeight;
	private String mPath;
	private String mFileName;

	/**
	 * Shows the bitmap decoded from the cached file in onCreate. The handler is passed to
	 * TfzDownUtil.down.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			mImgShow.setScaleType(ImageView.ScaleType.FIT_XY);
			mImgShow.setImageBitmap(mBitmap);
		};

	};

	private void addView() {
		// Width and height come from intent extras and fall back to WRAP_CONTENT when absent.
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(mWidth, mHeight);
		layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		RelativeLayout layout = new RelativeLayout(this);
		layout.setLayoutParams(layoutParam);
		mLayout.addView(layout);

		// view
		RelativeLayout.LayoutParams showParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mImgShow = new RoundCornerImageView(this);
		layout.addView(mImgShow, showParams);

		// back
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mImgBack = new RoundCornerImageView(this);
		mImgBack.setImageResource(R3.drawable.tfz_pop_back);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		layout.addView(mImgBack, backParams);
		mImgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loginAfterFinish();
			}
		});

		TfzDownUtil.down(this, mHandler, 1, mPath, new TfzDownUtil.OnDownCompelet() {
			@Override
			public void downComplete(String path, Object obj, int readLength, Context ctx) {
				// A null result leaves whatever image is already shown. A readLength of 0 skips
				// storing the length preference.
				if (obj != null) {
					if (readLength != 0) {
						ImageUtils.setSharePreferences(ctx, "TFZ_image_length", readLength);
					}
					Bitmap bitMap = (Bitmap) obj;
					// Caches the downloaded bitmap under mFileName before showing it in place of
					// any cached image.
					ImageUtils.addImageToCache(bitMap, mFileName);
					mImgShow.setScaleType(ImageView.ScaleType.FIT_XY);
					mImgShow.setImageBitmap(bitMap);

				}
			}

		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		loginAfterFinish();
	}

	/**
	 * The shared exit path: continues the login flow, then closes this activity.
	 */
	private void loginAfterFinish() {
		TfzShowGameNotice.getInstance().doLoginAfterShowNotice();
		TfzGameNotifyActivity.this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R3.layout.tfz_gamenotice);
		Intent intent = getIntent();
		mWidth = intent.getIntExtra("width", RelativeLayout.LayoutParams.WRAP_CONTENT);
		mHeight = intent.getIntExtra("height", RelativeLayout.LayoutParams.WRAP_CONTENT);
		mPath = intent.getStringExtra("address");
		// Concatenating with "" turns the metadata int into a name, so a game id of 1234 gives the
		// file ThreeFiveZeroDownload/1234 on external storage.
		mFileName = "" + Util.getIntFromMetaData(this, "TFZ_GAME_ID");
		// decodeFile yields null when no cached file exists, leaving mBitmap null until a download
		// arrives.
		mBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/ThreeFiveZeroDownload/" + mFileName);
		mLayout = (RelativeLayout) findViewById(R3.id.tfz_img_gamenotife);
		addView();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key continues login and finishes here instead of going through the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			loginAfterFinish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
