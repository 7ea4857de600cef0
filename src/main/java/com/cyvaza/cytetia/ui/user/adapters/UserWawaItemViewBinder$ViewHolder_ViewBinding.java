/*
 * Looks up each view the item holder needs inside the row's root view by resource id and stores it
 * in the matching holder field. The lookup fails at once if an id is missing or a view has the
 * wrong class. unbind clears those fields and the stored target so the row's views are no longer
 * referenced. It works only once per binding.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class UserWawaItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private UserWawaItemViewBinder.ViewHolder target;

  @UiThread
  public UserWawaItemViewBinder$ViewHolder_ViewBinding(UserWawaItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException with the quoted field description when the id
    // is absent from source. The AsType variant below also checks the view's class.
    target.cardView = Utils.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.image = Utils.findRequiredViewAsType(source, R.id.wawa_image, "field 'image'", CustomImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.wawa_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.wawa_time, "field 'time'", TextView.class);
    target.videoPlayIcon = Utils.findRequiredViewAsType(source, R.id.video_play_icon, "field 'videoPlayIcon'", ImageView.class);
    target.videoPlayIconLayout = Utils.findRequiredView(source, R.id.video_play_icon_layout, "field 'videoPlayIconLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWawaItemViewBinder.ViewHolder target = this.target;
    // Clearing this.target before nulling the fields makes a second unbind throw instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.image = null;
    target.name = null;
    target.time = null;
    target.videoPlayIcon = null;
    target.videoPlayIconLayout = null;
  }
}
