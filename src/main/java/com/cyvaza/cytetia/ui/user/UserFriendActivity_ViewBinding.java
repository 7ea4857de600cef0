/*
 * Looks up UserFriendActivity's view pager and tab layout as required views, failing at bind time
 * if either id is missing. unbind nulls both fields and throws on a second call.
 */
package com.cyvaza.cytetia.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserFriendActivity_ViewBinding implements Unbinder {
  private UserFriendActivity target;

  @UiThread
  public UserFriendActivity_ViewBinding(UserFriendActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", SmartTabLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    UserFriendActivity target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
