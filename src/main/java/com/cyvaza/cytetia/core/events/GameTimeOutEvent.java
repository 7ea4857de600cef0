/*
 * Carries one int, ratId, fixed by the constructor; the class has no setter.
 */
package com.cyvaza.cytetia.core.events;

/**
 * 游戏超时事件
 */

public class GameTimeOutEvent {
    private int ratId;

    public GameTimeOutEvent(int ratId) {
        this.ratId = ratId;
    }

    public int getRatId() {
        return ratId;
    }
}
