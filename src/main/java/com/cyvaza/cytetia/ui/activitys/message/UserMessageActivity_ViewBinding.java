/*
 * Binds a UserMessageActivity's mRecyclerView to the CustomRecyclerView with id recycler_view when
 * constructed, and clears it in unbind. The stored activity reference tells unbind whether the
 * binding is still live; a second unbind throws.
 */
package com.cyvaza.cytetia.ui.activitys.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

public class UserMessageActivity_ViewBinding implements Unbinder {
    private UserMessageActivity userMessageActivity;

    @UiThread
    public UserMessageActivity_ViewBinding(UserMessageActivity userMessageActivity, View view) {
        this.userMessageActivity = userMessageActivity;
        // A required lookup, so a layout without recycler_view, or with another view type there,
        // fails at bind time.
        userMessageActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserMessageActivity userMessageActivity = this.userMessageActivity;
        if (userMessageActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.userMessageActivity = null;

        userMessageActivity.mRecyclerView = null;
    }
}
