/*
 * Serializable group of CatchDollInfo entries with an int dcrId and an int time. MessageSyncData
 * holds one of these as dcrIdLast.
 */
package com.cyvaza.cytetia.core.bo.message;

import java.io.Serializable;
import java.util.List;

public class MessageCatchDoll implements Serializable {

    private int dcrId;

    /**
     * Returned as is by getList, so edits a caller makes show here. Null until setList is called.
     */
    private List<CatchDollInfo> list;

    private int time;

    public int getDcrId() {
        return dcrId;
    }

    public List<CatchDollInfo> getList() {
        return list;
    }

    public int getTime() {
        return time;
    }

    public void setDcrId(int dcrId) {
        this.dcrId = dcrId;
    }

    public void setList(List<CatchDollInfo> list) {
        this.list = list;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
