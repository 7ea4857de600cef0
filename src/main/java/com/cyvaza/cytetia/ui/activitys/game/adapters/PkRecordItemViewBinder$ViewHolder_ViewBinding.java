/*
 * Binds the ten views of a PK record row into a PkRecordItemViewBinder.ViewHolder by id and clears
 * them all on unbind. Most fields are looked up with a type check. videoPlayIconLayout and
 * winnerLayout are taken as plain View because the binder only toggles their visibility and click
 * listener. The constructor must run first, and unbind succeeds only once.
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

public class PkRecordItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private PkRecordItemViewBinder.ViewHolder target;

  @UiThread
  public PkRecordItemViewBinder$ViewHolder_ViewBinding(PkRecordItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CustomImageView.class);
    target.dollname = Utils.findRequiredViewAsType(source, R.id.doll_name, "field 'dollname'", TextView.class);
    target.gameTime = Utils.findRequiredViewAsType(source, R.id.game_time, "field 'gameTime'", TextView.class);
    target.gameResult = Utils.findRequiredViewAsType(source, R.id.game_result, "field 'gameResult'", TextView.class);
    // findRequiredView returns an untyped View and fails only when the id is missing; it does no
    // type check.
    target.videoPlayIconLayout = Utils.findRequiredView(source, R.id.video_play_icon_layout, "field 'videoPlayIconLayout'");
    target.gameCode = Utils.findRequiredViewAsType(source, R.id.game_code, "field 'gameCode'", TextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.game_baby_price, "field 'priceView'", TextView.class);
    target.winnerLayout = Utils.findRequiredView(source, R.id.winner_layout, "field 'winnerLayout'");
    target.winnerAvatar = Utils.findRequiredViewAsType(source, R.id.winner_avatar, "field 'winnerAvatar'", CustomImageView.class);
    target.winnerNickname = Utils.findRequiredViewAsType(source, R.id.winner_nickname, "field 'winnerNickname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkRecordItemViewBinder.ViewHolder target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.dollname = null;
    target.gameTime = null;
    target.gameResult = null;
    target.videoPlayIconLayout = null;
    target.gameCode = null;
    target.priceView = null;
    target.winnerLayout = null;
    target.winnerAvatar = null;
    target.winnerNickname = null;
  }
}
