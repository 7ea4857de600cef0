/*
 * Mutable serializable result of one punch: the coins and tickets granted, the consecutive-day
 * count and a text.
 */
package com.cyvaza.cytetia.core.bo.punchcard;

import java.io.Serializable;

/**
 * Result of one punch: the coins (money) and tickets (piece) given, and lastNum consecutive days.
 */
public class PunchCardAddEntity implements Serializable {
    private int money;
    private int piece;
    private int lastNum;
    /**
     * Stored as given; the three counts are plain ints that stay 0 until they are set.
     */
    private String text;

    public int getLastNum() {
        return lastNum;
    }

    public int getMoney() {
        return money;
    }

    public int getPiece() {
        return piece;
    }

    public String getText() {
        return text;
    }

    public void setLastNum(int lastNum) {
        this.lastNum = lastNum;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setPiece(int piece) {
        this.piece = piece;
    }

    public void setText(String text) {
        this.text = text;
    }
}
