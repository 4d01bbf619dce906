/*
 * Same as com.fenneren.sdk.net.model.CommenHttpResult, under this package, with nothing added.
 */
package com.fenrelia.gamesdk.net.model;

public class CommenHttpResult extends com.fenneren.sdk.net.model.CommenHttpResult {
}
