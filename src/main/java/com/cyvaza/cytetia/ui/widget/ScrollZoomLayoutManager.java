/*
 * Lays out equally sized items in one horizontal row, centring the current item and scaling items
 * up as they near the centre. onLayoutChildren measures the first item to fix size and spacing,
 * gives position i the offset i times the interval, and fills the visible window.
 * scrollHorizontallyBy keeps scrollOffset between 0 and the last item's offset, shifts and
 * rescales attached children, then fills again. attachedMap records which positions have views on
 * screen and must stay in step with the real children.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import android.support.v7.widget.LinearSmoothScroller;

public class ScrollZoomLayoutManager extends
        RecyclerView.LayoutManager {
    private SparseBooleanArray attachedMap;
    /**
     * Unscrolled x offset of each position, i * itemInterval.
     */
    private SparseArray<Integer> itemOffsets;

    private int childHeight;
    private int childWidth;
    private int itemInterval;
    private int extraSpace = 0;
    /**
     * Left edge that centres one item within the inner width.
     */
    private int startOffset;
    private int topOffset;
    /**
     * Pixels scrolled, kept between 0 and getMaxScrollOffset.
     */
    private int scrollOffset;
    /**
     * -1 centres items vertically; any other value is used as the top edge.
     */
    private int preferredTop = -1;

    private float scaleFactor;

    private Context context;

    public ScrollZoomLayoutManager(Context context, int extraSpace) {
        this.attachedMap = new SparseBooleanArray();
        this.itemOffsets = new SparseArray<>();
        this.context = context;

        scrollOffset = 0;
        this.extraSpace = extraSpace;
        // An item at the centre is drawn at 1.2 times its size.
        this.scaleFactor = 1.2f;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    /**
     * x is an item's left edge, compared with the centred left edge. Scale falls linearly from
     * scaleFactor at the centre to 1 at one childWidth away: with childWidth 200 and x 100 px off,
     * (200 - 100) * (0.2 / 200) = 0.1, so scale 1.1.
     */
    private float computeScale(int x) {
        int screenCenter = (getInnerWidth() - childWidth) / 2;

        int distance = Math.abs(x - screenCenter);

        float percent = (distance > childWidth) ? 0 : (childWidth - distance) * ((scaleFactor - 1) / childWidth);

        return 1 + percent;
    }

    private int getInnerWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    /**
     * LinearSmoothScroller needs only the direction: -1 when the target lies before the first
     * attached child, else 1; null when nothing is attached.
     */
    private PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) {
            return null;
        }
        final int firstChildPos = getPosition(getChildAt(0));
        final int direction = targetPosition < firstChildPos ? -1 : 1;
        return new PointF(direction, 0);
    }

    private int getInnerHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    /**
     * First removes children outside the window -(childWidth + paddingLeft) to inner width, then
     * adds positions inside it. attachedMap must match what is on screen, or a position is added
     * twice or never.
     */
    private void fillLayout(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }

        // Walks backwards because removing a child shifts the indexes of those after it.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int pos = getPosition(child);
            int start = itemOffsets.get(pos) - scrollOffset + startOffset;
            if (start > getInnerWidth() || start < -childWidth - getPaddingLeft()) {
                attachedMap.put(pos, false);
                removeAndRecycleView(child, recycler);
            }
        }

        for (int i = 0; i < getItemCount(); i++) {
            if (itemOffsets.get(i) - scrollOffset + startOffset <= getInnerWidth() && itemOffsets.get(i) - scrollOffset + startOffset >= -childWidth - getPaddingLeft()) {
                // Skips positions already on screen so none is added twice.
                if (!attachedMap.get(i)) {
                    View scrap = recycler.getViewForPosition(i);
                    measureChildWithMargins(scrap, 0, 0);
                    addView(scrap);

                    int xOffset = itemOffsets.get(i) - scrollOffset;
                    float scale = computeScale(startOffset + xOffset);

                    // Clears any rotation a reused view may still carry.
                    scrap.setRotation(0);
                    layoutDecorated(scrap, startOffset + xOffset, topOffset, startOffset + xOffset + childWidth, topOffset + childHeight);

                    attachedMap.put(i, true);

                    scrap.setScaleX(scale);
                    scrap.setScaleY(scale);
                }
            }
        }
    }

    private void clampScrollOffset() {
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }

        if (scrollOffset > getMaxScrollOffset()) {
            scrollOffset = getMaxScrollOffset();
        }
    }

    /**
     * With 5 items and an interval of 240, this is 4 * 240 = 960.
     */
    private int getMaxScrollOffset() {
        return (getItemCount() - 1) * itemInterval;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler,
                                          RecyclerView.State state) {
        int destDx = dx;
        // Clamps the step so scrolling stops at both ends; the returned destDx tells RecyclerView
        // how much was consumed. With scrollOffset 900, max 960 and dx 100, destDx is 60.
        if ((scrollOffset + dx) < 0) {
            destDx = -scrollOffset;
        } else if ((scrollOffset + dx) > getMaxScrollOffset()) {
            destDx = getMaxScrollOffset() - scrollOffset;
        }
        scrollOffset += destDx;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            // Scale is taken from the new left edge before the child is moved there.
            float scale = computeScale(child.getLeft() - destDx);
            layoutDecorated(child, child.getLeft() - destDx,
                    child.getTop(), child.getRight() - destDx, child.getBottom());
            child.setScaleX(scale);
            child.setScaleY(scale);
        }

        // Refilling after the move adds items that came into view and drops those that left it.
        fillLayout(recycler, state);

        return destDx;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter,
                                              RecyclerView.Adapter newAdapter) {
        // Drops all views and returns to the first item; the next onLayoutChildren rebuilds
        // attachedMap.
        removeAllViews();
        scrollOffset = 0;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                                 RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(context) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScrollZoomLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler,
                                                RecyclerView.State state) {
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
            return;
        }

        // Only when nothing is attached, the first item is measured to fix the size used for every
        // item, then scrapped so fillLayout can reuse it.
        if (getChildCount() == 0) {
            View scrap = recycler.getViewForPosition(0);
            addView(scrap);
            measureChildWithMargins(scrap, 0, 0);

            childWidth = getDecoratedMeasuredWidth(scrap);
            childHeight = getDecoratedMeasuredHeight(scrap);

            // Leaves room for half the extra scale plus extraSpace: width 200 and extraSpace 20
            // give 200 * 1.1 + 20 = 240.
            itemInterval = (int) (childWidth * ((scaleFactor - 1) / 2 + 1) + extraSpace);
            startOffset = (getInnerWidth() - childWidth) / 2;
            topOffset = preferredTop == -1 ? (getInnerHeight() - childHeight) / 2 : preferredTop;

            detachAndScrapView(scrap, recycler);
        }

        // Marks every position detached, matching detachAndScrapAttachedViews below.
        int offset = 0;
        for (int i = 0; i < getItemCount(); i++) {
            itemOffsets.put(i, offset);
            attachedMap.put(i, false);
            offset += itemInterval;
        }

        detachAndScrapAttachedViews(recycler);
        // The offset is clamped before filling, so a shrunk item count cannot leave the view
        // scrolled past the last item.
        clampScrollOffset();
        fillLayout(recycler, state);
    }

    @Override
    public void scrollToPosition(int position) {
        // Positions outside the item range are ignored. Otherwise the item is centred at once,
        // without animation.
        if (position < 0 || position > getItemCount() - 1) {
            return;
        }
        int newOffset = itemInterval * position;
        if (newOffset != scrollOffset) {
            scrollOffset = newOffset;
            clampScrollOffset();
            requestLayout();
        }
    }
}
