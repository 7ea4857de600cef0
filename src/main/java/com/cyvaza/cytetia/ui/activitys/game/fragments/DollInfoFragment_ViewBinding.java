/*
 * Binds a DollInfoFragment's mRecyclerView to the CustomRecyclerView with id recycler_view in the
 * supplied view, and nulls it in unbind. The stored fragment doubles as a live flag: unbind clears
 * it first, so only the first unbind call succeeds.
 */
package com.cyvaza.cytetia.ui.activitys.game.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

public class DollInfoFragment_ViewBinding implements Unbinder {
    private DollInfoFragment dollInfoFragment;

    @UiThread
    public DollInfoFragment_ViewBinding(DollInfoFragment dollInfoFragment, View view) {
        this.dollInfoFragment = dollInfoFragment;
        // A required lookup: a missing or wrongly typed view makes binding fail right away rather
        // than later.
        dollInfoFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DollInfoFragment dollInfoFragment = this.dollInfoFragment;
        if (dollInfoFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.dollInfoFragment = null;

        dollInfoFragment.mRecyclerView = null;
    }
}
