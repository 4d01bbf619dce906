/*
 * Adds no members to its superclass of the same name; only the package changes.
 */
package com.fenrelia.gamesdk.net.model;

public class AlreadyReadJBean extends com.fenneren.sdk.net.model.AlreadyReadJBean {
}
