/*
 * Connects InviteRewardActivity to its inflated layout: it looks up each view by id, casts it into
 * the matching activity field, and sets debouncing click listeners that call the three click
 * handlers. unbind() reverses this by clearing every field and removing the listeners, and a
 * second call throws.
 */
package com.cyvaza.cytetia.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.MaxHeightLinearLayout;

public class InviteRewardActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null marks the bindings as already cleared.
     */
    private InviteRewardActivity target;

    /**
     * These click views are kept only so unbind can remove their listeners later.
     */
    private View viewCheckInviteRecord;

    private View viewShareBtn;

    private View viewBack;

    @UiThread
    public InviteRewardActivity_ViewBinding(final InviteRewardActivity target, View source) {
        this.target = target;

        View view;
        target.mInviteTips = Utils.findRequiredViewAsType(source, R.id.invite_tips, "field 'mInviteTips'", TextView.class);
        target.mUserInviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'mUserInviteCode'", TextView.class);
        // This id is both a field and a click target, so the view is found once, then cast for the
        // field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.check_invite_record, "field 'mCheckRecord' and method 'onClickCheckInviteRecord'");
        target.mCheckRecord = Utils.castView(view, R.id.check_invite_record, "field 'mCheckRecord'", TextView.class);
        viewCheckInviteRecord = view;
        // A debouncing listener ignores clicks that arrive too soon after one it has just handled,
        // so a quick double tap can't open InviteRecordActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCheckInviteRecord();
            }
        });
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.invite_reward_layout, "field 'mContentLayout'", FrameLayout.class);
        target.mRightText = Utils.findRequiredViewAsType(source, R.id.action_bar_text, "field 'mRightText'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", ImageView.class);
        target.mShareLayout = Utils.findRequiredView(source, R.id.share_invite_code_layout, "field 'mShareLayout'");
        target.mShareName = Utils.findRequiredViewAsType(source, R.id.share_invite_name, "field 'mShareName'", TextView.class);
        target.mShareCode = Utils.findRequiredViewAsType(source, R.id.share_invite_code, "field 'mShareCode'", TextView.class);
        target.mShareTextTitle = Utils.findRequiredViewAsType(source, R.id.share_text_title, "field 'mShareTextTitle'", TextView.class);
        target.mShareTipListLayout = Utils.findRequiredViewAsType(source, R.id.share_tip_list, "field 'mShareTipListLayout'", MaxHeightLinearLayout.class);
        target.mShareQrcode = Utils.findRequiredViewAsType(source, R.id.share_qrcode, "field 'mShareQrcode'", ImageView.class);
        // share_btn and back have no field; they are looked up only to attach their click
        // handlers.
        view = Utils.findRequiredView(source, R.id.share_btn, "method 'onClickShareBtn'");
        viewShareBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShareBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    /**
     * Clearing the fields drops the activity's references to the views, so later null checks such
     * as the one on mShareQrcode can see that the bindings are gone.
     */
    @Override
    @CallSuper
    public void unbind() {
        InviteRewardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInviteTips = null;
        target.mUserInviteCode = null;
        target.mCheckRecord = null;
        target.mContentLayout = null;
        target.mRightText = null;
        target.mTitle = null;
        target.mBackground = null;
        target.mShareLayout = null;
        target.mShareName = null;
        target.mShareCode = null;
        target.mShareTextTitle = null;
        target.mShareTipListLayout = null;
        target.mShareQrcode = null;

        // Removing the listeners stops the views from calling back into the released activity.
        viewCheckInviteRecord.setOnClickListener(null);
        viewCheckInviteRecord = null;
        viewShareBtn.setOnClickListener(null);
        viewShareBtn = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
