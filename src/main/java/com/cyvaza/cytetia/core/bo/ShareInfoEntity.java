/*
 * Read-only share payload: a title, text, link and image for the share, plus an expiry. For invite
 * shares it also carries a DataBean with the card's title, invite code, background image and lines
 * of text.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;
import java.util.List;

/**
 * Share content for one target. expireTime is in epoch seconds; 0 means it never expires. data is
 * only set for invite shares and holds what the share card shows.
 */
public class ShareInfoEntity implements Serializable {
    private String title;
    private String text;
    private String url;
    private String image;
    /**
     * Compare this with the current time in seconds (System.currentTimeMillis() / 1000), not
     * milliseconds, and test for 0 first, because 0 means no expiry.
     */
    private long expireTime;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Also Serializable, because Java serialization of a ShareInfoEntity whose data is set would
     * otherwise fail with NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String title;
        private String inviteCode;
        private String bgImageUrl;
        private List<String> textList;

        public String getBgImageUrl() {
            return bgImageUrl;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public List<String> getTextList() {
            return textList;
        }

        public String getTitle() {
            return title;
        }
    }
}
