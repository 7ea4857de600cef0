/*
 * Mutable serializable holder of one unread count, which stays 0 until it is set.
 */
package com.cyvaza.cytetia.core.bo.message;

import java.io.Serializable;

public class MessageUnreadNum implements Serializable {
    private int unReadNum;

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }
}
