/*
 * Read-only activity card: a name, a description, an image with its width and height, and a url.
 * The width and height arrive with the data, so the image's proportions are known before it loads.
 */
package com.cyvaza.cytetia.core.bo.game;

import java.io.Serializable;

public class ActivityInfo implements Serializable {
    private int width;
    private int height;
    private String image;
    private String name;
    private String desc;
    private String url;

    public String getDesc() {
        return desc;
    }

    public int getHeight() {
        return height;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }
}
