/*
 * Mutable serializable user as the game socket reports it: uId, nickname, avatar and a PK status,
 * each with a getter and setter.
 */
package com.cyvaza.cytetia.core.bo.socket;

import java.io.Serializable;

/**
 * A user as the game socket reports it (player, onlooker, PK contestant). status is only used in
 * PK: 0 waiting, 1 playing, 2 caught, 3 out.
 */
public class SocketGameUserEntity implements Serializable {
    private int uId;
    private String nickName;
    private String avatar;
    /**
     * Outside PK this stays at its default of 0, which reads the same as waiting, so check the
     * game mode before relying on it.
     */
    private int status;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public int getStatus() {
        return status;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }
}
