package com.fenrelia.gamesdk.base;

/**
 * Parameters of SwlControlCenter.initial; same bean as TfzAppInfo.
 */
public class SwlAppInfo extends com.fenneren.mobile.base.TfzAppInfo {
}
