package com.fenrelia.gamesdk.base;

/**
 * Same helper as com.fenneren.mobile.base.PhoneBaseInfoHelper.
 */
public class PhoneBaseInfoHelper extends com.fenneren.mobile.base.PhoneBaseInfoHelper {
}
