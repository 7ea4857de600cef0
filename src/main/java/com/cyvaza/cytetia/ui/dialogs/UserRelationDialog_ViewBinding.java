/*
 * Assigns the nine annotated view fields of UserRelationDialog by id from a source view, and
 * unbind sets them back to null. Each lookup fails if the view is missing or, for typed fields, of
 * the wrong type; the quoted field name is used in that error message.
 */
package com.cyvaza.cytetia.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class UserRelationDialog_ViewBinding implements Unbinder {

    /**
     * Set to null on unbind; the null check in unbind uses this to detect a repeated call.
     */
    private UserRelationDialog target;

    @UiThread
    public UserRelationDialog_ViewBinding(UserRelationDialog target, View source) {
        this.target = target;

        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.dialog_user_avatar, "field \'mAvatarView\'", CustomImageView.class);
        target.mNicknameView = Utils.findRequiredViewAsType(source, R.id.dialog_user_nickname, "field \'mNicknameView\'", TextView.class);
        target.mIdView = Utils.findRequiredViewAsType(source, R.id.dialog_user_id, "field \'mIdView\'", TextView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field \'mContentView\'", TextView.class);
        // mFollowEachLayout is a plain View, so no type check is applied.
        target.mFollowEachLayout = Utils.findRequiredView(source, R.id.dialog_follow_each_layout, "field \'mFollowEachLayout\'");
        target.mBtnFollow = Utils.findRequiredViewAsType(source, R.id.dialog_btn_follow, "field \'mBtnFollow\'", TextView.class);
        target.mBtnFollowed = Utils.findRequiredViewAsType(source, R.id.dialog_btn_followed, "field \'mBtnFollowed\'", TextView.class);
        target.mBtnFollowEach = Utils.findRequiredViewAsType(source, R.id.dialog_btn_follow_each, "field \'mBtnFollowEach\'", TextView.class);
        target.mBtnTick = Utils.findRequiredViewAsType(source, R.id.dialog_btn_tick, "field \'mBtnTick\'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserRelationDialog target = this.target;
        // A second unbind throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding no longer holds the dialog.
        this.target = null;

        target.mAvatarView = null;
        target.mNicknameView = null;
        target.mIdView = null;
        target.mContentView = null;
        target.mFollowEachLayout = null;
        target.mBtnFollow = null;
        target.mBtnFollowed = null;
        target.mBtnFollowEach = null;
        target.mBtnTick = null;
    }
}
