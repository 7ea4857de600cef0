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

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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

        public void setBgImageUrl(String bgImageUrl) {
            this.bgImageUrl = bgImageUrl;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public void setTextList(List<String> textList) {
            this.textList = textList;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
