/*
 * Stand-in for ShareLoginLib's com.liulishuo.share.content.ShareContentPic: a picture share with
 * a thumbnail and the full image.
 */
package com.liulishuo.share.content;

import android.graphics.Bitmap;

public class ShareContentPic extends ShareContent {

    private final Bitmap thumbBmp;
    private final Bitmap largeBmp;

    public ShareContentPic(Bitmap thumbBmp, Bitmap largeBmp) {
        this.thumbBmp = thumbBmp;
        this.largeBmp = largeBmp;
    }

    @Override
    public int getType() {
        return TYPE_PIC;
    }

    @Override
    public Bitmap getThumbBmp() {
        return thumbBmp;
    }

    @Override
    public Bitmap getLargeBmp() {
        return largeBmp;
    }
}
