/*
 * Checked exception whose message is handed straight to Exception's constructor.
 */
package com.fenrelia.gamesdk.net.exception;

public class NetworkException extends Exception {

	public NetworkException(String message) {
		super(message);
	}
}
