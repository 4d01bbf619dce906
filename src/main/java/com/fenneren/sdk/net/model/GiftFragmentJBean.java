/*
 * Wraps a data list of GiftDatas entries, each built from one JSON object in the array. All
 * GiftDatas fields are strings except had.
 */
package com.fenneren.sdk.net.model;

import java.util.List;

public class GiftFragmentJBean {

	private List<GiftDatas> data;

	public List<GiftDatas> getData() {
		return data;
	}

	public static class GiftDatas {

		private String hd;

		private String game_id;

		private String name;

		private String num;

		private String e_date;

		private String img;

		/**
		 * When JsonUtility fills this field, a number or numeric string becomes an int, and any
		 * other string throws.
		 */
		private int had;

		private String content;

		private String usage;

		private String code;

		public String getHd() {
			return hd;
		}

		public String getGame_id() {
			return game_id;
		}

		public String getName() {
			return name;
		}

		public String getNum() {
			return num;
		}

		public String getE_date() {
			return e_date;
		}

		public String getImg() {
			return img;
		}

		public int getHad() {
			return had;
		}

		public String getContent() {
			return content;
		}

		public String getUsage() {
			return usage;
		}

		public String getCode() {
			return code;
		}
	}
}
