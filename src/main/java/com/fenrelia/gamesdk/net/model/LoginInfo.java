package com.fenrelia.gamesdk.net.model;

/**
 * LoginInfo model reused unchanged through an empty subclass in this package.
 */
public class LoginInfo extends com.fenneren.sdk.net.model.LoginInfo {
}
