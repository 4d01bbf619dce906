package com.fenrelia.gamesdk.net.model;

/**
 * Empty subclass that makes the LoginReturn model available in this package.
 */
public class LoginReturn extends com.fenneren.sdk.net.model.LoginReturn {
}
