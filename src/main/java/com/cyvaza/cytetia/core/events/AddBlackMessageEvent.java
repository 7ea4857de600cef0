/*
 * Carries one MessageEntity in a public final field that only the constructor assigns.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.MessageEntity;

public class AddBlackMessageEvent {

    public final MessageEntity message;

    public AddBlackMessageEvent(MessageEntity message) {
        this.message = message;
    }

}
