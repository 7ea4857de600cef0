/*
 * Scroll view whose first child can be dragged past the top or bottom edge at half the finger's
 * speed and is animated back on release. dispatchTouchEvent watches every event and, once a move
 * step is clearly vertical, also passes events to handleTouch, which shifts the child's layout
 * while the scroll position sits at an edge. The child's first bounds are kept in originalBounds,
 * whose emptiness marks whether the child is displaced, and restoreLayout puts them back. The
 * superclass still receives every event, so normal scrolling continues alongside.
 */
package com.cyvaza.cytetia.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {

    /**
     * Only the first child is moved. With no children it stays null and the bounce code is
     * skipped.
     */
    private View contentView;

    /**
     * Empty while the child sits in place, and filled with the child's bounds at the first
     * displacement.
     */
    private Rect originalBounds = new Rect();

    /**
     * Y of the last move handled by handleTouch, used to measure each step.
     */
    private float lastTouchY;

    /**
     * False until handleTouch has seen one move, so the first step, which would be measured
     * against a stale lastTouchY, moves nothing.
     */
    private boolean hasMoved = false;

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * Previous event coordinates and the step between events. ACTION_DOWN stores its point as
     * prev, so the first move is measured from where the finger went down.
     */
    private float prevX = 0, prevY = 0, touchX = 0, touchY = 0, deltaX = 0, deltaY = 0;
    private boolean isVerticalDrag = false;

    private void resetTouchState() {
        prevX = 0;
        prevY = 0;
        deltaX = 0;
        deltaY = 0;
        isVerticalDrag = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Coordinates are read for every action. prev is updated after the switch, so each move is
        // compared with the event just before it.
        touchX = ev.getX();
        touchY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = touchX - prevX;
                deltaY = touchY - prevY;
                // A single move step must exceed 12 px vertically and beat the horizontal step.
                // The flag then stays set until handleTouch resets it on ACTION_UP or ACTION_CANCEL.
                if (Math.abs(deltaX) < Math.abs(deltaY) && Math.abs(deltaY) > 12) {
                    isVerticalDrag = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        prevX = touchX;
        prevY = touchY;
        // Events reach handleTouch only after a vertical drag has been detected, including the
        // release that clears the flag.
        if (isVerticalDrag && contentView != null) {
            handleTouch(ev);
        }
        // The superclass always gets the event too, so the scroll view keeps scrolling normally
        // while the child is shifted.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Public, but it reads contentView on the move and restore paths, so it needs a child to be
     * present.
     */
    public void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Only a displaced layout is animated back. The touch state is cleared on every
                // release or cancel.
                if (this.isPulled()) {
                    this.restoreLayout();
                }
                hasMoved = false;
                resetTouchState();
                break;
            default:
                break;
        }
        // A second switch handles moves after the release handling above. For ACTION_UP and
        // ACTION_CANCEL it does nothing.
        int delta;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 滑动时调用，滑动的是内容布局的高度
                // 首次移动时lastTouchY尚未更新，所以不移动
                delta = (int) (lastTouchY - event.getY());
                if (hasMoved == false) {
                    delta = 0;
                }

                // 记录下移动时的lastTouchY
                lastTouchY = event.getY();
                // Each step moves the child by half the finger step. A 40 px drag downward gives
                // delta -40 and shifts the child 20 px down, and integer division drops an odd
                // pixel.
                if (this.isAtScrollEdge()) {
                    // 当内容布局的Bottom在边缘时
                    if (originalBounds.isEmpty()) {
                        originalBounds.set(contentView.getLeft(), contentView.getTop(),
                                contentView.getRight(), contentView.getBottom());
                    }
                    // 调用Layout移动，移动的是delta的一半（相当于粘性效果）
                    contentView.layout(contentView.getLeft(), contentView.getTop() - delta / 2,
                            contentView.getRight(), contentView.getBottom() - delta / 2);
                }
                hasMoved = true;
                break;
        }
    }

    public void restoreLayout() {
        // The layout jumps back at once while the animation draws the child from its displaced top
        // toward the saved top over 200 ms. With a saved top of 0, a child displaced to top 50
        // starts drawn 50 px down and slides back.
        TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(),
                originalBounds.top);
        anim.setDuration(200);
        contentView.startAnimation(anim);

        contentView.layout(originalBounds.left, originalBounds.top, originalBounds.right,
                originalBounds.bottom);
        // Clearing the bounds marks the child as back in place, so the next pull saves fresh
        // bounds.
        originalBounds.setEmpty();
    }

    public boolean isPulled() {
        return (!originalBounds.isEmpty());
    }

    /**
     * The bottom edge is the child height minus the view height, for example 1500 - 1000 = 500. A
     * child shorter than the view gives a negative value that scrollY never equals, so only the
     * top edge counts.
     */
    public boolean isAtScrollEdge() {
        int innerHeight = contentView.getMeasuredHeight();
        int outerHeight = this.getHeight();
        int scrollY = this.getScrollY();
        // 滚动到顶部或底部时，认为在边缘
        return (scrollY == 0 || scrollY == innerHeight - outerHeight);
    }
}
