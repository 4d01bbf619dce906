package com.fenrelia.gamesdk.net.net;

/**
 * Result holder from com.fenneren.sdk.net, reused here through an empty subclass.
 */
public class HttpCallResult extends com.fenneren.sdk.net.HttpCallResult {
}
