/*
 * Binds MyGameTickActivity's mRecyclerView field to the CustomRecyclerView with id recycler_view,
 * and unbind sets that field back to null. The binding holds the activity until unbind runs, so
 * unbind works once and a second call throws.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;


import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

public class MyGameTickActivity_ViewBinding implements Unbinder {
    private MyGameTickActivity myGameTickActivity;

    @UiThread
    public MyGameTickActivity_ViewBinding(MyGameTickActivity myGameTickActivity, View view) {
        this.myGameTickActivity = myGameTickActivity;
        // Butter Knife's findRequiredViewAsType throws if the view is missing or of another type,
        // so a layout mismatch fails here, at bind time.
        myGameTickActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyGameTickActivity myGameTickActivity = this.myGameTickActivity;
        if (myGameTickActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.myGameTickActivity = null;

        myGameTickActivity.mRecyclerView = null;
    }
}
