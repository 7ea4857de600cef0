/*
 * Mutable wrapper around a single text string.
 */
package com.cyvaza.cytetia.core.bo;

public class TextEntity {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
