/*
 * Read-only serializable tip with a title, a text and a url; it has no setters and no constructor.
 */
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

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
