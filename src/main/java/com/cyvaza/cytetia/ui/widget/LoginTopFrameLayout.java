/*
 * Frame layout whose height is always two fifths of its measured width, whatever height its parent
 * offers.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LoginTopFrameLayout extends FrameLayout {


    public LoginTopFrameLayout(@NonNull Context context) {
        super(context);
    }

    public LoginTopFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer arithmetic: a 1080 px width gives 2160 / 5 = 432 px. Multiplying first loses
        // less to truncation.
        int h = width * 2 / 5;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }
}
