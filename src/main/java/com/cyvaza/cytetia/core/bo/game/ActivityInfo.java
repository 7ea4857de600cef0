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

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
