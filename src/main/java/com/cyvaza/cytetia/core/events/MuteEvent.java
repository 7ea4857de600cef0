/*
 * Carries a single mute flag, set at construction and read through isMute.
 */
package com.cyvaza.cytetia.core.events;

/**
 * 静音事件
 */

public class MuteEvent {
    private boolean isMute;

    public MuteEvent(boolean isMute) {
        this.isMute = isMute;
    }

    public boolean isMute() {
        return isMute;
    }
}
