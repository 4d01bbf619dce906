/*
 * Static entry that passes the SDK app id and a fixed name to the inherited upload.
 */
package com.fenrelia.gamesdk.log;

import com.fenneren.mobile.log.TfzUploadLog;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;

/**
 * Uploads the files that com.fenrelia.gamesdk.MobilePlatformApplication writes.
 */
public class TwUploadLog extends TfzUploadLog {

	public static void uploadLogFile() {
		upload(SwlBaseInfo.gAppId, "com.tanwan.mobile");
	}
}
