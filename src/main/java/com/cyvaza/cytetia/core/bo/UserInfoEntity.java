/*
 * Serializable user record read through getters. Only the follow and fan flags can change after
 * creation, and isFollowEach derives mutual follow from those two flags.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

/**
 * A user as the server returns it: the logged-in account (with token, mobile, coins) or any other
 * user (ranks, records, follows). Fields the server leaves out stay 0 or null.
 */
public class UserInfoEntity implements Serializable {
    private int uId;
    private String idNum;
    private String nickName;
    private String avatar;
    /**
     * 1 male, 2 female, 0 unknown.
     */
    private int gender;
    private String birthday;
    private String mobile;
    private String token;
    /**
     * Coin balance (娃娃币).
     */
    private int money;
    /**
     * 是否关注
     */
    private int isFollow;
    /**
     * 是否粉丝
     */
    private int isFans;
    private UserInfoStatEntity stat;

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public String getIdNum() {
        return idNum;
    }

    public int getIsFans() {
        return isFans;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public String getMobile() {
        return mobile;
    }

    public int getMoney() {
        return money;
    }

    public String getNickName() {
        return nickName;
    }

    public UserInfoStatEntity getStat() {
        return stat;
    }

    public String getToken() {
        return token;
    }

    public int getUId() {
        return uId;
    }

    /**
     * Same as getUId; callers use both spellings.
     */
    public int getuId() {
        return uId;
    }

    /**
     * True only when both flags equal exactly 1.
     */
    public boolean isFollowEach() {
        // The result is computed from the two fields on every call, not stored, so setIsFollow and
        // setIsFans take effect at once. For example, isFollow 1 with isFans 0 gives false.
        return isFollow == 1 && isFans == 1;
    }

    /**
     * Any int is stored as given. isFollowEach treats only 1 as set, so a value such as 2 reads as
     * not a fan.
     */
    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }

    /**
     * The same rule as setIsFans applies: write 1 to mark the follow, because isFollowEach
     * compares with 1 exactly.
     */
    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
