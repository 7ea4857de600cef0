/*
 * Carries an onlooker count and a list of SocketGameUserEntity, both fixed by the constructor. The
 * count is stored separately from the list, so nothing makes it equal the list size.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.socket.SocketGameUserEntity;

import java.util.List;

public class SocketOnlookerEvent {
    private int number;
    private List<SocketGameUserEntity> lookerList;

    public SocketOnlookerEvent(int number, List<SocketGameUserEntity> lookerList) {
        this.number = number;
        this.lookerList = lookerList;
    }

    public List<SocketGameUserEntity> getLookerList() {
        return lookerList;
    }

    public int getNumber() {
        return number;
    }
}
