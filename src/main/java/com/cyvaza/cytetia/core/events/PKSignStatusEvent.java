/*
 * Wraps one SocketPKGameSignStatusEntity that the constructor assigns and getEntity exposes; no
 * setter replaces it.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.socket.SocketPKGameSignStatusEntity;

/**
 * 更新自己状态事件
 */

public class PKSignStatusEvent {
    private SocketPKGameSignStatusEntity entity;

    public PKSignStatusEvent(SocketPKGameSignStatusEntity entity) {
        this.entity = entity;
    }

    public SocketPKGameSignStatusEntity getEntity() {
        return entity;
    }
}
