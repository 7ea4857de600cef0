/*
 * Wraps one WawaEntity in a package-private field that the constructor sets and getWawaEntity
 * returns.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.WawaEntity;

/**
 * 用于更新娃娃机状态
 */
public class UpdateMachineStatusEvent {

    WawaEntity wawaEntity;

    public UpdateMachineStatusEvent(WawaEntity wawaEntity) {
        this.wawaEntity = wawaEntity;
    }

    public WawaEntity getWawaEntity() {
        return wawaEntity;
    }
}
