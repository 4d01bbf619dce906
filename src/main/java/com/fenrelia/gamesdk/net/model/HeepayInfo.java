package com.fenrelia.gamesdk.net.model;

/**
 * HeepayInfo under this package; every field and getter comes from its superclass.
 */
public class HeepayInfo extends com.fenneren.sdk.net.model.HeepayInfo {
}
