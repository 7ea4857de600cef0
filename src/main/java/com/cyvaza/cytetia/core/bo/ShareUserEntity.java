/*
 * Holds six separate share info slots, one per share target plus a catch-all more slot. Each slot
 * stays null until its setter runs, so readers must expect missing targets.
 */
package com.cyvaza.cytetia.core.bo;

public class ShareUserEntity {
	private ShareInfoEntity more;
	private ShareInfoEntity qq;
	private ShareInfoEntity weChat;
	private ShareInfoEntity weChatCircle;
	private ShareInfoEntity weiBo;
	private ShareInfoEntity qZone;

	public ShareInfoEntity getMore() {
		return more;
	}

	public ShareInfoEntity getQq() {
		return qq;
	}

	public ShareInfoEntity getWeChat() {
		return weChat;
	}

	public ShareInfoEntity getWeChatCircle() {
		return weChatCircle;
	}

	public ShareInfoEntity getWeiBo() {
		return weiBo;
	}

	/**
	 * The getter and setter for qZone keep a lowercase q after get and set, unlike the other
	 * accessors, so callers must use that exact name.
	 */
	public ShareInfoEntity getqZone() {
		return qZone;
	}

	public void setMore(ShareInfoEntity more) {
		this.more = more;
	}

	public void setQq(ShareInfoEntity qq) {
		this.qq = qq;
	}

	public void setWeChat(ShareInfoEntity weChat) {
		this.weChat = weChat;
	}

	public void setWeChatCircle(ShareInfoEntity weChatCircle) {
		this.weChatCircle = weChatCircle;
	}

	public void setWeiBo(ShareInfoEntity weiBo) {
		this.weiBo = weiBo;
	}

	public void setqZone(ShareInfoEntity qZone) {
		this.qZone = qZone;
	}
}
