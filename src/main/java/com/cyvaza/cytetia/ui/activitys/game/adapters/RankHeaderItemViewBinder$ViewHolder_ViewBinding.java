/*
 * Generated ButterKnife binding for the rank header row holder: the constructor looks up each
 * required child view in the inflated row and stores it in the holder's fields, and unbind clears
 * them again. ButterKnife.bind in the holder's constructor finds this class by the holder's binary
 * name plus the _ViewBinding suffix, so renaming or moving either class breaks the lookup.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class RankHeaderItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private RankHeaderItemViewBinder.ViewHolder target;

  @UiThread
  public RankHeaderItemViewBinder$ViewHolder_ViewBinding(RankHeaderItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from the layout or
    // the view is not of the requested class, so a layout change fails at bind time rather than
    // later.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CustomImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.catchNumText = Utils.findRequiredViewAsType(source, R.id.doll_catch_num_text, "field 'catchNumText'", TextView.class);
    target.rankText = Utils.findRequiredViewAsType(source, R.id.doll_rank_text, "field 'rankText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankHeaderItemViewBinder.ViewHolder target = this.target;
    // A second unbind is rejected instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first lets the holder and its views be collected even though this
    // binding object may still be referenced.
    this.target = null;

    target.avatar = null;
    target.nickname = null;
    target.catchNumText = null;
    target.rankText = null;
  }
}
