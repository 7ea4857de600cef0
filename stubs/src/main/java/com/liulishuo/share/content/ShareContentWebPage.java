/*
 * Stand-in for ShareLoginLib's com.liulishuo.share.content.ShareContentWebPage: a web page card
 * (title, summary, url, thumbnail, large image).
 */
package com.liulishuo.share.content;

import android.graphics.Bitmap;

public class ShareContentWebPage extends ShareContentPic {

    private final String title;
    private final String summary;
    private final String url;

    public ShareContentWebPage(String title, String summary, String url, Bitmap thumbBmp, Bitmap largeBmp) {
        super(thumbBmp, largeBmp);
        this.title = title;
        this.summary = summary;
        this.url = url;
    }

    @Override
    public int getType() {
        return TYPE_WEBPAGE;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public String getURL() {
        return url;
    }
}
