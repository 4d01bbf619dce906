/*
 * Wraps a data list of DownLoadList entries. JsonUtility can fill it because the list's element
 * type is a plain class read from the field's generic type, so each JSON object in the array
 * becomes one DownLoadList with five string fields.
 */
package com.fenneren.sdk.net.model;

import java.util.List;

public class DownLoadFragmentJBean {

	private List<DownLoadList> data;

	public List<DownLoadList> getData() {
		return data;
	}

	public static class DownLoadList {

		private String game_id;

		private String game_img;

		private String game_name;

		private String game_intr;

		private String game_down;

		public String getGame_id() {
			return game_id;
		}

		public String getGame_img() {
			return game_img;
		}

		public String getGame_name() {
			return game_name;
		}

		public String getGame_intr() {
			return game_intr;
		}

		public String getGame_down() {
			return game_down;
		}
	}
}
