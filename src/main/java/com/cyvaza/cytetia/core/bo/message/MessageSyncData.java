/*
 * Serializable snapshot tying together a MessageCatchDoll, a MessageUnreadNum and a
 * MessageCatchBaby. Each is reached through its own getter and setter.
 */
package com.cyvaza.cytetia.core.bo.message;

import java.io.Serializable;

public class MessageSyncData implements Serializable {

    /**
     * Despite the id-style name, this holds a whole MessageCatchDoll object, not an int.
     */
    private MessageCatchDoll dcrIdLast;

    private MessageUnreadNum msgNum;

    /**
     * Likewise holds a MessageCatchBaby object rather than an id.
     */
    private MessageCatchBaby rasIdLast;

    public MessageCatchDoll getDcrIdLast() {
        return dcrIdLast;
    }

    public MessageUnreadNum getMsgNum() {
        return msgNum;
    }

    public MessageCatchBaby getRasIdLast() {
        return rasIdLast;
    }


    public void setDcrIdLast(MessageCatchDoll dcrIdLast) {
        this.dcrIdLast = dcrIdLast;
    }

    public void setMsgNum(MessageUnreadNum msgNum) {
        this.msgNum = msgNum;
    }

    public void setRasIdLast(MessageCatchBaby rasIdLast) {
        this.rasIdLast = rasIdLast;
    }
}
