/*
 * Carries one MessageEntity in a public final field that only the constructor assigns.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.MessageEntity;

public class ReportMessageSuccessEvent {

    public final MessageEntity message;

    public ReportMessageSuccessEvent(MessageEntity  message) {
        this.message = message;
    }

}
