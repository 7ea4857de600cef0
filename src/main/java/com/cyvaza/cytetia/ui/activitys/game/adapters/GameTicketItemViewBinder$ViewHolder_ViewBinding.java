/*
 * Binds the six views of a ticket list row into a GameTicketItemViewBinder.ViewHolder by finding
 * each one by id under the row's root view. unbind later clears those references. The constructor
 * stores the target and fills every field. unbind can succeed only once, because it nulls the
 * stored target and a second call finds it null.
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

public class GameTicketItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private GameTicketItemViewBinder.ViewHolder target;

  @UiThread
  public GameTicketItemViewBinder$ViewHolder_ViewBinding(GameTicketItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not of the given type,
    // and the quoted field name is used in that error message.
    target.image = Utils.findRequiredViewAsType(source, R.id.ticket_image, "field 'image'", CustomImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.ticket_name, "field 'name'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.ticket_money, "field 'money'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.ticket_code, "field 'code'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.ticket_last_time, "field 'time'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.ticket_user_state, "field 'state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameTicketItemViewBinder.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call is rejected rather than silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
    target.money = null;
    target.code = null;
    target.time = null;
    target.state = null;
  }
}
