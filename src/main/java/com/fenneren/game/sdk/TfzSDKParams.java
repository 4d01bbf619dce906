package com.fenneren.game.sdk;

import android.os.Bundle;

/**
 * The meta-data of the application's manifest entry.
 */
public class TfzSDKParams {
	private Bundle params;

	public TfzSDKParams(Bundle params) {
		this.params = params;
	}

	public int getInt(String key) {
		return params.getInt(key);
	}
}
