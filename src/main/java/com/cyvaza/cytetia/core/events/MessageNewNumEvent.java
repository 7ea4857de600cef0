/*
 * Carries one int count, newNum, in a public final field.
 */
package com.cyvaza.cytetia.core.events;

public class MessageNewNumEvent {
    public final int newNum;

    public MessageNewNumEvent(int newNum) {
        this.newNum = newNum;
    }
}
