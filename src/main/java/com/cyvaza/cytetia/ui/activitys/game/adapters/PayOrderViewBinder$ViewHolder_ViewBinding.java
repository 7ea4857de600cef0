/*
 * Binds the five views of a payment order row into a PayOrderViewBinder.ViewHolder by id and
 * clears them on unbind. The constructor must run before unbind, and unbind works only once, since
 * it nulls the stored target.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class PayOrderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private PayOrderViewBinder.ViewHolder target;

  @UiThread
  public PayOrderViewBinder$ViewHolder_ViewBinding(PayOrderViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.payImg = Utils.findRequiredViewAsType(source, R.id.payImg, "field 'payImg'", ImageView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    // The holder field timeText comes from the layout id time, and payStateText comes from
    // pay_state.
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeText'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.payMoney, "field 'payMoney'", TextView.class);
    target.payStateText = Utils.findRequiredViewAsType(source, R.id.pay_state, "field 'payStateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOrderViewBinder.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payImg = null;
    target.desc = null;
    target.timeText = null;
    target.payMoney = null;
    target.payStateText = null;
  }
}
