/*
 * Mirrors MessageFavoriteAddEvent as a separate type, holding one final MessageEntity set at
 * construction.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.MessageEntity;

public class MessageFavoriteDeleteEvent {

    public final MessageEntity message;

    public MessageFavoriteDeleteEvent(MessageEntity  message) {
        this.message = message;
    }

}
