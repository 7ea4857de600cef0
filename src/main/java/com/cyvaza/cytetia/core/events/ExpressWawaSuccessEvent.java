/*
 * Has the same fields and accessors as ExpressPkWawaSuccessEvent but is a separate type. The
 * WawaEntity, withTime, dcrIdList and rasIdList start as null or 0 and are filled only by setters.
 * The lists are kept by reference, not copied, so changes made to them elsewhere are visible here.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.WawaEntity;

import java.util.List;

/**
 * 清空娃娃后 修改本地缓存给个事件 用于给Fragment修改状态
 */

public class ExpressWawaSuccessEvent {

    private WawaEntity wawaEntity;

    private int withTime;

    private List<Integer> dcrIdList;

    private List<Integer> rasIdList;

    public List<Integer> getDcrIdList() {
        return dcrIdList;
    }

    public List<Integer> getRasIdList() {
        return rasIdList;
    }

    public WawaEntity getWawaEntity() {
        return wawaEntity;
    }

    public int getWithTime() {
        return withTime;
    }

    public void setDcrIdList(List<Integer> dcrIdList) {
        this.dcrIdList = dcrIdList;
    }

    public void setRasIdList(List<Integer> rasIdList) {
        this.rasIdList = rasIdList;
    }

    public void setWawaEntity(WawaEntity wawaEntity) {
        this.wawaEntity = wawaEntity;
    }

    public void setWithTime(int withTime) {
        this.withTime = withTime;
    }
}
