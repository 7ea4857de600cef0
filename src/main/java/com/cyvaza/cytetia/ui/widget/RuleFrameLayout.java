/*
 * Keeps a frame layout's height at two fifths of the width it is offered.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RuleFrameLayout extends FrameLayout {


    public RuleFrameLayout(@NonNull Context context) {
        super(context);
    }

    public RuleFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Integer math: width 1080 gives 1080 * 2 / 5 = 432. The height spec is forced exact, so
        // children are measured against that height whatever the parent offered.
        int h = w * 2 / 5;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        setMeasuredDimension(w, h);
    }
}
