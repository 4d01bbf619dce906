/*
 * Exit confirmation dialog: either button closes it, and only the confirm button calls the
 * listener's exitSuccess with 0. Its layout and view ids come from TwUtils.addRInfo, which is
 * given a resource type and a name.
 */
package com.fenrelia.gamesdk.fragmentdialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fenrelia.gamesdk.utils.TwUtils;

/**
 * 退出确认框
 */
public class SwlExitDiglogFragment extends DialogFragment implements View.OnClickListener {

	private SwlExitListener mExitListener;
	private View mSure;
	private View mCancel;

	public interface SwlExitListener {
		void exitSuccess(int exitCode);
	}

	public SwlExitDiglogFragment(SwlExitListener listener) {
		this.mExitListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title is removed on the dialog before the content view is returned.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(TwUtils.addRInfo("layout", "swl_exit_fragment"), container, false);
		mSure = view.findViewById(TwUtils.addRInfo("id", "swl_exit_sure"));
		mCancel = view.findViewById(TwUtils.addRInfo("id", "swl_exit_cencal"));
		mSure.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Either button dismisses the dialog first; a cancel click does nothing more.
		dismiss();
		if (v == mSure) {
			mExitListener.exitSuccess(0);
		}
	}
}
