/*
 * Connects the activity's annotated view fields and click handlers to the views of its layout, and
 * disconnects them again. The constructor finds five views by id and assigns them directly into
 * the activity's fields, then finds four row views, keeps each one, and installs a debouncing
 * click listener that calls the matching onClick method. unbind may run once; it clears the
 * activity fields and the listeners and drops the kept row references.
 */
package com.cyvaza.cytetia.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private EditUserInfoActivity target;

  /**
   * Row views are kept so unbind can remove their click listeners.
   */
  private View nicknameLayoutView;

  private View changeAvatarView;

  private View genderLayoutView;

  private View birthdayLayoutView;

  @UiThread
  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with a message naming the field or method when the id is missing or the
    // view has the wrong type.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", CustomImageView.class);
    target.mNicknameView = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNicknameView'", TextView.class);
    target.mUidView = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'mUidView'", TextView.class);
    target.mGenderView = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGenderView'", TextView.class);
    target.mBirthdayView = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthdayView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nickname_layout, "method 'onClickChangeNickname'");
    nicknameLayoutView = view;
    // Debouncing drops rapid repeat taps, so a double tap does not open two dialogs or pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickChangeNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_avatar, "method 'onClickChangeAvatar'");
    changeAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickChangeAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_layout, "method 'onClickChangeGender'");
    genderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickChangeGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_layout, "method 'onClickChangeBirthday'");
    birthdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickChangeBirthday();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserInfoActivity target = this.target;
    // A second call throws instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
    target.mNicknameView = null;
    target.mUidView = null;
    target.mGenderView = null;
    target.mBirthdayView = null;

    // Removing the listeners breaks the references from the row views back to the activity.
    nicknameLayoutView.setOnClickListener(null);
    nicknameLayoutView = null;
    changeAvatarView.setOnClickListener(null);
    changeAvatarView = null;
    genderLayoutView.setOnClickListener(null);
    genderLayoutView = null;
    birthdayLayoutView.setOnClickListener(null);
    birthdayLayoutView = null;
  }
}
