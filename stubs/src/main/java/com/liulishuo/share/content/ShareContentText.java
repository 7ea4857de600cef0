/*
 * Stand-in for ShareLoginLib's com.liulishuo.share.content.ShareContentText: a text share.
 */
package com.liulishuo.share.content;

public class ShareContentText extends ShareContent {

    private final String summary;

    public ShareContentText(String summary) {
        this.summary = summary;
    }

    @Override
    public int getType() {
        return TYPE_TEXT;
    }

    @Override
    public String getSummary() {
        return summary;
    }
}
