package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import unnamed.fx;

/**
 * Lays items out in a horizontal strip, itemInterval apart. Each item grows toward scaleFactor as
 * it nears the centred slot at startOffset.
 */
public class ScrollZoomLayoutManager extends
        RecyclerView.g {
    private SparseBooleanArray attachedMap;
    private SparseArray<Integer> itemOffsets;

    private int childHeight;
    private int childWidth;
    private int itemInterval;
    private int extraSpace = 0;
    private int startOffset;
    private int topOffset;
    private int scrollOffset;
    private int preferredTop = -1;

    private float scaleFactor;

    private Context context;

    public ScrollZoomLayoutManager(Context context, int extraSpace) {
        this.attachedMap = new SparseBooleanArray();
        this.itemOffsets = new SparseArray<>();
        this.context = context;

        scrollOffset = 0;
        this.extraSpace = extraSpace;
        this.scaleFactor = 1.2f;
    }

    @Override
    public boolean f() {
        return true;
    }

    /**
     * Scale is 1.0 when x is more than childWidth from the centred left edge and rises linearly to
     * scaleFactor at the centre. With childWidth 200 and factor 1.2, being 100px off centre gives
     * 1 + 100 * 0.2 / 200 = 1.1.
     */
    private float computeScale(int x) {
        int screenCenter = (getInnerWidth() - childWidth) / 2;

        int satLeft = Math.abs(x - screenCenter);

        float percent = (satLeft > childWidth) ? 0 : (childWidth - satLeft) * ((scaleFactor - 1) / childWidth);

        return 1 + percent;
    }

    private int getInnerWidth() {
        return A() - E() - C();
    }

    /**
     * Returns null while nothing is attached. The vector is horizontal only: -1 when the target
     * lies before firstChildPos, +1 otherwise.
     */
    private PointF computeScrollVectorForPosition(int targetPosition) {
        if (x() == 0) {
            return null;
        }
        final int firstChildPos = d(i(0));
        final int direction = targetPosition < firstChildPos ? -1 : 1;
        return new PointF(direction, 0);
    }

    private int getInnerHeight() {
        return B() - F() - D();
    }

    /**
     * First removes children outside the window from -(childWidth + C()) to the inner width, then
     * adds positions inside it. attachedMap must match what is on screen, or a position is added
     * twice or never.
     */
    private void fillLayout(RecyclerView.n recycler, RecyclerView.r state) {
        if (state.a()) {
            return;
        }

        for (int i = 0; i < x(); i++) {
            View child = i(i);
            int pos = d(child);
            int start = itemOffsets.get(pos) - scrollOffset + startOffset;
            if (start > getInnerWidth() || start < -childWidth - C()) {
                attachedMap.put(pos, false);
                b(child, recycler);
            }
        }

        for (int i = 0; i < H(); i++) {
            if (itemOffsets.get(i) - scrollOffset + startOffset <= getInnerWidth() && itemOffsets.get(i) - scrollOffset + startOffset >= -childWidth - C()) {
                if (!attachedMap.get(i)) {
                    View scrap = recycler.c(i);
                    a(scrap, 0, 0);
                    b(scrap);

                    // Item i sits at i * itemInterval in strip coordinates. Subtracting
                    // scrollOffset and adding startOffset centres the item whose offset equals
                    // scrollOffset.
                    int xOffset = itemOffsets.get(i) - scrollOffset;
                    float scale = computeScale(startOffset + xOffset);

                    scrap.setRotation(0);
                    a(scrap, startOffset + xOffset, topOffset, startOffset + xOffset + childWidth, topOffset + childHeight);

                    attachedMap.put(i, true);

                    scrap.setScaleX(scale);
                    scrap.setScaleY(scale);
                }
            }
        }
    }

    /**
     * Keeps scrollOffset between 0 and getMaxScrollOffset, so the first and last items can reach
     * the centre slot but not go past it.
     */
    private void clampScrollOffset() {
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }

        if (scrollOffset > getMaxScrollOffset()) {
            scrollOffset = getMaxScrollOffset();
        }
    }

    /**
     * With H() of 5 and an interval of 240, this is 4 * 240 = 960.
     */
    private int getMaxScrollOffset() {
        return (H() - 1) * itemInterval;
    }

    /**
     * dx is trimmed so scrollOffset stays within the limits, and the trimmed amount is what gets
     * returned.
     */
    @Override
    public int a(int dx, RecyclerView.n recycler,
                                          RecyclerView.r state) {
        int destDx = dx;
        if ((scrollOffset + dx) < 0) {
            destDx = -scrollOffset;
        } else if ((scrollOffset + dx) > getMaxScrollOffset()) {
            destDx = getMaxScrollOffset() - scrollOffset;
        }
        scrollOffset += destDx;

        for (int i = 0; i < x(); i++) {
            View child = i(i);

            float scale = computeScale(child.getLeft());
            a(child, child.getLeft() - destDx,
                    child.getTop(), child.getRight() - destDx, child.getBottom());
            child.setScaleX(scale);
            child.setScaleY(scale);
        }

        fillLayout(recycler, state);

        return destDx;
    }

    @Override
    public RecyclerView.h a() {
        return new RecyclerView.h(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A new adapter restarts the strip at offset 0.
     */
    @Override
    public void a(RecyclerView.a oldAdapter,
                                              RecyclerView.a newAdapter) {
        v();
        scrollOffset = 0;
    }

    @Override
    public void a(RecyclerView recyclerView,
                                                 RecyclerView.r state, int position) {
        fx linearSmoothScroller = new fx(context) {
            @Override
            public PointF c(int targetPosition) {
                return computeScrollVectorForPosition(targetPosition);
            }
        };
        linearSmoothScroller.d(position);
        a(linearSmoothScroller);
    }

    @Override
    public void c(RecyclerView.n recycler,
                                                RecyclerView.r state) {
        if (H() == 0) {
            a(recycler);
            scrollOffset = 0;
            return;
        }

        // Size and offsets come from measuring position 0 once, while nothing is attached. Every
        // item is assumed to share that size.
        if (x() == 0) {
            View scrap = recycler.c(0);
            b(scrap);
            a(scrap, 0, 0);

            childWidth = f(scrap);
            childHeight = g(scrap);

            // Leaves room for half a scaled item's extra width plus extraSpace. With childWidth
            // 200, factor 1.2 and extraSpace 20, that is 200 * 1.1 + 20 = 240.
            itemInterval = (int) (childWidth * ((scaleFactor - 1) / 2 + 1) + extraSpace);
            // With an inner width of 1000 and childWidth 200, this gives 400.
            startOffset = (getInnerWidth() - childWidth) / 2;
            // preferredTop of -1 means centre vertically.
            topOffset = preferredTop == -1 ? (getInnerHeight() - childHeight) / 2 : preferredTop;

            a(scrap, recycler);
        }

        // Offsets are rebuilt on every layout, and every position is marked detached to match the
        // removal that follows.
        int offset = 0;
        for (int i = 0; i < H(); i++) {
            itemOffsets.put(i, offset);
            attachedMap.put(i, false);
            offset += itemInterval;
        }

        a(recycler);
        clampScrollOffset();
        fillLayout(recycler, state);
    }

    @Override
    public void e(int position) {
        // Positions outside 0 to H() - 1 are ignored. Otherwise the item is centred at once,
        // without animation.
        if (position < 0 || position > H() - 1) {
            return;
        }
        int newOffset = itemInterval * position;
        if (newOffset != scrollOffset) {
            scrollOffset = newOffset;
            clampScrollOffset();
            p();
        }
    }
}
