package com.fenrelia.gamesdk.utils;

/**
 * Same as com.fenneren.mobile.utils.StringHelper.
 */
public class StringHelper extends com.fenneren.mobile.utils.StringHelper {
}
