/*
 * Image view that always measures itself square, with height set equal to the width it is offered.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.cyvaza.cytetia.common.widget.CustomImageView;

public class HomeWawaImageView extends CustomImageView {

    public HomeWawaImageView(Context context) {
        super(context);
    }

    public HomeWawaImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is EXACTLY the width size, so a width of 720 yields a 720 by 720 view.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY));
    }

}
