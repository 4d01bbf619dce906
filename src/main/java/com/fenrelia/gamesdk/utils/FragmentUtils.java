/*
 * Shows one fragment at a time by keeping the last fragment passed to replace, so removeAll can
 * take it out again. Both calls commit with commitAllowingStateLoss, so they still run after the
 * activity has saved its state.
 */
package com.fenrelia.gamesdk.utils;

import android.app.Activity;
import android.app.Fragment;

/**
 * Shows one fragment at a time in a container of the activity.
 */
public class FragmentUtils {

	private final Activity mActivity;
	private Fragment mCurrent;

	public FragmentUtils(Activity activity) {
		mActivity = activity;
	}

	public void replace(int containerId, Fragment fragment) {
		mActivity.getFragmentManager().beginTransaction().replace(containerId, fragment)
				.commitAllowingStateLoss();
		mCurrent = fragment;
	}

	public void removeAll() {
		if (mCurrent != null) {
			mActivity.getFragmentManager().beginTransaction().remove(mCurrent).commitAllowingStateLoss();
			mCurrent = null;
		}
	}
}
