/*
 * Binds SetInviteCodeActivity's annotated fields to views under the given layout root. It also
 * routes clicks on submit_text and back to onClickSubmit and onClickBack through debouncing
 * listeners. The constructor must run after the layout is inflated, because every lookup is
 * required and fails when an id is missing. unbind clears the fields and listeners once; a second
 * call throws because target is already null.
 */
package com.cyvaza.cytetia.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class SetInviteCodeActivity_ViewBinding implements Unbinder {
  private SetInviteCodeActivity target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * activity's fields are nulled.
   */
  private View viewSubmitText;

  private View viewBack;

  @UiThread
  public SetInviteCodeActivity_ViewBinding(final SetInviteCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mInputView = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'mInputView'", EditText.class);
    target.mTipsView = Utils.findRequiredViewAsType(source, R.id.invite_code_tips, "field 'mTipsView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_text, "field 'mSubmitBtn' and method 'onClickSubmit'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_text, "field 'mSubmitBtn'", TextView.class);
    viewSubmitText = view;
    // DebouncingOnClickListener ignores rapid repeat clicks. This adds to the activity disabling
    // the submit button while its request runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.invite_reward_layout, "field 'mContentLayout'", FrameLayout.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.action_bar_text, "field 'mRightText'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBackIcon' and method 'onClickBack'");
    target.mBackIcon = Utils.castView(view, R.id.back, "field 'mBackIcon'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SetInviteCodeActivity target = this.target;
    // target doubles as the bound flag, and null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputView = null;
    target.mTipsView = null;
    target.mSubmitBtn = null;
    target.mContentLayout = null;
    target.mRightText = null;
    target.mTitle = null;
    target.mBackground = null;
    target.mBackIcon = null;

    viewSubmitText.setOnClickListener(null);
    viewSubmitText = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
