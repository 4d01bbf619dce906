package com.fenrelia.gamesdk.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialogUtils {

	public static Dialog NoticeDialog(Context activity, CharSequence message) {
		BaseDialog.NoticeBuilder builder = new BaseDialog.NoticeBuilder(activity).content(String.valueOf(message));
		Dialog dialog = builder.created();
		return dialog;
	}

}
