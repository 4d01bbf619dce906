/*
 * Shortcut that builds, but does not show, a notice dialog with content only; a null message
 * becomes the text "null" through String.valueOf(Object).
 */
package com.fenrelia.gamesdk.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialogUtils {

	public static Dialog NoticeDialog(Context activity, CharSequence message) {
		return new BaseDialog.NoticeBuilder(activity).content(String.valueOf(message)).created();
	}

}
