/*
 * Generated ButterKnife binding for the rank list row holder: the constructor resolves the five
 * child views of the row and assigns them to the holder's fields, and unbind nulls them.
 * ButterKnife.bind in the holder constructor locates this class by name, so its name must track
 * the holder's binary name.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.ui.widget.RankAvatarImageView;

public class RankItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private RankItemViewBinder.ViewHolder target;

  @UiThread
  public RankItemViewBinder$ViewHolder_ViewBinding(RankItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // The avatar is looked up as RankAvatarImageView, so the layout's view at this id must be that
    // class or the lookup throws IllegalStateException.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RankAvatarImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.catchNumText = Utils.findRequiredViewAsType(source, R.id.catch_num_text, "field 'catchNumText'", TextView.class);
    target.rankText = Utils.findRequiredViewAsType(source, R.id.rank_text, "field 'rankText'", TextView.class);
    // rankIcon shows the medal image for the top three places and is cleared for all other places.
    target.rankIcon = Utils.findRequiredViewAsType(source, R.id.rank_icon, "field 'rankIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankItemViewBinder.ViewHolder target = this.target;
    // Calling unbind twice throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nickname = null;
    target.catchNumText = null;
    target.rankText = null;
    target.rankIcon = null;
  }
}
