/*
 * Binds MobileRegisterActivity's annotated fields and click handlers to views found under a source
 * view. The constructor looks up each view by id, casts it to the field's type, and attaches a
 * DebouncingOnClickListener that calls the matching handler. The three clickable views are kept so
 * unbind can detach their listeners. unbind nulls the activity's fields and this object's
 * references, and a second call throws IllegalStateException.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.MobileCodeTextView;

public class MobileRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; unbind checks it to detect a repeated call.
   */
  private MobileRegisterActivity target;

  private View viewGetMobileCode;

  private View viewClearPwd;

  private View viewRegister;

  @UiThread
  public MobileRegisterActivity_ViewBinding(final MobileRegisterActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised if the id is missing or of the
    // wrong type.
    target.mMobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", EditText.class);
    target.mMobileCodeView = Utils.findRequiredViewAsType(source, R.id.mobile_code, "field 'mMobileCodeView'", EditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView' and method 'onClickGetMobileCode'");
    target.mMobileCodeGetView = Utils.castView(view, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView'", MobileCodeTextView.class);
    viewGetMobileCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGetMobileCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_pwd, "field 'mClearPwd' and method 'onClickClearPwd'");
    target.mClearPwd = Utils.castView(view, R.id.clear_pwd, "field 'mClearPwd'", ImageView.class);
    viewClearPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearPwd();
      }
    });
    // The register button gets only a click handler and no field, so it is kept just for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClickRegister'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileRegisterActivity target = this.target;
    // A second unbind fails fast here instead of dereferencing the nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileView = null;
    target.mMobileCodeView = null;
    target.mPasswordView = null;
    target.mMobileCodeGetView = null;
    target.mClearPwd = null;

    // Removing the listeners stops later clicks from calling into the unbound activity.
    viewGetMobileCode.setOnClickListener(null);
    viewGetMobileCode = null;
    viewClearPwd.setOnClickListener(null);
    viewClearPwd = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
