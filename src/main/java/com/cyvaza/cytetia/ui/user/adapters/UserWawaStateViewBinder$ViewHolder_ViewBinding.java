/*
 * Finds each view of a UserWawaStateViewBinder.ViewHolder in the inflated row by resource id and
 * stores it in the matching holder field, then clears all those fields again on unbind. The
 * constructor must get the row's root view as source so every id below resolves. Each lookup is
 * required: Utils throws if an id is absent or the view has the wrong type, and it puts the quoted
 * field description into the message. The binding keeps its target only until unbind, so it can be
 * unbound once.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class UserWawaStateViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is what lets unbind detect a second call.
   */
  private UserWawaStateViewBinder.ViewHolder target;

  @UiThread
  public UserWawaStateViewBinder$ViewHolder_ViewBinding(UserWawaStateViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // The same ids appear in the @BindView annotations on the holder, so the two lists must change
    // together.
    target.mSelectImg = Utils.findRequiredViewAsType(source, R.id.select_wawa, "field 'mSelectImg'", ImageView.class);
    target.mUnselectImg = Utils.findRequiredViewAsType(source, R.id.unselect_wawa, "field 'mUnselectImg'", ImageView.class);
    target.mWawaImg = Utils.findRequiredViewAsType(source, R.id.wawa_Img, "field 'mWawaImg'", CustomImageView.class);
    target.mWawaName = Utils.findRequiredViewAsType(source, R.id.wawa_name, "field 'mWawaName'", TextView.class);
    target.mWawaPrice = Utils.findRequiredViewAsType(source, R.id.wawa_price, "field 'mWawaPrice'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.type, "field 'mState'", TextView.class);
    target.mSendtime = Utils.findRequiredViewAsType(source, R.id.send_time, "field 'mSendtime'", TextView.class);
    target.deliverOneWawa = Utils.findRequiredViewAsType(source, R.id.deliverOneWawa, "field 'deliverOneWawa'", TextView.class);
    target.exchangeWawa = Utils.findRequiredViewAsType(source, R.id.exchangeWawa, "field 'exchangeWawa'", TextView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", RelativeLayout.class);
    // split_view and footer_view are only shown or hidden, so they are stored as plain View with
    // no type check.
    target.split_view = Utils.findRequiredView(source, R.id.split_view, "field 'split_view'");
    target.exchange_layout = Utils.findRequiredViewAsType(source, R.id.exchange_layout, "field 'exchange_layout'", RelativeLayout.class);
    target.footer_view = Utils.findRequiredView(source, R.id.footer_view, "field 'footer_view'");
    target.ticket = Utils.findRequiredViewAsType(source, R.id.ticket, "field 'ticket'", TextView.class);
    target.deliverWawaTwo = Utils.findRequiredViewAsType(source, R.id.deliverWawaTwo, "field 'deliverWawaTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWawaStateViewBinder.ViewHolder target = this.target;
    // A second unbind fails at once instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the holder is released even
    // though its fields are nulled through the local copy.
    this.target = null;

    target.mSelectImg = null;
    target.mUnselectImg = null;
    target.mWawaImg = null;
    target.mWawaName = null;
    target.mWawaPrice = null;
    target.mTime = null;
    target.mState = null;
    target.mSendtime = null;
    target.deliverOneWawa = null;
    target.exchangeWawa = null;
    target.content_layout = null;
    target.split_view = null;
    target.exchange_layout = null;
    target.footer_view = null;
    target.ticket = null;
    target.deliverWawaTwo = null;
  }
}
