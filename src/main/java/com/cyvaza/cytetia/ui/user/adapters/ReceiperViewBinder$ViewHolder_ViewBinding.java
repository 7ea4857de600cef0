/*
 * Binds the nine views of an address row into the holder's fields, failing at once if any id is
 * missing or has the wrong type, and clears them in unbind, which may run only once.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class ReceiperViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private ReceiperViewBinder.ViewHolder target;

  @UiThread
  public ReceiperViewBinder$ViewHolder_ViewBinding(ReceiperViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // These lookups require exact widget classes: a RelativeLayout for the clickable row area and
    // a LinearLayout for the address block.
    target.select_address_layout = Utils.findRequiredViewAsType(source, R.id.select_address_layout, "field 'select_address_layout'", RelativeLayout.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.selectImg, "field 'selectImg'", ImageView.class);
    target.unSelectImg = Utils.findRequiredViewAsType(source, R.id.unSelectImg, "field 'unSelectImg'", ImageView.class);
    target.receiper = Utils.findRequiredViewAsType(source, R.id.receiper, "field 'receiper'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // Field and id names differ here: mQQText is bound to R.id.qq and mEmailText to R.id.email.
    target.mQQText = Utils.findRequiredViewAsType(source, R.id.qq, "field 'mQQText'", TextView.class);
    target.mEmailText = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailText'", TextView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.addressLayout, "field 'addressLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiperViewBinder.ViewHolder target = this.target;
    // A repeated unbind throws, since target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select_address_layout = null;
    target.selectImg = null;
    target.unSelectImg = null;
    target.receiper = null;
    target.address = null;
    target.phone = null;
    target.mQQText = null;
    target.mEmailText = null;
    target.addressLayout = null;
  }
}
