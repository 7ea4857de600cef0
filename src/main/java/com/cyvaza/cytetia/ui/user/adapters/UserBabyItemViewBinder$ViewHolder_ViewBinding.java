/*
 * Binds the image, name, time, card and video-icon views of a user's item row into the holder's
 * fields, and clears them in unbind, which throws if it is called a second time.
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

public class UserBabyItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private UserBabyItemViewBinder.ViewHolder target;

  @UiThread
  public UserBabyItemViewBinder$ViewHolder_ViewBinding(UserBabyItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // cardView and videoPlayIconLayout are bound as plain View with no cast, so any widget type at
    // these ids is accepted.
    target.cardView = Utils.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.image = Utils.findRequiredViewAsType(source, R.id.wawa_image, "field 'image'", CustomImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.wawa_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.wawa_time, "field 'time'", TextView.class);
    // Both the play icon and its enclosing layout are bound, but the row binder toggles only the
    // layout's visibility.
    target.videoPlayIcon = Utils.findRequiredViewAsType(source, R.id.video_play_icon, "field 'videoPlayIcon'", ImageView.class);
    // Lookups throw at bind time if the layout lacks this id.
    target.videoPlayIconLayout = Utils.findRequiredView(source, R.id.video_play_icon_layout, "field 'videoPlayIconLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBabyItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields is what lets the guard above catch a repeated call.
    this.target = null;

    target.cardView = null;
    target.image = null;
    target.name = null;
    target.time = null;
    target.videoPlayIcon = null;
    target.videoPlayIconLayout = null;
  }
}
