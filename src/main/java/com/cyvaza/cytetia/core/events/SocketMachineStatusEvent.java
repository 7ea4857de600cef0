/*
 * Carries one int machine status code fixed by the constructor; this class gives no meanings to
 * its values.
 */
package com.cyvaza.cytetia.core.events;

/**
 * 娃娃机状态改变事件
 */

public class SocketMachineStatusEvent {
    private int machineStatus;

    public SocketMachineStatusEvent(int machineStatus) {
        this.machineStatus = machineStatus;
    }

    public int getMachineStatus() {
        return machineStatus;
    }
}
