/*
 * Carries one int socket state code fixed by the constructor; this class gives no meanings to its
 * values.
 */
package com.cyvaza.cytetia.core.events;

/**
 * socket 连接状态改变事件
 */

public class SocketConnectEvent {
    private int socketState;

    public SocketConnectEvent(int socketState) {
        this.socketState = socketState;
    }

    public int getSocketState() {
        return socketState;
    }
}
