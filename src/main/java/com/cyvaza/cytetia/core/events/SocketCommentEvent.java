/*
 * Immutable pair of the sending room user and the comment text; BaseGameActivity reads it on the
 * main thread and shows an empty name when the user is null.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.socket.SocketGameUserEntity;

/**
 * A comment someone in the room sent (game socket COMMENT).
 */
public class SocketCommentEvent {
    private SocketGameUserEntity user;
    private String content;

    public SocketCommentEvent(SocketGameUserEntity user, String content) {
        this.user = user;
        this.content = content;
    }

    public SocketGameUserEntity getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }
}
