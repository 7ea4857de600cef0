/*
 * RecyclerView with a vertical linear layout whose height is capped by the maxLayoutHeight
 * attribute, or 300 px when the attribute is unset. Touches that start inside it stop parents from
 * intercepting. Nested scrolling is turned off, so it scrolls on its own rather than sharing
 * scroll with an enclosing nested-scrolling parent.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cyvaza.cytetia.R;

import unnamed.Logger;

public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        setLayoutManager(new LinearLayoutManager(context));
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // getDimension returns pixels; the default 300 is used as pixels, not dp, and the value is
        // truncated to int.
        maxHeight = (int) array.getDimension(R.styleable.MaxHeightRecyclerView_maxLayoutHeight, 300);
        Logger.log("mMaxHeight = " + maxHeight);
        array.recycle();

        setNestedScrollingEnabled(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the gesture on down stops an outer scroll container from taking drags
                // that start in the list.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Whatever height the parent offered is replaced by AT_MOST maxHeight. The list wraps its
        // content up to that cap, and the parent's own limit is not applied.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
