/*
 * Holds the look of a shared message image: colour strings for background, body, id, name and
 * time, an image source given both as a local path and as a network url, and a version number. It
 * is serializable, and every field stays null or 0 until set.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class ShareConfigMessage implements Serializable {
	private String bgColor;//背景颜色
	private String bodyColor;//内容颜色 文本消息
	private String idColor;//ID颜色
	/**
	 * localImagePath and url are stored side by side, and nothing in this class chooses one over
	 * the other.
	 */
	private String localImagePath;//本地图片地址
	private String nameColor;//名字颜色
	private String timeColor;//时间颜色
	private String url;//网络图片地址
	/**
	 * version is a plain int that starts at 0; this class holds no logic that compares versions.
	 */
	private int version; //版本号

	public String getBgColor() {
		return bgColor;
	}

	public String getBodyColor() {
		return bodyColor;
	}

	public String getIdColor() {
		return idColor;
	}

	public String getLocalImagePath() {
		return localImagePath;
	}

	public String getNameColor() {
		return nameColor;
	}

	public String getTimeColor() {
		return timeColor;
	}

	public String getUrl() {
		return url;
	}

	public int getVersion() {
		return version;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public void setBodyColor(String bodyColor) {
		this.bodyColor = bodyColor;
	}

	public void setIdColor(String idColor) {
		this.idColor = idColor;
	}

	public void setLocalImagePath(String localImagePath) {
		this.localImagePath = localImagePath;
	}

	public void setNameColor(String nameColor) {
		this.nameColor = nameColor;
	}

	public void setTimeColor(String timeColor) {
		this.timeColor = timeColor;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
