/*
 * Binds a WawaBillActivity's wawabiText to the TextView with id wawabiText and its mRecyclerView
 * to the CustomRecyclerView with id recycler_view, and nulls both in unbind. The text view is
 * looked up first. Unbind clears the stored activity before the fields, so a second call throws.
 */
package com.cyvaza.cytetia.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

public class WawaBillActivity_ViewBinding implements Unbinder {
    private WawaBillActivity wawaBillActivity;

    @UiThread
    public WawaBillActivity_ViewBinding(WawaBillActivity wawaBillActivity, View view) {
        this.wawaBillActivity = wawaBillActivity;
        // If this lookup fails, the constructor stops before mRecyclerView is assigned.
        wawaBillActivity.wawabiText = Utils.findRequiredViewAsType(view, R.id.wawabiText, "field 'wawabiText'", TextView.class);
        wawaBillActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WawaBillActivity wawaBillActivity = this.wawaBillActivity;
        if (wawaBillActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so the binding no longer holds the activity, even though the local copy is
        // used below.
        this.wawaBillActivity = null;

        wawaBillActivity.wawabiText = null;
        wawaBillActivity.mRecyclerView = null;
    }
}
