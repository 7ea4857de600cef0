/*
 * Holds one ranking row: several counts, a PK flag, a time, the user's id and info, and a sort
 * number. Its natural order puts a larger num first, so sorting a list of these yields descending
 * num.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class DollRankEntity implements Serializable, Comparable{
	private int crawlNum;
	private int isPk;
	private int lastTime;
	private int num;
	private int pkCrawlNum;
	private int uId;
	private UserInfoEntity userInfo;
	private int sortNum;

	/**
	 * Returns 1 when the other entry's num is larger, 0 when they are equal and -1 otherwise, so a
	 * higher num sorts first; for example this num 3 against other num 5 gives 1, which places
	 * this entry after. Any object that is not a DollRankEntity, null included, gets -1.
	 */
	@Override
	public int compareTo(Object o) {
		int result = -1;
		if (o instanceof DollRankEntity) {
			if (((DollRankEntity) o).getNum() > num) {
				result = 1;
			} else if (((DollRankEntity) o).getNum() >= num) {
				result = 0;
			}
		}
		return result;
	}

	public int getCrawlNum() {
		return crawlNum;
	}

	public int getIsPk() {
		return isPk;
	}

	public int getLastTime() {
		return lastTime;
	}

	public int getNum() {
		return num;
	}

	public int getPkCrawlNum() {
		return pkCrawlNum;
	}

	public int getSortNum() {
		return sortNum;
	}

	public int getUId() {
		return uId;
	}

	public UserInfoEntity getUserInfo() {
		return userInfo;
	}

	/**
	 * Reads the same uId field as getUId; the two names differ only in case, and setuId likewise
	 * writes the field behind setUId.
	 */
	public int getuId() {
		return uId;
	}

	public void setCrawlNum(int crawlNum) {
		this.crawlNum = crawlNum;
	}

	public void setIsPk(int isPk) {
		this.isPk = isPk;
	}

	public void setLastTime(int lastTime) {
		this.lastTime = lastTime;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPkCrawlNum(int pkCrawlNum) {
		this.pkCrawlNum = pkCrawlNum;
	}

	public void setSortNum(int sortNum) {
		this.sortNum = sortNum;
	}

	public void setUId(int uId) {
		this.uId = uId;
	}

	public void setUserInfo(UserInfoEntity userInfo) {
		this.userInfo = userInfo;
	}

	public void setuId(int uId) {
		this.uId = uId;
	}
}
