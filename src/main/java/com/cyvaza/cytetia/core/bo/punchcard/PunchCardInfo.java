/*
 * Holds four int values for the punch card feature, each with a plain getter and setter that
 * perform no checks. The class implements Serializable, and fields never set read as 0.
 */
package com.cyvaza.cytetia.core.bo.punchcard;

import java.io.Serializable;

public class PunchCardInfo implements Serializable{
    private int            lastNum;
    private int            lastTime;
    /**
     * money and piece accept any int, including negative values, because the setters do not check
     * bounds.
     */
    private int            money;
    private int            piece;

    public int getLastNum() {
        return lastNum;
    }

    public int getLastTime() {
        return lastTime;
    }

    public int getMoney() {
        return money;
    }

    public int getPiece() {
        return piece;
    }

    public void setLastNum(int lastNum) {
        this.lastNum = lastNum;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setPiece(int piece) {
        this.piece = piece;
    }
}
