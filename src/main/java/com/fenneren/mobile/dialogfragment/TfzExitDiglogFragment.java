/*
 * Inflates tfz_exit_fragment without a title and routes both buttons to onClick, which tells them
 * apart by comparing the clicked view with the two kept references. Only the sure button reaches
 * the listener given to the constructor, always with status 0.
 */
package com.fenneren.mobile.dialogfragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fenneren.mobile.base.R3;

/**
 * 退出确认框: "sure" closes the dialog and tells the listener, "cancel" only closes it.
 */
public class TfzExitDiglogFragment extends DialogFragment implements View.OnClickListener {

	public interface TwExitListener {
		void exitSuccess(int status);
	}

	private TwExitListener mExitListener;
	private View mSureBtn;
	private View mCancelBtn;

	public TfzExitDiglogFragment(TwExitListener listener) {
		this.mExitListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The feature has to be requested here, before the dialog's content is set from the
		// returned view.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R3.layout.tfz_exit_fragment, container, false);
		mSureBtn = view.findViewById(R3.id.tfz_exit_sure);
		mCancelBtn = view.findViewById(R3.id.tfz_exit_cencal);
		mSureBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v == mSureBtn) {
			// The dialog is closed before the listener runs its exit handling.
			dismiss();
			// The listener from the constructor must not be null, or this call throws.
			mExitListener.exitSuccess(0);
		} else if (v == mCancelBtn) {
			dismiss();
		}
	}
}
