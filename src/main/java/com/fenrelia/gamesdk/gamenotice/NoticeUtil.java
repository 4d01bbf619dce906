package com.fenrelia.gamesdk.gamenotice;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.fenrelia.gamesdk.activity.SwlGameNotifyActivity;
import com.fenrelia.gamesdk.log.Log;
import com.fenrelia.gamesdk.net.service.SystemService;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.statistics.util.Util;

import org.json.JSONArray;

/**
 * 获取公告列表并打开公告界面
 */
public class NoticeUtil {

	/**
	 * 悬浮窗打开公告
	 */
	public static void openNotice(Context ctx) {
		showNotice(ctx, 0);
	}

	/**
	 * Fetches the notice list (a JSON array) and opens SwlGameNotifyActivity with it as the
	 * "notices" extra. With no notice (empty list, bad reply, network error) and from == 999 the
	 * login goes on at once.
	 */
	static void showNotice(final Context ctx, final int from) {
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				try {
					String result = SystemService.getInstance().getNotice(SwlBaseInfo.gAppId,
							Util.getDeviceParams(ctx));
					if (new JSONArray(result).length() > 0) {
						return result;
					}
				} catch (Exception e) {
					Log.e("swl", "getNotice error: " + e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(String notices) {
				if (notices == null) {
					if (from == 999) {
						SwlShowGameNotice.getInstance().doLoginAfterShowNotice();
					}
					return;
				}
				Intent intent = new Intent(ctx, SwlGameNotifyActivity.class);
				intent.putExtra("notices", notices);
				intent.putExtra("from", from);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(intent);
			}
		}.execute();
	}
}
