/*
 * Shows an alert with only the message given to the constructor and one button labelled from
 * tfz_show_ensure.
 */
package com.fenneren.mobile.dialogfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.fenneren.mobile.base.R3;

/**
 * 提示框: shows a message with one button that closes it.
 */
public class TfzDialogfragment extends DialogFragment {

	private String mMsg;

	public TfzDialogfragment(String msg) {
		this.mMsg = msg;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A null button listener still closes the dialog, since AlertDialog buttons dismiss by
		// default.
		return new AlertDialog.Builder(getActivity())
				.setMessage(mMsg)
				.setPositiveButton(getActivity().getString(R3.string.tfz_show_ensure), null)
				.create();
	}
}
