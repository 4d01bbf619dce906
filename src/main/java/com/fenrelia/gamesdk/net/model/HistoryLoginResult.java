package com.fenrelia.gamesdk.net.model;

import java.util.List;

/**
 * Holds a list of LoginInfo entries; getData returns the stored list itself.
 */
public class HistoryLoginResult {

	private List<LoginInfo> data;

	public List<LoginInfo> getData() {
		return data;
	}
}
