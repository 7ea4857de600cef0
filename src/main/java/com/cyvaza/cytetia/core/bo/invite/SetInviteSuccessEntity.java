/*
 * Holds an int isFull flag and a text string, the same pair InviteRecordEntity carries, with plain
 * accessors.
 */
package com.cyvaza.cytetia.core.bo.invite;

public class SetInviteSuccessEntity {

    private int isFull;

    private String text;

    public int getIsFull() {
        return isFull;
    }

    public String getText() {
        return text;
    }

    public void setIsFull(int isFull) {
        this.isFull = isFull;
    }

    public void setText(String text) {
        this.text = text;
    }
}
