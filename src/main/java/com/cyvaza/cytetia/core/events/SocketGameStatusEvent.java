/*
 * Bundles four int values (game status, countdown, player id and game id), fixed at construction
 * and exposed through getters only.
 */
package com.cyvaza.cytetia.core.events;

/**
 * 游戏状态变更事件
 */
public class SocketGameStatusEvent {
    private int gameStatus;
    private int countDown;
    private int playerId;
    private int gameId;

    /**
     * All four parameters are int, so passing them in the wrong order still compiles; keep the
     * order gameStatus, countDown, playerId, gameId.
     */
    public SocketGameStatusEvent(int gameStatus, int countDown, int playerId, int gameId) {
        this.gameStatus = gameStatus;
        this.countDown = countDown;
        this.playerId = playerId;
        this.gameId = gameId;
    }

    public int getCountDown() {
        return countDown;
    }

    public int getGameId() {
        return gameId;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    public int getPlayerId() {
        return playerId;
    }
}
