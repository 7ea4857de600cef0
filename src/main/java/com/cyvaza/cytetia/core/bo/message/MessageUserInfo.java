/*
 * Mutable serializable user summary used in messages: uId, nickname and avatar, each with a getter
 * and setter. It holds only these three of the fields that UserInfoEntity carries.
 */
package com.cyvaza.cytetia.core.bo.message;

import java.io.Serializable;

public class MessageUserInfo implements Serializable {
    private int uId;
    private String nickName;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUId() {
        return uId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }
}
