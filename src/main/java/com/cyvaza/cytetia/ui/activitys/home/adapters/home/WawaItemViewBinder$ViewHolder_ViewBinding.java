/*
 * Holds the view lookups for WawaItemViewBinder.ViewHolder. The constructor finds six required
 * views in the row, five of them cast to TextView, ImageView or CustomImageView and one kept as a
 * plain View. unbind sets them all back to null. The ids must stay in step with the @BindView
 * annotations on the holder.
 */
package com.cyvaza.cytetia.ui.activitys.home.adapters.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class WawaItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the bindings as already released.
     */
    private WawaItemViewBinder.ViewHolder target;

    @UiThread
    public WawaItemViewBinder$ViewHolder_ViewBinding(WawaItemViewBinder.ViewHolder target, View source) {
        this.target = target;

        // cardView is a plain View field, so it is looked up without a type check; it only needs
        // to accept clicks and alpha.
        target.cardView = Utils.findRequiredView(source, R.id.card_view, "field 'cardView'");
        target.image = Utils.findRequiredViewAsType(source, R.id.wawa_image, "field 'image'", CustomImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.wawa_name, "field 'name'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.wawa_price, "field 'price'", TextView.class);
        // The status view must be an ImageView because the binder sets a drawable resource on it.
        target.status = Utils.findRequiredViewAsType(source, R.id.wawa_status, "field 'status'", ImageView.class);
        target.originPrice = Utils.findRequiredViewAsType(source, R.id.wawa_origin_price, "field 'originPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WawaItemViewBinder.ViewHolder target = this.target;
        // Guards against a double unbind by throwing instead of clearing the holder twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardView = null;
        target.image = null;
        target.name = null;
        target.price = null;
        target.status = null;
        target.originPrice = null;
    }
}
