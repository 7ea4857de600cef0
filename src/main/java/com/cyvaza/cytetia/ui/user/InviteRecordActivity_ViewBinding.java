/*
 * Binds an InviteRecordActivity's mRecyclerView to the CustomRecyclerView with id recycler_view
 * and its mFooterView to the TextView with id footer_view, and nulls both in unbind. The lookups
 * run in that order in the constructor. Unbind clears the stored activity first, so a repeat call
 * throws.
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

public class InviteRecordActivity_ViewBinding implements Unbinder {
    private InviteRecordActivity inviteRecordActivity;

    @UiThread
    public InviteRecordActivity_ViewBinding(InviteRecordActivity inviteRecordActivity, View view) {
        this.inviteRecordActivity = inviteRecordActivity;
        inviteRecordActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
        // Only reached if the recycler lookup succeeded; a failure there leaves mFooterView
        // unassigned.
        inviteRecordActivity.mFooterView = Utils.findRequiredViewAsType(view, R.id.footer_view, "field 'mFooterView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteRecordActivity inviteRecordActivity = this.inviteRecordActivity;
        if (inviteRecordActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.inviteRecordActivity = null;

        inviteRecordActivity.mRecyclerView = null;
        // Both fields are reset so the activity stops holding its views after unbinding.
        inviteRecordActivity.mFooterView = null;
    }
}
