/*
 * Binds a CaughtRankListFragment's mRecyclerView to the CustomRecyclerView with id recycler_view
 * found under the given root view, and clears that field again in unbind. The constructor does the
 * lookup once, the stored fragment reference marks the binding as live, and unbind may succeed
 * only once per binding.
 */
package com.cyvaza.cytetia.ui.activitys.game.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

public class CaughtRankListFragment_ViewBinding implements Unbinder {
    private CaughtRankListFragment caughtRankListFragment;

    @UiThread
    public CaughtRankListFragment_ViewBinding(CaughtRankListFragment caughtRankListFragment, View view) {
        this.caughtRankListFragment = caughtRankListFragment;
        // Butter Knife's required lookup fails at bind time if the id is missing or the view has
        // another type, instead of leaving the field null; the quoted field name goes into that
        // error.
        caughtRankListFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CaughtRankListFragment caughtRankListFragment = this.caughtRankListFragment;
        if (caughtRankListFragment == null) {
            // Reached on a second unbind, since the first one nulled the stored fragment.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.caughtRankListFragment = null;

        caughtRankListFragment.mRecyclerView = null;
    }
}
