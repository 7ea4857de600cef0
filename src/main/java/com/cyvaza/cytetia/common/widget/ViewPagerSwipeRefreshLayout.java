/*
 * Stops this pull-to-refresh layout from stealing sideways swipes. onInterceptTouchEvent records
 * where each gesture starts. Once a move goes past the system touch slop horizontally and is wider
 * than it is tall, the layout stops intercepting for the rest of that gesture. Small or mostly
 * vertical moves still go to SwipeRefreshLayout's own interception.
 */
package com.cyvaza.cytetia.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ViewPagerSwipeRefreshLayout extends SwipeRefreshLayout {

    private float downX;
    private float downY;
    /**
     * Scaled touch slop in pixels, set by both constructors before any touch event can arrive.
     */
    private int touchSlop;
    /**
     * True from the first horizontal move of a gesture until the next down, up or cancel resets
     * it.
     */
    private boolean isDragging;

    public ViewPagerSwipeRefreshLayout(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public ViewPagerSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // once a horizontal drag is detected, leave the gesture to the child (e.g. a ViewPager)
                if (isDragging) {
                    return false;
                }
                float x = ev.getX();
                float y = ev.getY();
                float xDiff = Math.abs(x - downX);
                float yDiff = Math.abs(y - downY);
                // With a slop of 16, moving 20 px across and 5 px down counts as horizontal; 20
                // across and 25 down does not, so the parent may still start a refresh.
                if (xDiff > this.touchSlop && xDiff > yDiff) {
                    isDragging = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
