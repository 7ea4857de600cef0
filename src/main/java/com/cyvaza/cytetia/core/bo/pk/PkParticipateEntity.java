/*
 * Serializable bundle of a PkLastInfo, an int rasId and a SocketIpEntity, each with a plain getter
 * and setter.
 */
package com.cyvaza.cytetia.core.bo.pk;

import com.cyvaza.cytetia.core.bo.socket.SocketIpEntity;

import java.io.Serializable;

public class PkParticipateEntity implements Serializable {

    private PkLastInfo lastInfo;

    private int rasId;

    /**
     * Null until setSocketHall is called. SocketIpEntity must be serializable for an instance
     * holding one to be written.
     */
    private SocketIpEntity socketHall;

    public PkLastInfo getLastInfo() {
        return lastInfo;
    }

    public int getRasId() {
        return rasId;
    }

    public SocketIpEntity getSocketHall() {
        return socketHall;
    }

    public void setLastInfo(PkLastInfo lastInfo) {
        this.lastInfo = lastInfo;
    }

    public void setRasId(int rasId) {
        this.rasId = rasId;
    }

    public void setSocketHall(SocketIpEntity socketHall) {
        this.socketHall = socketHall;
    }
}
