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

    public void setImage(String image) {
        this.image = image;
    }

    public void setMoneyReal(int moneyReal) {
        this.moneyReal = moneyReal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStopTime(int stopTime) {
        this.stopTime = stopTime;
    }

    public void setTkrCode(String tkrCode) {
        this.tkrCode = tkrCode;
    }

    public void setTkrId(int tkrId) {
        this.tkrId = tkrId;
    }
}
