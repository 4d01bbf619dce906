/*
 * Records game activation in the private preferences file named by Constants.ACTIVATE_XML, through
 * a lazily created singleton. activateGame stores the device, game, channel, site and agent ids
 * together with a done flag. Later calls see the flag and return without writing.
 */
package com.fenneren.statistics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenneren.mobile.base.CommonFunctionUtils;
import com.fenneren.mobile.log.Log;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.statistics.util.Util;
import com.fenrelia.gamesdk.statistics.entity.Constants;

/**
 * Game activation: the first start on a device is recorded once, with the device, game, channel,
 * site and agent ids (keys of the statistics Constants).
 */
public class TfzManage {

	private static TfzManage mInstance;

	public static TfzManage getInstance() {
		if (mInstance == null) {
			mInstance = new TfzManage();
		}
		return mInstance;
	}

	public void activateGame(Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences(Constants.ACTIVATE_XML, Context.MODE_PRIVATE);
		// The flag defaults to NO, so the first run goes on. Once the commit below has stored YES,
		// each later call returns at once.
		if (Constants.YES.equals(sp.getString(Constants.FLAG, Constants.NO))) {
			return;
		}
		// The ids and the YES flag are saved in one edit and written synchronously by commit, so
		// the flag is not stored apart from the ids.
		sp.edit().putString(Constants.DEVICE_ID, Util.getDeviceParams(activity))
				.putString(Constants.GAME_ID, TfzBaseInfo.gAppId)
				.putString(Constants.C_ID, TfzBaseInfo.gChannelId)
				.putString(Constants.S_ID, CommonFunctionUtils.getSiteId(activity))
				.putString(Constants.U_ID, CommonFunctionUtils.getAgentId(activity))
				.putString(Constants.FLAG, Constants.YES).commit();
		Log.i("TfzManage", "game " + TfzBaseInfo.gAppId + " activated");
	}
}
