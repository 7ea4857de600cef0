/*
 * Mutable profile taken from a third-party login: a gender code, an avatar and a nickname, each
 * with a getter and setter. Unlike most entities here, it is not Serializable.
 */
package com.cyvaza.cytetia.core.bo;

public class ThirdPartUserInfo {
    private int gender;
    private String avatar;
    private String nickName;

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
