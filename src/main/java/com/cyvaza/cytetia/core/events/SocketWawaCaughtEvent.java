/*
 * Carries a caught state code, one of CAUGHT_STATE_WAITING 1, CAUGHT_STATE_CAUGHT 2 or
 * CAUGHT_STATE_NOT_CAUGHT 3, together with an optional user and game id.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.socket.SocketGameUserEntity;

/**
 * socket 娃娃抓获通知事件
 */

public class SocketWawaCaughtEvent {
    public static final int CAUGHT_STATE_WAITING = 1;
    public static final int CAUGHT_STATE_CAUGHT = 2;
    public static final int CAUGHT_STATE_NOT_CAUGHT = 3;

    private int caughtState;
    private SocketGameUserEntity user;
    private int gameId;

    /**
     * Only caughtState is set here, and it is not checked against the constants. user stays null
     * and gameId stays 0 until setUser and setGameId are called.
     */
    public SocketWawaCaughtEvent(int caughtState) {
        this.caughtState = caughtState;
    }

    public int getCaughtState() {
        return caughtState;
    }

    public int getGameId() {
        return gameId;
    }

    public SocketGameUserEntity getUser() {
        return user;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setUser(SocketGameUserEntity user) {
        this.user = user;
    }
}
