/*
 * Connects the follow-list row holder to the views in its layout. The constructor resolves four
 * required views by id into the holder's fields, each one type-checked. unbind clears those fields
 * and the stored holder, so calling it a second time throws IllegalStateException rather than
 * repeating the cleanup.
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

public class UserFollowViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private UserFollowViewBinder.ViewHolder holder;

  @UiThread
  public UserFollowViewBinder$ViewHolder_ViewBinding(UserFollowViewBinder.ViewHolder holder, View view) {
    this.holder = holder;

    // Each lookup throws at creation time when the id is missing or the view is of another type,
    // so layout and field type must stay in step.
    holder.imageView = Utils.findRequiredViewAsType(view, R.id.image, "field 'imageView'", CustomImageView.class);
    holder.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
    holder.fellow = Utils.findRequiredViewAsType(view, R.id.btn_follow, "field 'fellow'", CircularProgressButton.class);
    holder.mRootLayout = Utils.findRequiredViewAsType(view, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFollowViewBinder.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.imageView = null;
    holder.name = null;
    holder.fellow = null;
    holder.mRootLayout = null;
  }
}
