/*
 * Generated ButterKnife binding for the recharge row holder: the constructor finds the label and
 * price text views, and unbind clears them. ButterKnife finds it through the holder's binary name.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class RechargeViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private RechargeViewBinder.ViewHolder target;

  @UiThread
  public RechargeViewBinder$ViewHolder_ViewBinding(RechargeViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException if the layout lacks this id or it is not a TextView.
    target.recharge_text = Utils.findRequiredViewAsType(source, R.id.recharge_text, "field 'recharge_text'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeViewBinder.ViewHolder target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recharge_text = null;
    target.price = null;
  }
}
