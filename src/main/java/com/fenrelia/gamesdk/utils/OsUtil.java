package com.fenrelia.gamesdk.utils;

/**
 * Same as com.fenneren.mobile.utils.OsUtil.
 */
public class OsUtil extends com.fenneren.mobile.utils.OsUtil {
}
