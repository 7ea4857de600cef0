/*
 * Serializable entry pairing two int ids, dcrId and dmId, with a tip text and a UserInfoEntity.
 * MessageCatchDoll holds a list of these.
 */
package com.cyvaza.cytetia.core.bo.message;

import com.cyvaza.cytetia.core.bo.UserInfoEntity;

import java.io.Serializable;

public class CatchDollInfo implements Serializable {

    private int dcrId;

    private int dmId;

    private String tipText;

    /**
     * Serialized with the rest of the object, so writing an instance with this field set needs
     * UserInfoEntity to be serializable too.
     */
    private UserInfoEntity userInfo;

    public int getDcrId() {
        return dcrId;
    }

    public int getDmId() {
        return dmId;
    }

    public String getTipText() {
        return tipText;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setDcrId(int dcrId) {
        this.dcrId = dcrId;
    }

    public void setDmId(int dmId) {
        this.dmId = dmId;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
