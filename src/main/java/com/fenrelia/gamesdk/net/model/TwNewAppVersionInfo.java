package com.fenrelia.gamesdk.net.model;

/**
 * Renames the TfzNewAppVersionInfo model to the Tw prefix without adding members.
 */
public class TwNewAppVersionInfo extends com.fenneren.sdk.net.model.TfzNewAppVersionInfo {
}
