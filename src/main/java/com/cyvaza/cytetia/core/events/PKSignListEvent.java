/*
 * Carries a count num, a total totalNum and a list of SocketGameUserEntity, all fixed by the
 * constructor with no setters. Nothing ties num to the list size. The list is stored as passed,
 * without copying.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.socket.SocketGameUserEntity;

import java.util.List;

public class PKSignListEvent {

    private List<SocketGameUserEntity> list;

    private int num;

    private int totalNum;

    public PKSignListEvent(int num, int totalNum, List<SocketGameUserEntity> list) {
        this.num = num;
        this.totalNum = totalNum;
        this.list = list;
    }

    public List<SocketGameUserEntity> getList() {
        return list;
    }

    public int getNum() {
        return num;
    }

    public int getTotalNum() {
        return totalNum;
    }


}
