/*
 * Carries one boolean, isHall, that the constructor sets and setHall can change later.
 */
package com.cyvaza.cytetia.core.events;

/**
 * hall socket 连接验证异常事件
 */

public class SocketAuthErrorEvent {
    private boolean isHall;

    public SocketAuthErrorEvent(boolean isHall) {
        this.isHall = isHall;
    }

    public boolean isHall() {
        return isHall;
    }

    public void setHall(boolean hall) {
        isHall = hall;
    }
}
