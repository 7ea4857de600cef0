/*
 * Serializable entry pairing two int ids, rasId and ratId, with a tip text and a UserInfoEntity.
 * MessageCatchBaby holds a list of these.
 */
package com.cyvaza.cytetia.core.bo.message;

import com.cyvaza.cytetia.core.bo.UserInfoEntity;

import java.io.Serializable;

public class CatchBabyInfo implements Serializable {

    private int rasId;

    private int ratId;

    private String tipText;

    /**
     * Null until set. Because it is part of the serialized state, UserInfoEntity must itself be
     * serializable for an instance with this field set to be written.
     */
    private UserInfoEntity userInfo;

    public int getRasId() {
        return rasId;
    }

    public int getRatId() {
        return ratId;
    }

    public String getTipText() {
        return tipText;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setRasId(int rasId) {
        this.rasId = rasId;
    }

    public void setRatId(int ratId) {
        this.ratId = ratId;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
