package com.fenneren.statistics.util;

/**
 * Same as the Swl ToastUtils: toastShow(Context, String).
 */
public class ToastUtils extends com.fenrelia.gamesdk.statistics.util.ToastUtils {
}
