/*
 * Holds one recent catch record: codes and ids, a first and stop time, an amount, the user's id
 * and info, and video details with cover image, link, size and length. It is a plain mutable bean
 * with no logic, and every field stays null or 0 until its setter runs.
 */
package com.cyvaza.cytetia.core.bo;

public class RecentCaughtDollEntity {
	private String code;
	private String dcrCode;
	private int dcrId;
	private int firstTime;
	private int moneyReal;
	private int ratId;
	private int stopTime;
	private int uId;
	/**
	 * userInfo and uId are set independently and the class does not link them, so a caller that
	 * updates one should update the other.
	 */
	private UserInfoEntity userInfo;
	private String videoImageUrl;
	private String videoUrl;
	private int videoSize;
	private int videoTime;

	public String getCode() {
		return code;
	}

	public String getDcrCode() {
		return dcrCode;
	}

	public int getDcrId() {
		return dcrId;
	}

	public int getFirstTime() {
		return firstTime;
	}

	public int getMoneyReal() {
		return moneyReal;
	}

	public int getRatId() {
		return ratId;
	}

	public int getStopTime() {
		return stopTime;
	}

	/**
	 * getUId and getuId both read uId, and setUId and setuId both write it, so either name reaches
	 * the same field.
	 */
	public int getUId() {
		return uId;
	}

	public UserInfoEntity getUserInfo() {
		return userInfo;
	}

	public String getVideoImageUrl() {
		return videoImageUrl;
	}

	public int getVideoSize() {
		return videoSize;
	}

	public int getVideoTime() {
		return videoTime;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public int getuId() {
		return uId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDcrCode(String dcrCode) {
		this.dcrCode = dcrCode;
	}

	public void setDcrId(int dcrId) {
		this.dcrId = dcrId;
	}

	public void setFirstTime(int firstTime) {
		this.firstTime = firstTime;
	}

	public void setMoneyReal(int moneyReal) {
		this.moneyReal = moneyReal;
	}

	public void setRatId(int ratId) {
		this.ratId = ratId;
	}

	public void setStopTime(int stopTime) {
		this.stopTime = stopTime;
	}

	public void setUId(int uId) {
		this.uId = uId;
	}

	public void setUserInfo(UserInfoEntity userInfo) {
		this.userInfo = userInfo;
	}

	public void setVideoImageUrl(String videoImageUrl) {
		this.videoImageUrl = videoImageUrl;
	}

	public void setVideoSize(int videoSize) {
		this.videoSize = videoSize;
	}

	public void setVideoTime(int videoTime) {
		this.videoTime = videoTime;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setuId(int uId) {
		this.uId = uId;
	}
}
