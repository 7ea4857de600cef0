/*
 * Carries one unread count in a public final int field.
 */
package com.cyvaza.cytetia.core.events;

/**
 * 未读消息计数更新
 */
public class UpdateUnreadCountEvent {
    public final int count;

    public UpdateUnreadCountEvent(int count) {
        this.count = count;
    }
}
