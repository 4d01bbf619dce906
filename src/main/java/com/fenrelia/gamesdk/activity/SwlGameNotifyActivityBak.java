/*
 * Shows a notice image in a full-screen window with no title bar. A centred box, sized by the
 * "width" and "height" extras, holds the image and a back button at its top right. The image first
 * comes from a file named after SwlBaseInfo.gAppId under external storage, shown when mHandler
 * gets a message. SwlDownUtil then downloads from the "address" extra, which replaces the image,
 * caches the bitmap and stores its length. Closing by the button or the back key always runs the
 * post-notice login before finishing.
 */
package com.fenrelia.gamesdk.activity;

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

import com.dalsatra.onecore.OneActivity;
import com.fenrelia.gamesdk.defineview.RoundCornerImageView;
import com.fenrelia.gamesdk.gamenotice.SwlShowGameNotice;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.netControl.SwlDownUtil;
import com.fenrelia.gamesdk.utils.TwUtils;

public class SwlGameNotifyActivityBak extends OneActivity {
	private RoundCornerImageView mImgBack;
	private RoundCornerImageView mImgShow;
	private RelativeLayout mLayout;

	private int mWidth;
	private int mHeight;

	private String mPath;
	private String mFileName;
	private Bitmap mBitmap;

	/**
	 * Any message shows the bitmap decoded from file in onCreate, unscaled, and ignores what the
	 * message contains. decodeFile gives null when the file is absent or unreadable.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mImgShow.setScaleType(ImageView.ScaleType.MATRIX);
			mImgShow.setImageBitmap(mBitmap);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(TwUtils.addRInfo("layout", "swl_gamenotice"));

		Intent intent = getIntent();
		// The -2 defaults equal WRAP_CONTENT, so without these extras the box wraps its content.
		mWidth = intent.getIntExtra("width", -2);
		mHeight = intent.getIntExtra("height", -2);

		mPath = intent.getStringExtra("address");

		// Concatenating with "" turns a null app id into the text "null".
		mFileName = SwlBaseInfo.gAppId + "";

		mBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/TanwanDownload/" + mFileName);
		mLayout = (RelativeLayout) findViewById(TwUtils.addRInfo("id", "swl_img_gamenotife"));

		addView();
	}

	/**
	 * initialization view
	 */
	private void addView() {
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(mWidth, mHeight);
		// -1 is RelativeLayout.TRUE, so the box is centred in the parent layout.
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		RelativeLayout reLayout = new RelativeLayout(this);
		reLayout.setLayoutParams(relativeParams);
		mLayout.addView(reLayout);

		// The image fills the box (-1 is MATCH_PARENT). The back button wraps its content, aligns
		// right, and is added after the image, so it draws on top.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
		mImgShow = new RoundCornerImageView(this);
		reLayout.addView(mImgShow, params);

		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(-2, -2);
		mImgBack = new RoundCornerImageView(this);
		mImgBack.setImageResource(TwUtils.addRInfo("drawable", "swl_pop_back"));
		backParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		reLayout.addView(mImgBack, backParams);

		mImgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginAfterFinish();
			}
		});
		SwlDownUtil.down(this, mHandler, 1, mPath, new SwlDownUtil.OnDownCompelet() {
			@Override
			public void downComplete(String address, Object object, int length, Context ctx) {
				// A null result leaves the file image in place. A length of 0 is not stored. A
				// downloaded bitmap is stretched with FIT_XY to fill the box.
				if (object != null) {
					if (length != 0) {
						TwUtils.setSharePreferences(ctx, "swl_image_length", length);
					}
					Bitmap bitmap = (Bitmap) object;
					TwUtils.addImageToCache(bitmap, mFileName);
					mImgShow.setScaleType(ImageView.ScaleType.FIT_XY);
					mImgShow.setImageBitmap(bitmap);
				}
			}
		});
	}

	private void loginAfterFinish() { // 先登录
		SwlShowGameNotice.getInstance().doLoginAfterShowNotice();
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		loginAfterFinish();// 先登录
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandle = false;
		// Back runs the login and finishes the activity. Other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			loginAfterFinish();// 先登录
		} else {
			isHandle = super.onKeyDown(keyCode, event);
		}
		return isHandle;
	}
}
