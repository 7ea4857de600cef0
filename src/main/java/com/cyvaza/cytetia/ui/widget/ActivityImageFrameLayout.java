/*
 * Frame layout whose height follows its measured width times a stored height-to-width ratio, which
 * starts at 0.5 and can be reset from an image's pixel size; the ratio is kept between 0.5 and 2,
 * so the frame is never shorter than half nor taller than twice its width.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ActivityImageFrameLayout extends FrameLayout {

    private float aspectRatio;

    public ActivityImageFrameLayout(@NonNull Context context) {
        super(context);
        aspectRatio = 0.5F;
    }

    public ActivityImageFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        aspectRatio = 0.5F;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height comes from the width alone, whatever height the parent offered: a 400 px width at
        // ratio 0.75 gives 300 px.
        int height = (int) (aspectRatio * width);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setImageWidthAndHeight(int width, int height) {
        if (width > 0 && height > 0) {
            // Non-positive sizes leave the ratio unchanged. For example, 1000x3000 gives 3.0,
            // which is cut to 2, and 1000x200 gives 0.2, which is raised to 0.5.
            aspectRatio = height * 1.0F / width;
            if (aspectRatio < 0.5F) {
                aspectRatio = 0.5F;
            } else if (aspectRatio > 2) {
                aspectRatio = 2;
            }
        }
    }
}
