package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class TipsEntity implements Serializable {
    private int tipsId;
    private String title;
    private String text;
    private String url;

    public String getText() {
        return text;
    }

    public int getTipsId() {
        return tipsId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTipsId(int tipsId) {
        this.tipsId = tipsId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
