/*
 * Stand-in for ShareLoginLib's com.liulishuo.share.content.ShareContent (the library is not on
 * Maven Central). Base of the share payloads handed to ShareLoginSDK.share.
 */
package com.liulishuo.share.content;

import android.graphics.Bitmap;

public abstract class ShareContent {

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_PIC = 2;
    public static final int TYPE_WEBPAGE = 3;

    public abstract int getType();

    public String getTitle() {
        return null;
    }

    public String getSummary() {
        return null;
    }

    public String getURL() {
        return null;
    }

    public Bitmap getThumbBmp() {
        return null;
    }

    public Bitmap getLargeBmp() {
        return null;
    }
}
