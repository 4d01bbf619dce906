package com.dalsatra.onecore;

import android.app.Activity;

/**
 * Base activity of the SDK's screens (ControlCenterActivity, SwlGameNotifyActivity,
 * SwlGameNotifyActivityBak); they use the plain Activity API only.
 */
public class OneActivity extends Activity {
}
