/*
 * RecyclerView that installs a vertical LinearLayoutManager in every constructor and logs each
 * scroll step. Callers can still replace the manager, as the share dialog does with a horizontal
 * one.
 */
package com.cyvaza.cytetia.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import unnamed.Logger;

public class CustomRecyclerView extends RecyclerView {
    public CustomRecyclerView(Context context) {
        super(context);
        initLayoutManager(context, null);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutManager(context, attrs);
    }

    private void initLayoutManager(Context context, @Nullable AttributeSet attrs) {
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // A RecyclerView scrolls its children rather than itself, so getScrollY normally stays 0
        // and the dx and dy values carry the scroll information in this log.
        Logger.debug("onScrolled (%d,%d) , scrollY=%d", dx, dy, getScrollY());
    }
}
