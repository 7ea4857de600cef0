/*
 * Fresco drawee view with helpers that load an image from a URI with a placeholder, scale type,
 * corner radius and optional border. Each public setter fills in defaults and ends in
 * loadImageWithBorder, which edits the view's drawee hierarchy in place and then sets a new
 * controller from ImageLoader. The avatar and rounded variants derive the radius from half of the
 * smaller side, and a null or empty URI loads the placeholder resource itself.
 */
package com.cyvaza.cytetia.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.cytetia.R;

import unnamed.ImageLoader;
import unnamed.Logger;

/**
 * Custom image view with border support.
 */
@SuppressLint("AppCompatCustomView")
public class CustomImageView extends SimpleDraweeView {
    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private static String buildResourceUri(int resourceId) {
        return "res://app.example/" + resourceId;
    }

    public void setImageUrl(String photoUri) {
        setImageUrlWithRadius(photoUri, 0);
    }

    /**
     * A radius of 0 gives square corners.
     */
    public void setImageUrlWithRadius(String photoUri, int radius) {
        loadImage(photoUri, ScalingUtils.ScaleType.CENTER_CROP,
                R.drawable.defalt_loading, ScalingUtils.ScaleType.CENTER_CROP, radius);
    }


    public void setRoundedImageUrl(String photoUri, int borderColor, int borderSize) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Layout params win over the measured size. MATCH_PARENT and WRAP_CONTENT are negative, so
        // with either one the radius becomes 0 after the clamp below.
        int width = layoutParams == null ? getWidth() : layoutParams.width;
        int height = layoutParams == null ? getHeight() : layoutParams.height;

        Logger.debug("width=%d, height=%d", width, height);

        // Half the smaller side: a 120x80 view gives a radius of 40, which makes the short sides
        // fully round.
        int minRadius = Math.max(0, Math.min(width, height) / 2);

        loadImageWithBorder(photoUri, ScalingUtils.ScaleType.CENTER_CROP,
                R.drawable.ic_default_avatar, ScalingUtils.ScaleType.CENTER_CROP, minRadius, borderColor, borderSize);
    }

    public void loadImage(String photoUri, ScalingUtils.ScaleType actualScaleType,
                          int placeholderDrawable, ScalingUtils.ScaleType placeholderDrawableScaleType, float radius) {
        // No border: color 0 and size 0.
        loadImageWithBorder(photoUri, actualScaleType, placeholderDrawable, placeholderDrawableScaleType, radius, 0, 0);
    }


    public void loadImageWithBorder(String photoUri, ScalingUtils.ScaleType actualScaleType,
                                    int placeholderDrawable,
                                    ScalingUtils.ScaleType placeholderDrawableScaleType, float radius,
                                    int borderColor, int borderSize) {
        // Makes the view visible first, so a previously hidden view shows the placeholder while
        // loading.
        setVisibility(VISIBLE);
        GenericDraweeHierarchy hierarchy = this.getHierarchy();
        // A fresh hierarchy is built only when none exists. Otherwise the existing one is edited,
        // so settings from earlier loads remain unless they are overwritten below.
        if (hierarchy == null) {
            hierarchy = new GenericDraweeHierarchyBuilder(getResources()).build();
            setHierarchy(hierarchy);
        }
        hierarchy.setActualImageScaleType(actualScaleType);
        // Placeholder and failure images are set only for positive resource ids. Passing 0 leaves
        // the earlier ones in place.
        if (placeholderDrawable > 0) {
            hierarchy.setPlaceholderImage(placeholderDrawable, placeholderDrawableScaleType);
            hierarchy.setFailureImage(placeholderDrawable, placeholderDrawableScaleType);
        }

        // Existing rounding params are reused, and the border and radius are set on every call.
        RoundingParams roundingParams = hierarchy.getRoundingParams();
        if(roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setBorder(borderColor, borderSize);
        roundingParams.setCornersRadius(radius);
        hierarchy.setRoundingParams(roundingParams);

        // A null or empty photoUri loads the placeholder resource instead.
        setController(ImageLoader.getInstance().load(
                (TextUtils.isEmpty(photoUri) ? buildResourceUri(placeholderDrawable) : photoUri)).build());
    }

    /**
     * Same radius rule as setRoundedImageUrl, but without a border.
     */
    public void setAvatarUrl(String photoUri) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int width = layoutParams == null ? getWidth() : layoutParams.width;
        int height = layoutParams == null ? getHeight() : layoutParams.height;

        Logger.debug("width=%d, height=%d", width, height);

        int minRadius = Math.max(0, Math.min(width, height) / 2);

        loadImage(photoUri, ScalingUtils.ScaleType.CENTER_CROP,
                  R.drawable.ic_default_avatar, ScalingUtils.ScaleType.CENTER_CROP, minRadius);
    }

    public void setDollCaughtImageUrl(String photoUri) {
        // FIT_CENTER keeps the whole empty-state drawable visible, while a loaded image is still
        // cropped to fill.
        loadImage(photoUri, ScalingUtils.ScaleType.CENTER_CROP,
                R.drawable.ic_doll_catched_empty, ScalingUtils.ScaleType.FIT_CENTER, 0);
    }
}
