package com.fenneren.sdk.net.model;

/** The notice image shown before the login: where it is and how large it is shown. */
public class ShowPopImgData {

	private String address;
	private int width;
	private int height;

	public String getAddress() {
		return address;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
