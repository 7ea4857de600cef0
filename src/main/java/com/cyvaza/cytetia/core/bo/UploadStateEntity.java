/*
 * Mutable holder of a single url string.
 */
package com.cyvaza.cytetia.core.bo;

public class UploadStateEntity {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
