/*
 * Carries the result of an exchange as a WawaEntity, an optional PkBabyEntity and the int
 * exChangeTime, and setters can change all three. The constructors set only the WawaEntity and, in
 * one case, exChangeTime. pkBabyEntity therefore stays null unless setPkBabyEntify is called.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.pk.PkBabyEntity;

/**
 * 娃娃兑换成功时发送的事件
 */
public class ExchangeBillSuccessEvent {

    private WawaEntity wawaEntity;

    private PkBabyEntity pkBabyEntity;

    private int exChangeTime;//批量

    /**
     * Leaves every field at its default: both entities are null and exChangeTime is 0.
     */
    public ExchangeBillSuccessEvent() {

    }

    /**
     * exChangeTime is not set here and stays 0.
     */
    public ExchangeBillSuccessEvent(WawaEntity wawaEntity) {
        this.wawaEntity = wawaEntity;


    }

    public ExchangeBillSuccessEvent(WawaEntity wawaEntity, int exChangeTime) {
        this.wawaEntity = wawaEntity;
        this.exChangeTime = exChangeTime;
    }

    public int getExChangeTime() {
        return exChangeTime;
    }

    public PkBabyEntity getPkBabyEntity() {
        return pkBabyEntity;
    }

    public WawaEntity getWawaEntity() {
        return wawaEntity;
    }

    public void setExChangeTime(int exChangeTime) {
        this.exChangeTime = exChangeTime;
    }

    public void setPkBabyEntify(PkBabyEntity pkBabyEntity) {
        this.pkBabyEntity = pkBabyEntity;
    }

    public void setWawaEntity(WawaEntity wawaEntity) {
        this.wawaEntity = wawaEntity;
    }
}
