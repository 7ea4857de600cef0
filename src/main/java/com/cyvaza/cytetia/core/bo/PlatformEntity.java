/*
 * Collects one third-party login: token, open id, platform type, user info and two extra id
 * strings. The constructor sets only the token and the open id, and everything else comes through
 * setters.
 */
package com.cyvaza.cytetia.core.bo;

public class PlatformEntity {
	/**
	 * Codes for the three platforms; type stays 0 until setType is called, which matches none of
	 * them.
	 */
	public static final int TYPE_WEIXIN = 1;
	public static final int TYPE_QQ = 2;
	public static final int TYPE_WEIBO = 3;

	private ThirdPartUserInfo info; // 用户信息
	private String openId; // 第三方ID
	/**
	 * Starts as an empty string rather than null, as unionid does, so reading either one before it
	 * is set returns text instead of null.
	 */
	private String pf = "";
	private String token; // 第三方token
	private int type; //类型，qq，wechat, sina
	private String unionid = "";

	public PlatformEntity(String token, String openId) {
		this.token = token;
		this.openId = openId;
	}


	public ThirdPartUserInfo getInfo() {
		return info;
	}

	public String getOpenId() {
		return openId;
	}

	public String getPf() {
		return pf;
	}

	public String getToken() {
		return token;
	}

	public int getType() {
		return type;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setInfo(ThirdPartUserInfo info) {
		this.info = info;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setPf(String pf) {
		this.pf = pf;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}
}
