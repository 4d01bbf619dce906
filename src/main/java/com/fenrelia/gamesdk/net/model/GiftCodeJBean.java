package com.fenrelia.gamesdk.net.model;

/**
 * Empty subclass of the GiftCodeJBean model of the same name.
 */
public class GiftCodeJBean extends com.fenneren.sdk.net.model.GiftCodeJBean {
}
