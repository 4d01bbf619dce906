/*
 * Splash screen: it loads the tfz_splash layout by resource name and fades the tw_img_splash image
 * in over two seconds. It then opens the game activity by class name and finishes itself.
 */
package com.fenneren.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class TfzSplashActivity extends Activity {
	private void appendAnimation() {
		AlphaAnimation alp = new AlphaAnimation(0.0f, 1.0f);
		alp.setRepeatMode(Animation.REVERSE);
		// A repeat count of 0 means the animation plays once, so REVERSE never applies and
		// onAnimationEnd fires once.
		alp.setRepeatCount(0);
		alp.setDuration(2000);

		ImageView img = (ImageView) findViewById(getResources().getIdentifier("tw_img_splash", "id",
				getPackageName()));
		img.setAnimation(alp);
		alp.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {				
			}
			@Override
			public void onAnimationEnd(Animation animation) {			
				startGameActivity();
			}
		});
	}

	private void startGameActivity() {
		try {
			// If the class lookup or start fails, the exception is only printed and the splash
			// stays on screen.
			Class<?> clazz = Class.forName("{TWSDK_Game_Activity}");
			Intent intent = new Intent(this, clazz);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("tfz_splash", "layout", getPackageName()));
		// 任务被重新带到前台时不再显示闪屏
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) > 0) {
			finish();
			return;
		}
		appendAnimation();
	}
}
