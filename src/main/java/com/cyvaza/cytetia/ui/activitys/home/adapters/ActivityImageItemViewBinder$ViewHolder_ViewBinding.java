/*
 * Holds the view lookups for ActivityImageItemViewBinder.ViewHolder. The constructor finds four
 * required child views by id, casts each to its declared type and stores it on the holder. unbind
 * clears them again. ButterKnife.bind in the holder's constructor reaches this class, so the ids
 * here must match the @BindView ids there.
 */
package com.cyvaza.cytetia.ui.activitys.home.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.ui.widget.ActivityImageFrameLayout;

public class ActivityImageItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a null value means the bindings are already
     * cleared.
     */
    private ActivityImageItemViewBinder.ViewHolder target;

    @UiThread
    public ActivityImageItemViewBinder$ViewHolder_ViewBinding(ActivityImageItemViewBinder.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row or the view has another
        // type, so a layout change fails at bind time.
        target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", ActivityImageFrameLayout.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CustomImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityImageItemViewBinder.ViewHolder target = this.target;
        // A second unbind call throws here rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageContainer = null;
        target.image = null;
        target.title = null;
        target.content = null;
    }
}
