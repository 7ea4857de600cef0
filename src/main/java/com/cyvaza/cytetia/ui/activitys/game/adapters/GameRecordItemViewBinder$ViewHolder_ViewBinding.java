/*
 * Finds the game-record row's eight child views under source and assigns them to the view holder's
 * fields, casting each to its field type except videoPlayIconLayout, which stays a plain View.
 * unbind nulls the same fields and may run only once.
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

public class GameRecordItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private GameRecordItemViewBinder.ViewHolder target;

  @UiThread
  public GameRecordItemViewBinder$ViewHolder_ViewBinding(GameRecordItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming its field if the id is missing, so the row
    // layout must contain all eight ids.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CustomImageView.class);
    target.dollname = Utils.findRequiredViewAsType(source, R.id.doll_name, "field 'dollname'", TextView.class);
    target.gameTime = Utils.findRequiredViewAsType(source, R.id.game_time, "field 'gameTime'", TextView.class);
    target.gameResult = Utils.findRequiredViewAsType(source, R.id.game_result, "field 'gameResult'", TextView.class);
    target.dollPrice = Utils.findRequiredViewAsType(source, R.id.game_baby_price, "field 'dollPrice'", TextView.class);
    target.appealState = Utils.findRequiredViewAsType(source, R.id.appeal_state, "field 'appealState'", TextView.class);
    target.videoPlayIconLayout = Utils.findRequiredView(source, R.id.video_play_icon_layout, "field 'videoPlayIconLayout'");
    target.gameCode = Utils.findRequiredViewAsType(source, R.id.game_code, "field 'gameCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameRecordItemViewBinder.ViewHolder target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.dollname = null;
    target.gameTime = null;
    target.gameResult = null;
    target.dollPrice = null;
    target.appealState = null;
    target.videoPlayIconLayout = null;
    target.gameCode = null;
  }
}
