/*
 * A frame layout that consumes every touch reaching its own onTouchEvent, so touches no child
 * handles stop here instead of reaching views beneath it. Children still get events first through
 * the normal dispatch it inherits.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class NoTouchFrameLayout extends FrameLayout {

    public NoTouchFrameLayout(@NonNull Context context) {
        super(context);
    }

    public NoTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NoTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning true for every event, including ACTION_DOWN, claims the whole gesture, so the
     * parent never treats it as unhandled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
