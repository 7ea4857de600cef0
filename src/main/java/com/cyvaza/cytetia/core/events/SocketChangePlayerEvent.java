/*
 * Carries an isOnGame flag fixed at construction, plus a SocketGameUserEntity player that is set
 * separately.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.socket.SocketGameUserEntity;

/**
 * 切换 socket 加入房间事件
 */

public class SocketChangePlayerEvent {
    private boolean isOnGame;
    private SocketGameUserEntity player;

    /**
     * player is not set here and stays null until setPlayer is called, so receivers may see a null
     * player.
     */
    public SocketChangePlayerEvent(boolean isOnGame) {
        this.isOnGame = isOnGame;
    }

    public SocketGameUserEntity getPlayer() {
        return player;
    }

    public boolean isOnGame() {
        return isOnGame;
    }

    public void setPlayer(SocketGameUserEntity player) {
        this.player = player;
    }
}
