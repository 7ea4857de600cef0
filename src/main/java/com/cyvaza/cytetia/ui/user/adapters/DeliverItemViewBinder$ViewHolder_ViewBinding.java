/*
 * Binds the two views of a delivery row's layout into the row holder's image and name fields, and
 * clears them again in unbind, which may be called only once.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class DeliverItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private DeliverItemViewBinder.ViewHolder target;

  @UiThread
  public DeliverItemViewBinder$ViewHolder_ViewBinding(DeliverItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // The layout id is wawa_img in lower case while the field is wawa_Img; a lookup by the field's
    // spelling would not find the view.
    target.wawa_Img = Utils.findRequiredViewAsType(source, R.id.wawa_img, "field 'wawa_Img'", CustomImageView.class);
    target.wawa_name = Utils.findRequiredViewAsType(source, R.id.wawa_name, "field 'wawa_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliverItemViewBinder.ViewHolder target = this.target;
    // This guard makes a second unbind throw, because target is set to null just after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wawa_Img = null;
    target.wawa_name = null;
  }
}
