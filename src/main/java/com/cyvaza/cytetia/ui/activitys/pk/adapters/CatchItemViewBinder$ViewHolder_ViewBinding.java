/*
 * Binds the four views of a catch-list row into a CatchItemViewBinder.ViewHolder, and clears them
 * again. The constructor fills image, overlay, nickName and time from source by id, and throws if
 * any id is missing. unbind nulls all four fields and throws IllegalStateException on a second
 * call, because target is cleared the first time.
 */
package com.cyvaza.cytetia.ui.activitys.pk.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class CatchItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
    private CatchItemViewBinder.ViewHolder target;

    @UiThread
    public CatchItemViewBinder$ViewHolder_ViewBinding(CatchItemViewBinder.ViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CustomImageView.class);
        // The overlay is kept as a plain View; the item binder only sets its visibility and click
        // listener.
        target.overlay = Utils.findRequiredView(source, R.id.avatar_over_layout, "field 'overlay'");
        target.nickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickName'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CatchItemViewBinder.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.image = null;
        target.overlay = null;
        target.nickName = null;
        target.time = null;
    }
}
