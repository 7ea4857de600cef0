/*
 * Attaches the fans-list row holder to its views and releases them later. The constructor finds
 * four required child views by id and stores each one, cast to its declared type, in the matching
 * holder field. unbind then nulls those fields and its own holder reference. Because that
 * reference is already null afterwards, a second unbind throws instead of silently doing nothing.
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

public class UserFansViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private UserFansViewBinder.ViewHolder holder;

  @UiThread
  public UserFansViewBinder$ViewHolder_ViewBinding(UserFansViewBinder.ViewHolder holder, View view) {
    this.holder = holder;

    // A required lookup throws if the id is missing from the layout or the view has a different
    // type, so a layout edit that breaks a binding fails here when the holder is created.
    holder.imageView = Utils.findRequiredViewAsType(view, R.id.image, "field 'imageView'", CustomImageView.class);
    holder.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
    holder.mRootLayout = Utils.findRequiredViewAsType(view, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
    holder.fellow = Utils.findRequiredViewAsType(view, R.id.btn_follow, "field 'fellow'", CircularProgressButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFansViewBinder.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.imageView = null;
    holder.name = null;
    holder.mRootLayout = null;
    holder.fellow = null;
  }
}
