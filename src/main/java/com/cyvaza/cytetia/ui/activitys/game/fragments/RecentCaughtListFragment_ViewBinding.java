/*
 * Binds a RecentCaughtListFragment's mRecyclerView to the CustomRecyclerView with id
 * recycler_view, looked up once in the constructor, and releases it in unbind. Unbind reads and
 * clears the stored fragment before touching fields, so calling it twice throws instead of
 * silently doing nothing.
 */
package com.cyvaza.cytetia.ui.activitys.game.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

public class RecentCaughtListFragment_ViewBinding implements Unbinder {
    private RecentCaughtListFragment recentCaughtListFragment;

    @UiThread
    public RecentCaughtListFragment_ViewBinding(RecentCaughtListFragment recentCaughtListFragment, View view) {
        this.recentCaughtListFragment = recentCaughtListFragment;
        // Fails during binding if recycler_view is absent or not a CustomRecyclerView.
        recentCaughtListFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecentCaughtListFragment recentCaughtListFragment = this.recentCaughtListFragment;
        if (recentCaughtListFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field reset, so the binding stops holding the fragment even though
        // the fragment is still used below.
        this.recentCaughtListFragment = null;

        recentCaughtListFragment.mRecyclerView = null;
    }
}
