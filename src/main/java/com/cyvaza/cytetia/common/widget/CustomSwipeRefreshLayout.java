/*
 * SwipeRefreshLayout that colors its spinner with the app accent color only when created with
 * attributes, as XML inflation does. The one-argument constructor keeps the default colors.
 */
package com.cyvaza.cytetia.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.cyvaza.cytetia.R;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.colorAccent);
    }
}
