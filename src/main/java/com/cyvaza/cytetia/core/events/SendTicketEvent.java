package com.cyvaza.cytetia.core.events;

/**
 * Posted after a ticket was given to another user. result 0 means success; any other value is the
 * server's error code.
 */
public class SendTicketEvent {
    private int result;

    public SendTicketEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
