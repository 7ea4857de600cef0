/*
 * Binds a SelectContactActivity's mRecyclerView to the CustomRecyclerView with id recycler_view
 * once, in the constructor, and clears it in unbind. The stored activity reference marks the
 * binding as live, so unbind works exactly once.
 */
package com.cyvaza.cytetia.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

public class SelectContactActivity_ViewBinding implements Unbinder {
    private SelectContactActivity selectContactActivity;

    @UiThread
    public SelectContactActivity_ViewBinding(SelectContactActivity selectContactActivity, View view) {
        this.selectContactActivity = selectContactActivity;
        // A required lookup: a missing id or a different view type makes binding fail immediately.
        selectContactActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectContactActivity selectContactActivity = this.selectContactActivity;
        if (selectContactActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.selectContactActivity = null;

        selectContactActivity.mRecyclerView = null;
    }
}
