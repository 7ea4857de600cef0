/*
 * Read-only serializable game ticket: an id, a code, a name, an image, a real money value, a
 * validity window in seconds and a usage status.
 */
package com.cyvaza.cytetia.core.bo.game;

import java.io.Serializable;

/**
 * Times are epoch seconds; a start or stop time of 0 or less leaves that end open. status 1 = used.
 */
public class GameTicketEntity implements Serializable {
    private int tkrId;
    private String tkrCode;
    private String name;
    private String image;
    private int moneyReal;
    /**
     * Compare startTime and stopTime with the current time in seconds. For example, a startTime of
     * 0 with a positive stopTime means there is no start limit, only an end.
     */
    private int startTime;
    private int stopTime;
    private int status;

    public String getImage() {
        return image;
    }

    public int getMoneyReal() {
        return moneyReal;
    }

    public String getName() {
        return name;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getStopTime() {
        return stopTime;
    }

    public String getTkrCode() {
        return tkrCode;
    }

    public int getTkrId() {
        return tkrId;
    }
}
