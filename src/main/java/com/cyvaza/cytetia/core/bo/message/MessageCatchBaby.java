/*
 * Serializable group of CatchBabyInfo entries with an int rasId and an int time. MessageSyncData
 * holds one of these as rasIdLast.
 */
package com.cyvaza.cytetia.core.bo.message;

import java.io.Serializable;
import java.util.List;

public class MessageCatchBaby implements Serializable {
    /**
     * getList returns this same list rather than a copy, so changes a caller makes to it show
     * here. Null until setList is called.
     */
    private List<CatchBabyInfo> list;

    private int rasId;

    private int time;

    public List<CatchBabyInfo> getList() {
        return list;
    }

    public int getRasId() {
        return rasId;
    }

    public int getTime() {
        return time;
    }

    public void setList(List<CatchBabyInfo> list) {
        this.list = list;
    }

    public void setRasId(int rasId) {
        this.rasId = rasId;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
