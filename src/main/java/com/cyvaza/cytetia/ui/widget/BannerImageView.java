/*
 * Image view whose height is always forced to two fifths of the width it is offered, giving a
 * fixed wide banner shape.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.cyvaza.cytetia.common.widget.CustomImageView;

public class BannerImageView extends CustomImageView {

    public BannerImageView(Context context) {
        super(context);
    }

    public BannerImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is EXACTLY width*2/5 with integer division: width 1000 gives 400, and
        // width 1001 gives 2002/5, truncated to 400.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 2 / 5, MeasureSpec.EXACTLY));
    }

}
