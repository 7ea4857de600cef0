/*
 * Holds one announcement as a mutable serializable bean: an integer id and end time plus a title
 * and a link string, each read and written only through its own getter and setter.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class AnnouncementEntity implements Serializable {
	private int actId;
	private int endTime;
	private String title;
	private String url;

	public int getActId() {
		return actId;
	}

	public int getEndTime() {
		return endTime;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setActId(int actId) {
		this.actId = actId;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
