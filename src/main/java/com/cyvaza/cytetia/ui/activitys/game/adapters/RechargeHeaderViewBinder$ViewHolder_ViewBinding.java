/*
 * Generated ButterKnife binding for the recharge header holder: the constructor finds the price,
 * name and mask text views and stores them on the holder, and unbind clears them. ButterKnife
 * locates it by the holder's binary name.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class RechargeHeaderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private RechargeHeaderViewBinder.ViewHolder target;

  @UiThread
  public RechargeHeaderViewBinder$ViewHolder_ViewBinding(RechargeHeaderViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is not a TextView.
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.mask = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mask'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeHeaderViewBinder.ViewHolder target = this.target;
    // A repeated unbind is reported rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceText = null;
    target.name = null;
    target.mask = null;
  }
}
