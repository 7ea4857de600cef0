/*
 * Mutable payload for a command sent over the game socket. It carries the ids uId, dmId, gameId,
 * tkrId, racId, rasId and ratId, an operation with a press or release action, and a text content.
 */
package com.cyvaza.cytetia.core.bo.socket;

import com.cyvaza.cytetia.core.bo.game.GameOperation;

/**
 * Payload of a client command (SocketCmd.DATA). Fields a command does not need stay 0 or null.
 * action: 1 press, 2 release.
 */
public class SocketCmdData {
    /**
     * Most fields have only setters, so the object is filled in order to be sent; of all the
     * fields, only dmId, racId and rasId can also be read back.
     */
    private int uId;
    private int dmId;
    private int gameId;
    private int tkrId;
    private int racId;
    private int rasId;
    private int ratId;
    /**
     * Gson writes this enum by its name, for example "CATCH"; left null, it is omitted under
     * Gson's default settings.
     */
    private GameOperation operation;
    private int action;
    private String content;

    public int getDmId() {
        return dmId;
    }

    public int getRacId() {
        return racId;
    }

    public int getRasId() {
        return rasId;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDmId(int dmId) {
        this.dmId = dmId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setOperation(GameOperation operation) {
        this.operation = operation;
    }

    public void setRacId(int racId) {
        this.racId = racId;
    }

    public void setRasId(int rasId) {
        this.rasId = rasId;
    }

    public void setTkrId(int tkrId) {
        this.tkrId = tkrId;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }
}
