package com.fenrelia.gamesdk.net.model;

/**
 * Inherits all of GiftFragmentJBean's members and declares none of its own.
 */
public class GiftFragmentJBean extends com.fenneren.sdk.net.model.GiftFragmentJBean {
}
