/*
 * Immutable holder of two ints, set once in the constructor and read through getters; nothing here
 * checks or interprets the values.
 */
package com.cyvaza.cytetia.core.events;

/**
 * Posted after a ticket was given to another user (uid). result 0 means success; any other value is
 * the server's error code.
 */
public class SendTicketEvent {
    private int result;
    private int uid;

    public SendTicketEvent(int result, int uid) {
        this.result = result;
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }

    public int getResult() {
        return result;
    }
}
