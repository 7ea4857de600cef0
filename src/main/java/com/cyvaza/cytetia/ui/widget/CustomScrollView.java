/*
 * ScrollView that reports every scroll position change to one optional listener, passing the new
 * and previous horizontal and vertical offsets.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private ScrollListener scrollListener;

    public interface ScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // super handles the scroll first; with no listener set, the change is not reported.
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(ScrollListener listener) {
        this.scrollListener = listener;
    }
}
