/*
 * Data holder for one notice. Setters fill every field, but only title, content and type can be
 * read back, and the content can also be read as plain text.
 */
package com.fenrelia.gamesdk.gamenotice;

import android.text.Html;

/**
 * 公告
 */
public class NoticeEntity {

	private String id;
	private String title;
	private String content;
	private long create_time;
	private long validate_start;
	private long validate_end;
	private int notice_tag;
	private int popup_type;
	/**
	 * 2 = 紧急公告
	 */
	private int type;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * HTML content
	 */
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * The content as plain text, for the emergency dialog.
	 */
	public String getNormalContent() {
		// Html.fromHtml parses the markup and toString keeps only the text, so "<b>Hi</b>" gives
		// "Hi".
		return Html.fromHtml(content).toString();
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public void setValidate_start(long validate_start) {
		this.validate_start = validate_start;
	}

	public void setValidate_end(long validate_end) {
		this.validate_end = validate_end;
	}

	public void setNotice_tag(int notice_tag) {
		this.notice_tag = notice_tag;
	}

	public void setPopup_type(int popup_type) {
		this.popup_type = popup_type;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
