/*
 * Carries a single doll id, set by the constructor and read through getDollId.
 */
package com.cyvaza.cytetia.core.events;

public class RefreshDollRecentListEvent {
    private int dollId;

    public RefreshDollRecentListEvent(int dollId) {
        this.dollId = dollId;
    }

    public int getDollId() {
        return dollId;
    }
}
