/*
 * Binds WawaBillListActivity's recycler view and money text from the given root view, looking each
 * up by id as a required view of the expected type. unbind clears both fields and drops the held
 * activity, so the binding can be cleared only once.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

public class WawaBillListActivity_ViewBinding implements Unbinder {
    private WawaBillListActivity wawaBillListActivity;

    @UiThread
    public WawaBillListActivity_ViewBinding(WawaBillListActivity wawaBillListActivity, View view) {
        this.wawaBillListActivity = wawaBillListActivity;
        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        wawaBillListActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
        wawaBillListActivity.money = Utils.findRequiredViewAsType(view, R.id.money, "field 'money'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WawaBillListActivity wawaBillListActivity = this.wawaBillListActivity;
        // A second unbind finds the reference already cleared and throws.
        if (wawaBillListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.wawaBillListActivity = null;

        wawaBillListActivity.mRecyclerView = null;
        wawaBillListActivity.money = null;
    }
}
