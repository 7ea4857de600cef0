/*
 * Holds two counts from a mark-as-read step: how many messages were updated and how many remain
 * unread; both start at 0.
 */
package com.cyvaza.cytetia.core.bo;

public class MessageSetReadEntity {
	private int setReadNum; // 更新读消息数量
	private int unReadNum; // 未读消息数量

	public int getSetReadNum() {
		return setReadNum;
	}

	public int getUnReadNum() {
		return unReadNum;
	}

	public void setSetReadNum(int setReadNum) {
		this.setReadNum = setReadNum;
	}

	public void setUnReadNum(int unReadNum) {
		this.unReadNum = unReadNum;
	}
}
