/*
 * Serializable message record: text, a URL, a read flag, two times, two int ids and the sender's
 * MessageUserInfo. All are plain fields with getters and setters and no checks.
 */
package com.cyvaza.cytetia.core.bo.message;

import java.io.Serializable;

public class UserMessageEntity implements Serializable {
    private int firstTime;

    /**
     * An int, not a boolean, so callers compare it against numbers; no range is enforced here.
     */
    private int isread;

    private int ouId;

    /**
     * Stored independently of isread; setting one does not update the other.
     */
    private int readTime;

    /**
     * Null until setSendUserInfo is called. MessageUserInfo must be serializable for an instance
     * holding one to be written.
     */
    private MessageUserInfo sendUserInfo;

    private String text;

    private int umrId;

    private String url;

    public int getFirstTime() {
        return firstTime;
    }

    public int getIsread() {
        return isread;
    }

    public int getOuId() {
        return ouId;
    }

    public int getReadTime() {
        return readTime;
    }

    public MessageUserInfo getSendUserInfo() {
        return sendUserInfo;
    }

    public String getText() {
        return text;
    }

    public int getUmrId() {
        return umrId;
    }

    public String getUrl() {
        return url;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public void setOuId(int ouId) {
        this.ouId = ouId;
    }

    public void setReadTime(int readTime) {
        this.readTime = readTime;
    }

    public void setSendUserInfo(MessageUserInfo sendUserInfo) {
        this.sendUserInfo = sendUserInfo;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUmrId(int umrId) {
        this.umrId = umrId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
