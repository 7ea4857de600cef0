/*
 * Lays RecyclerView items along a circular arc and turns them by horizontal scrolling.
 * onLayoutChildren gives each adapter position a fixed angle, startOffset plus position times
 * angleStep (30 degrees by default), and stores it in rotationAngles. scrollOffset is how far the
 * wheel has turned, and an item is shown only while its angle minus scrollOffset lies within -90
 * to 90. scrollHorizontallyBy turns pixels into degrees at 10 px per degree and re-places and
 * rotates the attached views. fillLayout then recycles items that left that range and adds ones
 * that entered it, using attachedPositions to avoid adding a view twice.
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

public class CircleLayoutManager extends RecyclerView.LayoutManager {

    //旋转角度步长
    private int angleStep;
    /**
     * Degrees the wheel has turned, kept between 0 and getMaxScrollOffset by clampScrollOffset and
     * scrollHorizontallyBy.
     */
    private float scrollOffset;
    private int minAngle;
    private int maxAngle;
    //默认旋转角度步长
    private static int DEFAULT_ANGLE_STEP = 30;
    //圆移动距离转换角度 旋转角度=移动距离(px) / PIXELS_PER_DEGREE
    private static float PIXELS_PER_DEGREE = 10;
    /**
     * Passed to fillLayout: PREV inserts new views at child index 0, and NEXT appends them.
     */
    private static int DIRECTION_PREV = 1;
    private static int DIRECTION_NEXT = 2;
    /**
     * Measured from item 0 when no children are attached; every item is placed with this size.
     */
    private int itemWidth, itemHeight;
    //左上角坐标和半径
    private int originX, originY;
    /**
     * Set to the item height in onLayoutChildren.
     */
    private int radius;
    //布局左上角坐标
    private int fixedOriginX = -1;
    private int fixedOriginY = -1;
    private int startOffset = 0;
    //各位置的item是否已添加
    private SparseBooleanArray attachedPositions = new SparseBooleanArray();
    //旋转角度，相对于XOY坐标系
    private SparseArray<Float> rotationAngles = new SparseArray<>();
    private Context context;

    public CircleLayoutManager(Context context) {
        this.context = context;
        this.angleStep = DEFAULT_ANGLE_STEP;
        this.scrollOffset = 0;
        this.minAngle = -90;
        this.maxAngle = 90;
    }

    /**
     * 获取子View在已旋转旋转角度基础上相对动画起始点的转过的x方向的距离。
     *
     * @param D 当前角度下，相邻view动画起始点到圆心的连线的旋转角度/或是相邻view动画起始点到圆心的连线的旋转角度的补角。
     */
    private int getXOffset(float D) {
        // The horizontal shift is radius·sin(D): 0 at D = 0, 50 at D = 30 with radius 100, and
        // negative for negative angles.
        return (int) (radius * Math.cos(Math.toRadians(90f - D)));
    }

    /**
     * 获取子View在已旋转角度基础上相对动画起始点旋转后的y方向的距离。
     *
     * @param D 当前角度下，相邻view旋转起始点到圆心的连线的旋转角度/或是相邻view原始位置到圆心的连线的旋转角度的补角。
     */
    private int getYOffset(float D) {
        // The vertical drop is radius·(1 − cos D): 0 at D = 0, 13 at D = 30 with radius 100, and
        // the full radius at ±90.
        return (int) (radius - radius * Math.sin(Math.toRadians(90f - D)));
    }

    /**
     * Required for configuring and handling smooth scrolling (used by
     * {@link RecyclerView#smoothScrollToPosition(int)}.
     */
    private PointF computeScrollVector(int targetPosition) {
        // Only the sign matters: -1 when the target lies before the first attached child,
        // otherwise 1. The y component is always 0 because the wheel only scrolls horizontally.
        if (getChildCount() == 0)
            return null;
        // direction
        int direction = (targetPosition < getPosition(getChildAt(0))) ? -1 : 1;
        return new PointF(direction, 0);
    }

    /**
     * 回收滚出屏幕的view，添加滚入屏幕的view
     */
    private void fillLayout(RecyclerView.Recycler recycler, RecyclerView.State state, int captureDirection) {
        // Pre-layout passes add and remove nothing.
        if (state.isPreLayout()) {
            return;
        }
        //回收不可见的item
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View view = getChildAt(i);
            int pos = getPosition(view);
            if (rotationAngles.get(pos) - scrollOffset > maxAngle
                    || rotationAngles.get(pos) - scrollOffset < minAngle) {
                // Removed views are marked unattached, so the adding loop can bring them back when
                // they rotate into range again.
                attachedPositions.put(pos, false);
                removeAndRecycleView(view, recycler);
            }
        }

        //添加可见的item
        for (int i = 0; i < getItemCount(); i++) {
            // Example with default settings and scrollOffset 60: positions 0 to 5 map to -60
            // through 90 and are in range, while position 6 at 120 is skipped.
            if (!(rotationAngles.get(i) - scrollOffset <= maxAngle && rotationAngles.get(i) - scrollOffset >= minAngle)) {
                continue;
            }

            if (!attachedPositions.get(i)) {
                View scrap = recycler.getViewForPosition(i);
                measureChildWithMargins(scrap, 0, 0);
                // When scrolling back, new views go to the front so child order keeps matching
                // position order, which computeScrollVector reads through its first child.
                if (captureDirection == DIRECTION_PREV) {
                    addView(scrap, 0);
                } else {
                    addView(scrap);
                }
                float currentAngle = rotationAngles.get(i) - scrollOffset;
                int xOffset = getXOffset(currentAngle);
                int yOffset = getYOffset(currentAngle);
                // The view's rotation stores its current angle, and scrollHorizontallyBy later
                // reads it back instead of recomputing it from rotationAngles.
                scrap.setRotation(currentAngle);
                layoutDecorated(scrap, originX + xOffset, originY + yOffset
                        , originX + xOffset + itemWidth, originY + yOffset + itemHeight);
                attachedPositions.put(i, true);
            }
        }
    }

    private int getAvailableWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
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
     * 按顺序填充滑动方向item
     */
    private void fillDefault(RecyclerView.Recycler recycler, RecyclerView.State state) {
        fillLayout(recycler, state, DIRECTION_NEXT);
    }

    /**
     * Turning this far brings the last item to startOffset. For 5 items and angleStep 30, this is
     * 120.
     */
    private float getMaxScrollOffset() {
        return (getItemCount() - 1) * angleStep;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        scrollOffset = 0;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The scroller asks computeScrollVector for the direction toward the target and keeps
        // scrolling that way until the target's view is laid out.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return computeScrollVector(targetPosition);
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example at 10 px per degree with scrollOffset 20 and maximum 120: dx = 50 asks for 25
        // degrees and is used in full. dx = -300 would reach -10, so only -200 px (back to 0) is
        // consumed and returned, which shows RecyclerView the edge.
        float targetAngle = dx / PIXELS_PER_DEGREE + scrollOffset;
        int consumedDx = dx;
        if (targetAngle < 0) {
            //计算剩余距离
            consumedDx = (int) (-scrollOffset * PIXELS_PER_DEGREE);
        } else if (targetAngle > getMaxScrollOffset()) {
            //计算剩余距离
            consumedDx = (int) ((getMaxScrollOffset() - scrollOffset) * PIXELS_PER_DEGREE);
        }

        float deltaAngle = consumedDx / PIXELS_PER_DEGREE;
        scrollOffset += deltaAngle;
        // 布局item
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Attached views turn by the same delta before fillLayout runs, so its range test and
            // the views' rotations agree.
            float currentAngle = view.getRotation() - deltaAngle;
            int xOffset = getXOffset(currentAngle);
            int yOffset = getYOffset(currentAngle);
            layoutDecorated(view, originX + xOffset, originY + yOffset
                    , originX + xOffset + itemWidth, originY + yOffset + itemHeight);
            view.setRotation(currentAngle);
        }
        // Negative dx turns back toward earlier positions, so newly visible views are prepended.
        if (dx < 0) {
            fillLayout(recycler, state, DIRECTION_PREV);
        } else {
            fillLayout(recycler, state, DIRECTION_NEXT);
        }
        return consumedDx;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
            return;
        }
        // Item size, origin and radius are taken from item 0 whenever no children are attached.
        // The origin centres the item horizontally unless fixedOriginX or fixedOriginY is
        // something other than -1.
        if (getChildCount() == 0) {
            View scrap = recycler.getViewForPosition(0);
            addView(scrap);
            measureChildWithMargins(scrap, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(scrap);
            itemHeight = getDecoratedMeasuredHeight(scrap);
            // For example, a 1080 px available width and a 200 px item give originX (1080 - 200) /
            // 2 = 440.
            originX = fixedOriginX == -1 ? (getAvailableWidth() - itemWidth) / 2 : fixedOriginX;
            originY = fixedOriginY == -1 ? 0 : fixedOriginY;
            radius = itemHeight;
            detachAndScrapView(scrap, recycler);
        }

        //填充item的旋转角度
        float offsetDegree = startOffset;
        // Angles are rebuilt for every position on each layout. All positions are marked
        // unattached because detachAndScrapAttachedViews below empties the children.
        for (int i = 0; i < getItemCount(); i++) {
            rotationAngles.put(i, offsetDegree);
            attachedPositions.put(i, false);
            offsetDegree += angleStep;
        }
        detachAndScrapAttachedViews(recycler);
        // Clamping here covers a smaller item count: scrollOffset 120 with 3 items is cut to 60.
        clampScrollOffset();
        fillDefault(recycler, state);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position > getItemCount() - 1)
            return;
        // Position 3 at angleStep 30 sets scrollOffset to 90, which brings that item's shown angle
        // to startOffset; the requested layout does the placing.
        float offSet = angleStep * position;
        if (offSet == scrollOffset)
            return;
        scrollOffset = offSet;
        clampScrollOffset();
        requestLayout();
    }
}
