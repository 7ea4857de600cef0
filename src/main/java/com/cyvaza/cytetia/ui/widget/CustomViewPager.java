/*
 * ViewPager that decides, once per gesture, whether a drag belongs to itself or to an outer
 * vertical scroller. On touch-down it claims the event stream from its parent. Once movement
 * passes the touch slop, it classifies the gesture as vertical or horizontal and keeps that choice
 * until the finger lifts. A gesture counts as vertical when it is an upward drag at least as tall
 * as it is wide and the linked ScrollView can still scroll down. setScrollView must be called
 * before any drag passes the slop, because the classification reads that view.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import unnamed.Logger;

public class CustomViewPager extends ViewPager {

    /**
     * Reset to UNKNOWN on every down, up and cancel.
     */
    private int scrollMode = SCROLL_MODE_UNKNOWN;
    private static final int SCROLL_MODE_HORIZONTAL = 1;
    private static final int SCROLL_MODE_UNKNOWN = 0;
    private static final int SCROLL_MODE_VERTICAL = 2;

    public CustomViewPager(Context context) {
        super(context);
        init(context, null);
    }

    public CustomViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private ScrollView scrollView;

    private void init(Context context, AttributeSet attrs) {
        // Slop in pixels from the system configuration; smaller movements never classify the
        // gesture.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void log(String pattern, Object... params) {
        Logger.log(String.format(pattern, params));
    }

    private int touchSlop;
    private float downX, downY, currentX, currentY;

    private boolean exceedsTouchSlop(float dx, float dy) {
        return Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        currentX = ev.getX();
        currentY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                scrollMode = SCROLL_MODE_UNKNOWN;
                // Blocks the parent from intercepting until the gesture's direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                scrollMode = SCROLL_MODE_UNKNOWN;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the gesture is vertical, the rest of it is returned unconsumed and the
                // parent may intercept it.
                if (scrollMode == SCROLL_MODE_VERTICAL) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                } else if (scrollMode == SCROLL_MODE_HORIZONTAL) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    Logger.log("SCROLL_MODE_HORIZONTAL");
                    return super.dispatchTouchEvent(ev);
                } else if (scrollMode == SCROLL_MODE_UNKNOWN) {
                    float dx = currentX - downX;
                    float dy = currentY - downY;
                    if (exceedsTouchSlop(dx, dy)) {
                        log("move, dx=%d, dy=%d", (int) dx, (int) dy);
                        // Example: dx 5 and dy -30 with the scroll view able to move down is
                        // vertical. dy +30, or a scroll view already at its bottom, falls through
                        // to horizontal.
                        if (Math.abs(dy) >= Math.abs(dx) && scrollView.canScrollVertically(1)) {
                            if (dy < 0) {
                                log("right");
                                scrollMode = SCROLL_MODE_VERTICAL;
                                getParent().requestDisallowInterceptTouchEvent(false);
                                return super.dispatchTouchEvent(ev);
                            }
                        }
                        // Every other drag past the slop, including mostly sideways ones, becomes
                        // horizontal and keeps the parent from intercepting.
                        scrollMode = SCROLL_MODE_HORIZONTAL;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        log("onTouchEvent " + (scrollMode == SCROLL_MODE_VERTICAL));
        // Returning false leaves a vertical gesture to the views behind the pager.
        if (scrollMode == SCROLL_MODE_VERTICAL) return false;
        return super.onTouchEvent(ev);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }
}
