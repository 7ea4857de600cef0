/*
 * Binds the tab strip and view pager of GameRecordListActivity by id and clears them again; the
 * constructor must run before the activity touches either field, and unbind may run only once.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class GameRecordListActivity_ViewBinding implements Unbinder {
    private GameRecordListActivity gameRecordListActivity;

    @UiThread
    public GameRecordListActivity_ViewBinding(GameRecordListActivity gameRecordListActivity, View view) {
        this.gameRecordListActivity = gameRecordListActivity;
        // Each lookup throws if the layout lacks the id or the view has another type, so a layout
        // change fails at bind time rather than later.
        gameRecordListActivity.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'mTabLayout'", SmartTabLayout.class);
        gameRecordListActivity.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameRecordListActivity gameRecordListActivity = this.gameRecordListActivity;
        // A repeated unbind is an error rather than a no-op.
        if (gameRecordListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.gameRecordListActivity = null;

        gameRecordListActivity.mTabLayout = null;
        gameRecordListActivity.mViewPager = null;
    }
}
