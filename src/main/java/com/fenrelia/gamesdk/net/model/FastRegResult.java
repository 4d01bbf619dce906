package com.fenrelia.gamesdk.net.model;

/**
 * FastRegResult taken over unchanged from com.fenneren.sdk.net.model; declares no members.
 */
public class FastRegResult extends com.fenneren.sdk.net.model.FastRegResult {
}
