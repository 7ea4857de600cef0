/*
 * Binds the views of the activity's layout into the activity's fields and wires three of them to
 * click handlers on the activity. The constructor must run on the UI thread with the inflated
 * root, and every lookup is required, so a missing id or wrong widget type fails at bind time
 * rather than later. The three clickable views are also kept here so that unbind can detach their
 * listeners. unbind clears every bound field and listener, and it may run only once.
 */
package com.cyvaza.cytetia.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class WawaDetailActivity_ViewBinding implements Unbinder {
  private WawaDetailActivity target;

  /**
   * Raw reference to the exchange button, kept so that unbind can remove the listener attached in
   * the constructor.
   */
  private View exchangeWawaView;

  private View deliverWawaView;

  private View copyServiceMailView;

  @UiThread
  public WawaDetailActivity_ViewBinding(final WawaDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.wawa_state_text = Utils.findRequiredViewAsType(source, R.id.wawa_state_text, "field 'wawa_state_text'", TextView.class);
    target.save_time = Utils.findRequiredViewAsType(source, R.id.save_time, "field 'save_time'", TextView.class);
    target.save_time1 = Utils.findRequiredViewAsType(source, R.id.save_time1, "field 'save_time1'", TextView.class);
    target.wawa_name = Utils.findRequiredViewAsType(source, R.id.wawa_name, "field 'wawa_name'", TextView.class);
    target.wawa_Img = Utils.findRequiredViewAsType(source, R.id.wawa_Img, "field 'wawa_Img'", CustomImageView.class);
    target.wawa_value = Utils.findRequiredViewAsType(source, R.id.wawa_value, "field 'wawa_value'", TextView.class);
    target.wawa_time = Utils.findRequiredViewAsType(source, R.id.wawa_time, "field 'wawa_time'", TextView.class);
    target.exchange_layout = Utils.findRequiredViewAsType(source, R.id.exchange_layout, "field 'exchange_layout'", LinearLayout.class);
    // The view is fetched once and then cast, because the same view both fills a field and
    // triggers a method, and the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.exchangeWawa, "field 'exchangeWawa' and method 'exchangeWawa'");
    target.exchangeWawa = Utils.castView(view, R.id.exchangeWawa, "field 'exchangeWawa'", TextView.class);
    exchangeWawaView = view;
    // Debounced listener: a repeated tap that arrives before the first one has been handled is
    // dropped, so the handler is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exchangeWawa();
      }
    });
    view = Utils.findRequiredView(source, R.id.deliverWawa, "field 'deliverWawa' and method 'deliverWawa'");
    target.deliverWawa = Utils.castView(view, R.id.deliverWawa, "field 'deliverWawa'", TextView.class);
    deliverWawaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deliverWawa();
      }
    });
    target.golds = Utils.findRequiredViewAsType(source, R.id.golds, "field 'golds'", ImageView.class);
    target.wawa_price = Utils.findRequiredViewAsType(source, R.id.wawa_price, "field 'wawa_price'", TextView.class);
    target.price_text = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'price_text'", TextView.class);
    target.express_layout = Utils.findRequiredViewAsType(source, R.id.express_layout, "field 'express_layout'", RelativeLayout.class);
    target.express_name = Utils.findRequiredViewAsType(source, R.id.express_name, "field 'express_name'", TextView.class);
    target.express_code = Utils.findRequiredViewAsType(source, R.id.express_code, "field 'express_code'", TextView.class);
    // The field is copy_service_mail, but the handler it triggers is copyText, not a method named
    // after the field.
    view = Utils.findRequiredView(source, R.id.copy_service_mail, "field 'copy_service_mail' and method 'copyText'");
    target.copy_service_mail = Utils.castView(view, R.id.copy_service_mail, "field 'copy_service_mail'", TextView.class);
    copyServiceMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyText();
      }
    });
    target.game_code = Utils.findRequiredViewAsType(source, R.id.game_code, "field 'game_code'", TextView.class);
    target.global_time = Utils.findRequiredViewAsType(source, R.id.global_time, "field 'global_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WawaDetailActivity target = this.target;
    // target is nulled right after this check, so a second unbind call reaches this throw instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wawa_state_text = null;
    target.save_time = null;
    target.save_time1 = null;
    target.wawa_name = null;
    target.wawa_Img = null;
    target.wawa_value = null;
    target.wawa_time = null;
    target.exchange_layout = null;
    target.exchangeWawa = null;
    target.deliverWawa = null;
    target.golds = null;
    target.wawa_price = null;
    target.price_text = null;
    target.express_layout = null;
    target.express_name = null;
    target.express_code = null;
    target.copy_service_mail = null;
    target.game_code = null;
    target.global_time = null;

    // The anonymous listeners capture target, so they are detached here to stop the views from
    // holding the activity after unbind.
    exchangeWawaView.setOnClickListener(null);
    exchangeWawaView = null;
    deliverWawaView.setOnClickListener(null);
    deliverWawaView = null;
    copyServiceMailView.setOnClickListener(null);
    copyServiceMailView = null;
  }
}
