/*
 * Frame layout that fixes its height at 60/144 of its offered width and reports that size no
 * matter how its children measure.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShareUserImageLayout extends FrameLayout {

    public ShareUserImageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Multiplying before dividing keeps precision: width 1080 gives 64800 / 144 = 450.
        int height = 60 * width / 144;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // Overrides whatever FrameLayout computed, so the reported width is the spec size even
        // when the width mode is AT_MOST.
        setMeasuredDimension(width, height);
    }

}
