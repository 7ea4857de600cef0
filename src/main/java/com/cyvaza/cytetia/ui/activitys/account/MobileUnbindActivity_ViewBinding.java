/*
 * Binds MobileUnbindActivity's fields and its two click handlers to views under a source view,
 * wrapping each click in a DebouncingOnClickListener. The two clickable views are kept so unbind
 * can remove their listeners. unbind nulls the activity's fields, and a second call throws
 * IllegalStateException.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.MobileCodeTextView;

public class MobileUnbindActivity_ViewBinding implements Unbinder {
  private MobileUnbindActivity target;

  private View viewGetMobileCode;

  private View viewBind;

  @UiThread
  public MobileUnbindActivity_ViewBinding(final MobileUnbindActivity target, View source) {
    this.target = target;

    View view;
    target.mMobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", EditText.class);
    target.mMobileCodeView = Utils.findRequiredViewAsType(source, R.id.mobile_code, "field 'mMobileCodeView'", EditText.class);
    // One lookup feeds both the field cast and the click listener for the get-code view.
    view = Utils.findRequiredView(source, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView' and method 'onClickGetMobileCode'");
    target.mMobileCodeGetView = Utils.castView(view, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView'", MobileCodeTextView.class);
    viewGetMobileCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGetMobileCode();
      }
    });
    // The bind button has only a click handler and no field; its view is kept just for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onClickBind'");
    viewBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBind();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileUnbindActivity target = this.target;
    // Guards against a second unbind, after which the view references are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileView = null;
    target.mMobileCodeView = null;
    target.mMobileCodeGetView = null;

    // Detaching listeners stops clicks from reaching the activity after its fields are nulled.
    viewGetMobileCode.setOnClickListener(null);
    viewGetMobileCode = null;
    viewBind.setOnClickListener(null);
    viewBind = null;
  }
}
