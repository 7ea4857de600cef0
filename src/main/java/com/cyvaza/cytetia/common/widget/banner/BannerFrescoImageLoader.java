/*
 * Adapts the banner library's ImageLoader to CustomImageView. The banner gets each page view from
 * createImageView. displayImage then casts the view back and the path to BannerEntity, and passes
 * the entity's image URL to the view.
 */
package com.cyvaza.cytetia.common.widget.banner;

import android.content.Context;
import android.widget.ImageView;

import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.home.BannerEntity;
import com.youth.banner.loader.ImageLoader;

import unnamed.Logger;

public class BannerFrescoImageLoader extends ImageLoader {

    @Override
    public ImageView createImageView (Context context) {
        return new CustomImageView(context);
    }

    @Override
    public void displayImage (Context context, Object path, ImageView imageView) {
        CustomImageView civ = (CustomImageView)imageView;
        BannerEntity bannerEntity = (BannerEntity) path;
        Logger.log("image url: " + bannerEntity.getImageUrl());
        civ.setDollCaughtImageUrl(bannerEntity.getImageUrl());
    }

}
