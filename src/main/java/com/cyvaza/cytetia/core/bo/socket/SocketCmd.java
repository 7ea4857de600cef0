/*
 * Wraps a socket message by pairing a command string with a SocketCmdData payload and a key
 * string.
 */
package com.cyvaza.cytetia.core.bo.socket;

public class SocketCmd {
    private String CMD;
    private SocketCmdData DATA;
    private String KEY;

    /**
     * This is the only constructor, and it sets just CMD, so DATA and KEY stay null until their
     * setters run.
     */
    public SocketCmd(String CMD) {
        this.CMD = CMD;   
    }
    
    public String getCMD() {
        return CMD;
    }

    public SocketCmdData getDATA() {
        return DATA;
    }

    public String getKEY() {
        return KEY;
    }

    public void setCMD(String CMD) {
        this.CMD = CMD;
    }

    public void setDATA(SocketCmdData DATA) {
        this.DATA = DATA;
    }

    public void setKEY(String KEY) {
        this.KEY = KEY;
    }
}
