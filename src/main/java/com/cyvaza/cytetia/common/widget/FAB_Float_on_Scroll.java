/*
 * Coordinator behaviour that slides a floating action button off the bottom while content scrolls
 * forward and back into place while it scrolls back. Only vertical nested scrolls are accepted,
 * and the direction of each step comes from the consumed vertical distance.
 */
package com.cyvaza.cytetia.common.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class FAB_Float_on_Scroll extends FloatingActionButton.Behavior {
    public FAB_Float_on_Scroll(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Returning true only for the vertical axis alone subscribes to the later onNestedScroll
        // calls; horizontal or combined axes get none.
        return (nestedScrollAxes == View.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, final FloatingActionButton child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Positive dyConsumed hides the button by its height plus bottom margin, e.g. 56 + 16 = 72
        // px, so it clears the edge; negative returns it to 0, and zero leaves it where it is.
        if (dyConsumed > 0) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            int margin = layoutParams.bottomMargin;
            child.animate()
                    .translationY(child.getHeight() + margin) // margin of the fab in the bottom
                    .setInterpolator(new LinearInterpolator())
                    .start();
        } else if (dyConsumed < 0) {
            child.animate()
                    .translationY(0)
                    .setInterpolator(new LinearInterpolator())
                    .start();
        }
    }
}
