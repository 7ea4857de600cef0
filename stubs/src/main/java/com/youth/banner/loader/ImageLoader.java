/*
 * Stand-in for com.youth.banner.loader.ImageLoader of the youth Banner library 1.4 (not on Maven
 * Central): the ImageView-based page loader that apps subclass.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
