/*
 * Holds app-wide settings: a home url, two integer switches for screen recording and PK mode,
 * sign-in button and title text, and page urls for express, help, punch card and several PK pages.
 * It is a serializable bean with no logic. Each string stays null and each switch 0 until set, so
 * readers must handle null urls.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class SystemConfigEntity implements Serializable {
	private String appHomeUrl; // app首页url
	/**
	 * Both switches are kept as ints, and this class does not limit them to any set of values.
	 */
	private int isRecordScreen; // 是否录屏
	private int pkIsOpen; // 是否打开 pk
	private String signInUpBtn;
	private String signInUpTitle;
	/**
	 * Every url field is stored exactly as given, with no parsing or checks, so an empty or
	 * malformed address reaches whoever opens it.
	 */
	private String urlExpress;
	private String urlHelp;
	private String urlPkDelivery;
	private String urlPkGenuine;
	private String urlPkImage;
	private String urlPkJust;
	private String urlPkProtection;
	private String urlPkRule;
	private String urlPunchCard;

	public String getAppHomeUrl() {
		return appHomeUrl;
	}

	public int getIsRecordScreen() {
		return isRecordScreen;
	}

	public int getPkIsOpen() {
		return pkIsOpen;
	}

	public String getSignInUpBtn() {
		return signInUpBtn;
	}

	public String getSignInUpTitle() {
		return signInUpTitle;
	}

	public String getUrlExpress() {
		return urlExpress;
	}

	public String getUrlHelp() {
		return urlHelp;
	}

	public String getUrlPkDelivery() {
		return urlPkDelivery;
	}

	public String getUrlPkGenuine() {
		return urlPkGenuine;
	}

	public String getUrlPkImage() {
		return urlPkImage;
	}

	public String getUrlPkJust() {
		return urlPkJust;
	}

	public String getUrlPkProtection() {
		return urlPkProtection;
	}

	public String getUrlPkRule() {
		return urlPkRule;
	}

	public String getUrlPunchCard() {
		return urlPunchCard;
	}

	public void setAppHomeUrl(String appHomeUrl) {
		this.appHomeUrl = appHomeUrl;
	}

	public void setIsRecordScreen(int isRecordScreen) {
		this.isRecordScreen = isRecordScreen;
	}

	public void setPkIsOpen(int pkIsOpen) {
		this.pkIsOpen = pkIsOpen;
	}

	public void setSignInUpBtn(String signInUpBtn) {
		this.signInUpBtn = signInUpBtn;
	}

	public void setSignInUpTitle(String signInUpTitle) {
		this.signInUpTitle = signInUpTitle;
	}

	public void setUrlExpress(String urlExpress) {
		this.urlExpress = urlExpress;
	}

	public void setUrlHelp(String urlHelp) {
		this.urlHelp = urlHelp;
	}

	public void setUrlPkDelivery(String urlPkDelivery) {
		this.urlPkDelivery = urlPkDelivery;
	}

	public void setUrlPkGenuine(String urlPkGenuine) {
		this.urlPkGenuine = urlPkGenuine;
	}

	public void setUrlPkImage(String urlPkImage) {
		this.urlPkImage = urlPkImage;
	}

	public void setUrlPkJust(String urlPkJust) {
		this.urlPkJust = urlPkJust;
	}

	public void setUrlPkProtection(String urlPkProtection) {
		this.urlPkProtection = urlPkProtection;
	}

	public void setUrlPkRule(String urlPkRule) {
		this.urlPkRule = urlPkRule;
	}

	public void setUrlPunchCard(String urlPunchCard) {
		this.urlPunchCard = urlPunchCard;
	}
}
