/*
 * Attaches the record history screen's calendar and two text views from the inflated layout to the
 * activity's fields, and clears those fields again on unbind.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.ui.widget.CustomCalendar;

public class RecordHistoryActivity_ViewBinding implements Unbinder {
  private RecordHistoryActivity activity;

  @UiThread
  public RecordHistoryActivity_ViewBinding(RecordHistoryActivity activity, View source) {
    this.activity = activity;
    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change fails here rather than later.
    this.activity.mCalendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'mCalendar'", CustomCalendar.class);
    this.activity.mPunchCardDays =
        Utils.findRequiredViewAsType(source, R.id.punch_card_days, "field 'mPunchCardDays'", TextView.class);
    this.activity.mPunchCardMoney =
        Utils.findRequiredViewAsType(source, R.id.punch_card_money, "field 'mPunchCardMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordHistoryActivity activity = this.activity;
    // The first unbind nulls the activity reference, so a second call throws here instead of
    // clearing fields twice.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    activity.mCalendar = null;
    activity.mPunchCardDays = null;
    activity.mPunchCardMoney = null;
  }
}
