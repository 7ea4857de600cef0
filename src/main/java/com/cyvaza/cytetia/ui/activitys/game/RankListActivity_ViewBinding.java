/*
 * Looks up RankListActivity's SmartTabLayout (id tabs) and ViewPager (id view_pager) in the given
 * root view and stores them in the activity's fields, and unbind sets both back to null. The held
 * activity reference doubles as the bound flag, so unbind is one-shot.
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

public class RankListActivity_ViewBinding implements Unbinder {
    private RankListActivity rankListActivity;

    @UiThread
    public RankListActivity_ViewBinding(RankListActivity rankListActivity, View view) {
        this.rankListActivity = rankListActivity;
        rankListActivity.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'mTabLayout'", SmartTabLayout.class);
        rankListActivity.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankListActivity rankListActivity = this.rankListActivity;
        if (rankListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so any later unbind call reaches the
        // exception above.
        this.rankListActivity = null;

        rankListActivity.mTabLayout = null;
        rankListActivity.mViewPager = null;
    }
}
