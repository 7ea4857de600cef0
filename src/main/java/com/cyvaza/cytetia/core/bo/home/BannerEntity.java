/*
 * Mutable serializable banner: an image to show and the url it links to. BannerList holds a page
 * of them.
 */
package com.cyvaza.cytetia.core.bo.home;

import java.io.Serializable;

public class BannerEntity implements Serializable {
    private String imageUrl;
    private String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
