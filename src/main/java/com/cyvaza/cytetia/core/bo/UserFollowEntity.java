/*
 * Models one page of follow records: the paging container comes from ListEntity, typed to the
 * nested DataBean. Each DataBean carries integer ids and flags plus an embedded UserInfoEntity,
 * with no logic beyond getters and setters.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

/**
 * One page of follow records.
 */
public class UserFollowEntity extends ListEntity<UserFollowEntity.DataBean> {

	/**
	 * Every field is an int or a reference, so any field never set stays 0 or null.
	 */
	public static class DataBean implements Serializable {

		private int firstTime;
		private int uIdFollow;
		private UserInfoEntity userInfo;
		private int isBackTicket;
		private int isGiveTicket;
		private int isTwo;
		private int uIdFans;
		private int uIdFriend;

		public int getFirstTime() {
			return firstTime;
		}

		public int getIsBackTicket() {
			return isBackTicket;
		}

		public int getIsGiveTicket() {
			return isGiveTicket;
		}

		public int getIsTwo() {
			return isTwo;
		}

		/**
		 * Both getUIdFollow and getuIdFollow read the same uIdFollow field, and setUIdFollow and
		 * setuIdFollow both write it, so either spelling reaches one value.
		 */
		public int getUIdFollow() {
			return uIdFollow;
		}

		public UserInfoEntity getUserInfo() {
			return userInfo;
		}

		public int getuIdFans() {
			return uIdFans;
		}

		public int getuIdFollow() {
			return uIdFollow;
		}

		public int getuIdFriend() {
			return uIdFriend;
		}

		public void setFirstTime(int firstTime) {
			this.firstTime = firstTime;
		}

		public void setIsBackTicket(int isBackTicket) {
			this.isBackTicket = isBackTicket;
		}

		public void setIsGiveTicket(int isGiveTicket) {
			this.isGiveTicket = isGiveTicket;
		}

		public void setIsTwo(int isTwo) {
			this.isTwo = isTwo;
		}

		public void setUIdFollow(int uIdFollow) {
			this.uIdFollow = uIdFollow;
		}

		public void setUserInfo(UserInfoEntity userInfo) {
			this.userInfo = userInfo;
		}

		public void setuIdFans(int uIdFans) {
			this.uIdFans = uIdFans;
		}

		public void setuIdFollow(int uIdFollow) {
			this.uIdFollow = uIdFollow;
		}

		public void setuIdFriend(int uIdFriend) {
			this.uIdFriend = uIdFriend;
		}
	}
}
