/*
 * Connects UserBabyDetailActivity's three view fields to the layout. Clicks on image and
 * btn_participate go to onClickImage and onClickParticipate through debouncing listeners. All
 * lookups are required, so a missing id fails at bind time. unbind nulls the fields, detaches both
 * listeners, and throws if called a second time.
 */
package com.cyvaza.cytetia.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.common.widget.ExpandListView;

public class UserBabyDetailActivity_ViewBinding implements Unbinder {
  private UserBabyDetailActivity target;

  private View viewParticipate;

  private View viewImage;

  @UiThread
  public UserBabyDetailActivity_ViewBinding(final UserBabyDetailActivity target, View source) {
    this.target = target;

    View view;
    // The image view is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.image, "field 'mImageView' and method 'onClickImage'");
    target.mImageView = Utils.castView(view, R.id.image, "field 'mImageView'", CustomImageView.class);
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ExpandListView.class);
    target.mPlayIconView = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayIconView'", ImageView.class);
    // btn_participate has a click handler but no field. The reference kept here is what lets
    // unbind detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_participate, "method 'onClickParticipate'");
    viewParticipate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickParticipate();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    UserBabyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the check above and throws.
    this.target = null;

    target.mImageView = null;
    target.mListView = null;
    target.mPlayIconView = null;

    viewImage.setOnClickListener(null);
    viewImage = null;
    viewParticipate.setOnClickListener(null);
    viewParticipate = null;
  }
}
