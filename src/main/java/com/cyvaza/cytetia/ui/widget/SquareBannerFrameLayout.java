/*
 * Makes the banner frame square by returning the offered width as its height.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class SquareBannerFrameLayout extends BannerFrameLayout {
    public SquareBannerFrameLayout(@NonNull Context context) {
        super(context);
    }

    public SquareBannerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int calculateHeight(int widthMeasureSpec) {
        // A width spec of 720 gives a height of 720; the spec's mode is ignored.
        return MeasureSpec.getSize(widthMeasureSpec);
    }
}
