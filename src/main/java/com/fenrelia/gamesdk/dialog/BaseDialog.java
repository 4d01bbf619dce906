/*
 * Builds a title-less notice dialog from the notice_dialog layout, with an optional title,
 * optional content and one confirm button. Callers chain title, content and listener on
 * NoticeBuilder and then call created, which returns the dialog without showing it. The confirm
 * button dismisses the dialog and then forwards the click to the listener.
 */
package com.fenrelia.gamesdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenrelia.gamesdk.utils.TwUtils;

public class BaseDialog {
	public static class NoticeBuilder {
		private Context context;
		private String title;
		private String content;
		private android.view.View.OnClickListener listener;

		public NoticeBuilder(Context context) {
			this.context = context;
		}

		public NoticeBuilder title(String val) {
			this.title = val;
			return this;
		}

		public NoticeBuilder content(String val) {
			this.content = val;
			return this;
		}

		public NoticeBuilder listener(android.view.View.OnClickListener val) {
			this.listener = val;
			return this;
		}

		/**
		 * Touching outside does not cancel this dialog, so it is closed by the confirm button or
		 * the back key. Layouts and view IDs are looked up by name through TwUtils.addRInfo.
		 */
		public Dialog created() {
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCanceledOnTouchOutside(false);
			View view = LayoutInflater.from(context).inflate(TwUtils.addRInfo("layout", "notice_dialog"), null);
			dialog.setContentView(view);

			TextView tv_title = (TextView) view.findViewById(TwUtils.addRInfo("id", "tv_title"));
			TextView tv_content = (TextView) view.findViewById(TwUtils.addRInfo("id", "noticebuilder_content_tv"));
			Button btn_Cancel = (Button) view.findViewById(TwUtils.addRInfo("id", "comfirm_btn"));

			// The dialog is dismissed before the listener runs, so the listener always sees it
			// already closed; a null listener just closes the dialog.
			btn_Cancel.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					if (listener != null) {
						listener.onClick(v);
					}
				}
			});

			// The title view becomes visible only when a non-empty title was set; otherwise it
			// keeps whatever visibility the layout gives it.
			if (!TextUtils.isEmpty(title)) {
				tv_title.setText(title);
				tv_title.setVisibility(View.VISIBLE);
			}
			// Null or empty content leaves the layout's default text in place.
			if (!TextUtils.isEmpty(content))
				tv_content.setText(content);
			return dialog;
		}
	}

}
