/*
 * Connects MainActivity's tab views and unread badge to its fields and routes their clicks to its
 * handlers. The constructor looks each view up by id, assigns it into the activity, and keeps its
 * own reference so unbind can later clear the click listener. Click listeners are
 * DebouncingOnClickListener wrappers, so the handlers run only through doClick.
 */
package com.cyvaza.cytetia.ui.activitys.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    private View viewSingleGame;
    private View viewMine;
    private View viewWebGame;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the quoted description
        // appears in that error.
        view = Utils.findRequiredView(source, R.id.home_single_game, "field 'mTabSingleGameView' and method 'onClickSingleGame'");
        target.mTabSingleGameView = view;
        viewSingleGame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickSingleGame(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_mine, "field 'mTabMineView' and method 'onClickMine'");
        target.mTabMineView = view;
        viewMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickMine(clicked);
            }
        });
        // Same required lookup, also checked and cast to TextView.
        target.mMineUnreadNumText = Utils.findRequiredViewAsType(source, R.id.mine_unread_num_text, "field 'mMineUnreadNumText'", TextView.class);
        // This view is kept only for its click listener; MainActivity has no field for it.
        view = Utils.findRequiredView(source, R.id.home_web_game, "method 'onClickTabGame'");
        viewWebGame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickTabGame();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabSingleGameView = null;
        target.mTabMineView = null;
        target.mMineUnreadNumText = null;

        // Clearing the listeners stops their references to the unbound activity.
        viewSingleGame.setOnClickListener(null);
        viewSingleGame = null;
        viewMine.setOnClickListener(null);
        viewMine = null;
        viewWebGame.setOnClickListener(null);
        viewWebGame = null;
    }
}
