/*
 * Holds one invite record: a time, an int flag, a text string, two int ids and a related
 * UserInfoEntity. Each field has a plain getter and setter, and none is validated.
 */
package com.cyvaza.cytetia.core.bo.invite;

import com.cyvaza.cytetia.core.bo.UserInfoEntity;

public class InviteRecordEntity {

    /**
     * Kept as a long here, while InviteStateEntity stores its firstTime as an int.
     */
    private long firstTime;

    /**
     * An int rather than a boolean. SetInviteSuccessEntity carries the same isFull int alongside a
     * text string.
     */
    private int isFull;

    private String text;

    private int uIdInvite;

    private int uinrId;

    /**
     * Null until setUserInfo is called.
     */
    private UserInfoEntity userInfo;

    public long getFirstTime() {
        return firstTime;
    }

    public int getIsFull() {
        return isFull;
    }

    public String getText() {
        return text;
    }

    public int getUIdInvite() {
        return uIdInvite;
    }

    public int getUinrId() {
        return uinrId;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public void setIsFull(int isFull) {
        this.isFull = isFull;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUIdInvite(int uIdInvite) {
        this.uIdInvite = uIdInvite;
    }

    public void setUinrId(int uinrId) {
        this.uinrId = uinrId;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
