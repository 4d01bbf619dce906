/*
 * Wraps a data list of Datas messages, one per JSON object in the array. Each has string id,
 * author, create_time and content, and an int read.
 */
package com.fenneren.sdk.net.model;

import java.util.List;

public class MsgFragmentJBean {

	private List<Datas> data;

	public List<Datas> getData() {
		return data;
	}

	public static class Datas {

		private String id;

		private String author;

		private String create_time;

		private String content;

		private int read;

		public String getId() {
			return id;
		}

		public String getAuthor() {
			return author;
		}

		public String getCreate_time() {
			return create_time;
		}

		public String getContent() {
			return content;
		}

		public int getRead() {
			return read;
		}
	}
}
