/*
 * Finds the single banner container in a banner row by id, casts it to BannerFrameLayout and
 * stores it on BannerItemViewBinder.ViewHolder. unbind clears it again and throws if called twice.
 */
package com.cyvaza.cytetia.ui.activitys.home.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.ui.widget.BannerFrameLayout;

public class BannerItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private BannerItemViewBinder.ViewHolder target;

    @UiThread
    public BannerItemViewBinder$ViewHolder_ViewBinding(BannerItemViewBinder.ViewHolder target, View source) {
        this.target = target;

        // Throws if the row has no view with this id or if that view is not a BannerFrameLayout.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner'", BannerFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerItemViewBinder.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
    }
}
