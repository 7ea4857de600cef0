/*
 * Binds the six views of a friend-list row into its holder and clears them again. The constructor
 * looks up each required id and casts it to the field's type, including the second name label and
 * the ticket label that the fans and follow rows lack. unbind nulls all six fields and its holder
 * reference, and any later unbind call throws because that reference is gone.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class UserFriendViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private UserFriendViewBinder.ViewHolder holder;

  @UiThread
  public UserFriendViewBinder$ViewHolder_ViewBinding(UserFriendViewBinder.ViewHolder holder, View view) {
    this.holder = holder;

    holder.imageView = Utils.findRequiredViewAsType(view, R.id.image, "field 'imageView'", CustomImageView.class);
    holder.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
    // name_other and ticket must exist in the friend row layout; unlike the fans and follow rows,
    // a layout without them fails here when the holder is created.
    holder.name_other = Utils.findRequiredViewAsType(view, R.id.name_other, "field 'name_other'", TextView.class);
    holder.ticket = Utils.findRequiredViewAsType(view, R.id.ticket, "field 'ticket'", TextView.class);
    holder.mRootlayout = Utils.findRequiredViewAsType(view, R.id.root_layout, "field 'mRootlayout'", RelativeLayout.class);
    // A missing id or a mismatched view type throws here, before any data is bound.
    holder.fellow = Utils.findRequiredViewAsType(view, R.id.btn_follow, "field 'fellow'", CircularProgressButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFriendViewBinder.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.imageView = null;
    holder.name = null;
    holder.name_other = null;
    holder.ticket = null;
    holder.mRootlayout = null;
    holder.fellow = null;
  }
}
