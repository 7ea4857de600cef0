/*
 * Finds the three text views of a WawaBillViewBinder.ViewHolder in the row by id and stores them,
 * and clears them again on unbind. Any missing id throws while the binding is built, and a second
 * unbind throws because the target is already null.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class WawaBillViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private WawaBillViewBinder.ViewHolder target;

  @UiThread
  public WawaBillViewBinder$ViewHolder_ViewBinding(WawaBillViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.moneyNum = Utils.findRequiredViewAsType(source, R.id.moneyNum, "field 'moneyNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WawaBillViewBinder.ViewHolder target = this.target;
    // The target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desc = null;
    target.time = null;
    target.moneyNum = null;
  }
}
