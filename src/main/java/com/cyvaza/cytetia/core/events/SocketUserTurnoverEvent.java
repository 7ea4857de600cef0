/*
 * Carries a SocketGameUserEntity with an isEnter flag for entering versus leaving, plus optional
 * text content.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.socket.SocketGameUserEntity;

/**
 * socket 用户进入退出事件
 */

public class SocketUserTurnoverEvent {
    private boolean isEnter;
    private SocketGameUserEntity user;
    private String content;

    /**
     * content is not set here and stays null until setContent is called, so getContent can return
     * null.
     */
    public SocketUserTurnoverEvent(boolean isEnter, SocketGameUserEntity user) {
        this.user = user;
        this.isEnter = isEnter;
    }

    public String getContent() {
        return content;
    }

    public SocketGameUserEntity getUser() {
        return user;
    }

    public boolean isEnter() {
        return isEnter;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
