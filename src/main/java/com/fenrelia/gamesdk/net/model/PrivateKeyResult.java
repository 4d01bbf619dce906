package com.fenrelia.gamesdk.net.model;

/**
 * Empty subclass of PrivateKeyResult; it declares no members of its own.
 */
public class PrivateKeyResult extends com.fenneren.sdk.net.model.PrivateKeyResult {
}
