/*
 * Binds ContactServiceActivity: it fills the two QR-code fields from the source view and wires six
 * views to click handlers, four of which share onClickCopy. Each clickable view is kept in a
 * private field only so unbind can later remove its listener, and none of them is stored on the
 * activity. unbind clears the activity fields and the listeners, and it may run only once.
 */
package com.cyvaza.cytetia.ui.activitys.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class ContactServiceActivity_ViewBinding implements Unbinder {
  private ContactServiceActivity target;

  /**
   * One reference per clickable view; the activity holds no field for these, so these are the only
   * handles unbind has.
   */
  private View qqCopyView;
  private View mailCopyView;
  private View wechatCopyView;
  private View phoneCopyView;
  private View commonQuestionView;
  private View gameAppealView;

  /**
   * Must run on the UI thread. A missing id makes findRequiredView throw, and the message names
   * the handler method from the description string.
   */
  @UiThread
  public ContactServiceActivity_ViewBinding(ContactServiceActivity target, View source) {
    this.target = target;

    target.mQrcodeView = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'mQrcodeView'", ImageView.class);
    target.mQrcodeTipView = Utils.findRequiredViewAsType(source, R.id.qrcode_tip, "field 'mQrcodeTipView'", TextView.class);
    View view;
    // The QQ, mail, WeChat and phone buttons all forward the clicked view p0 to onClickCopy, which
    // tells them apart by p0.getId().
    view = Utils.findRequiredView(source, R.id.copy_service_qq, "method 'onClickCopy'");
    qqCopyView = view;
    // The debouncing listener drops a click that arrives before the main thread has handled the
    // previous one, so a fast double tap copies once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCopy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_service_mail, "method 'onClickCopy'");
    mailCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCopy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_service_wechat_public_number, "method 'onClickCopy'");
    wechatCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCopy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_service_phone, "method 'onClickCopy'");
    phoneCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCopy(p0);
      }
    });
    // These last two handlers take no argument, so the clicked view is not forwarded.
    view = Utils.findRequiredView(source, R.id.common_question, "method 'onClickCommonQuestion'");
    commonQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommonQuestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.game_appeal, "method 'onClickGameAppeal'");
    gameAppealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGameAppeal();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable after this.target is cleared.
    ContactServiceActivity target = this.target;
    // Catches a repeated unbind, since the first call already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.mQrcodeView = null;
    target.mQrcodeTipView = null;
    // Detaching each listener removes the path from the view back to the activity through the
    // anonymous listener.
    qqCopyView.setOnClickListener(null);
    qqCopyView = null;
    mailCopyView.setOnClickListener(null);
    mailCopyView = null;
    wechatCopyView.setOnClickListener(null);
    wechatCopyView = null;
    phoneCopyView.setOnClickListener(null);
    phoneCopyView = null;
    commonQuestionView.setOnClickListener(null);
    commonQuestionView = null;
    gameAppealView.setOnClickListener(null);
    gameAppealView = null;
  }

}
