/*
 * Holds the refused command's name, the error code and the server message, all fixed at
 * construction; the named constants let receivers compare getCode() against known codes, and only
 * code and msg are readable.
 */
package com.cyvaza.cytetia.core.events;

/**
 * The game socket refused a command (ERROR frame), e.g. START_GAME with too few coins.
 */
public class SocketErrorEvent {
    public static final int CODE_MONEY_NOT_ENOUGH = 300107;
    public static final int CODE_MACHINE_BUSY = 300201;
    public static final int CODE_TICKET_INVALID = 300202;

    private String cmd;
    private int code;
    private String msg;

    public SocketErrorEvent(String cmd, int code, String msg) {
        this.cmd = cmd;
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
