/*
 * Adds nothing to the DownLoadFragmentJBean it extends; every member is inherited.
 */
package com.fenrelia.gamesdk.net.model;

public class DownLoadFragmentJBean extends com.fenneren.sdk.net.model.DownLoadFragmentJBean {
}
