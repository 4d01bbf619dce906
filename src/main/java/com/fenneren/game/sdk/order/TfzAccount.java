/*
 * Keeps three strings fixed by the constructor; the user ID stays text here, whereas TfzToken
 * holds it as an int.
 */
package com.fenneren.game.sdk.order;

/**
 * The game-server account that TfzLoginUtils.login gets back.
 */
public class TfzAccount {
	private String userID;
	private String username;
	private String token;

	public TfzAccount(String userID, String username, String token) {
		this.userID = userID;
		this.username = username;
		this.token = token;
	}

	public String getUserID() {
		return userID;
	}

	public String getUsername() {
		return username;
	}

	public String getToken() {
		return token;
	}
}
