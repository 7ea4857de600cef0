/*
 * Bottom dialog showing another user's avatar, nickname, ID and follow state, with buttons to
 * follow, unfollow, send a ticket or preview the avatar. Follow changes go through FollowHelper
 * with this dialog as the listener, and a successful change rebinds every view from the returned
 * user info. The dialog registers with the event bus when built and unregisters on dismiss. While
 * registered, a successful SendTicketEvent turns the ticket button into a disabled "sent" state.
 */
package com.cyvaza.cytetia.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.dialog.BaseBottomDialog;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.UserRelationEntity;
import com.cyvaza.cytetia.core.events.SendTicketEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.DensityUtils;
import unnamed.EventBusHelper;
import unnamed.FollowHelper;
import unnamed.LoadingDialog;

/**
 * 用户与用户直接的关系弹框
 */
public class UserRelationDialog extends BaseBottomDialog implements FollowHelper.UserRelationListener {

    private Activity mActivity;
    private UserInfoEntity mUserInfo;
    private int mBorderWidth, mBorderColor;

    @BindView(R.id.dialog_user_avatar)
    CustomImageView mAvatarView;
    @BindView(R.id.dialog_user_nickname)
    TextView mNicknameView;
    @BindView(R.id.dialog_user_id)
    TextView mIdView;
    @BindView(R.id.dialog_content)
    TextView mContentView;
    @BindView(R.id.dialog_follow_each_layout)
    View mFollowEachLayout;
    @BindView(R.id.dialog_btn_follow)
    TextView mBtnFollow;
    @BindView(R.id.dialog_btn_followed)
    TextView mBtnFollowed;
    @BindView(R.id.dialog_btn_follow_each)
    TextView mBtnFollowEach;
    @BindView(R.id.dialog_btn_tick)
    TextView mBtnTick;

    public UserRelationDialog(@NonNull Activity context, UserInfoEntity userInfoEntity) {
        super(context);
        // Must run before the listener setup below, which dereferences the bound views.
        ButterKnife.bind(this);

        mActivity = context;
        mUserInfo = userInfoEntity;
        EventBusHelper.register(this);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Log.d("[app]", "关闭了");
                // UserRelationDialog.this is needed here, because a plain this would be the
                // anonymous listener.
                EventBusHelper.unregister(UserRelationDialog.this);
            }
        });

        mBorderColor = Color.WHITE;
        mBorderWidth = DensityUtils.dp2px(context, 2.0F);
        mBtnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                followUser();
            }
        });
        mBtnFollowed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unfollowUser();
            }
        });
        // The mutual-follow button also unfollows; afterwards the user shows as no longer mutual.
        mBtnFollowEach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unfollowUser();
            }
        });
        mBtnTick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FollowHelper.sendTicket(mActivity, mUserInfo.getUId());
            }
        });
        mAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog.createAvatarPreview(mActivity, mUserInfo.getAvatar()).show();
            }
        });

        bindUserInfoToView();
    }

    private void followUser() {
        FollowHelper.follow(mActivity, mUserInfo.getUId(), this);
    }

    private void unfollowUser() {
        FollowHelper.unfollow(mActivity, mUserInfo.getUId(), this);
    }

    /**
     * Hides the follow layout, both follow buttons and shows the content text first, then reveals
     * one state. This keeps a rebind after a relation change from leaving the old state visible.
     */
    private void bindUserInfoToView() {
        mAvatarView.setRoundedImageUrl(mUserInfo.getAvatar(), mBorderColor, mBorderWidth);
        mNicknameView.setText(mUserInfo.getNickName());
        mIdView.setText(String.format("ID：%s", mUserInfo.getIdNum()));

        mFollowEachLayout.setVisibility(View.GONE);
        mBtnFollow.setVisibility(View.GONE);
        mBtnFollowed.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);

        // Viewing one's own profile hides the content text and shows no follow button.
        if (mUserInfo.getUId() == AccountManager.getInstance().getUserId()) {
            mContentView.setVisibility(View.GONE);
        } else if (mUserInfo.isFollowEach()) {
            mFollowEachLayout.setVisibility(View.VISIBLE);
            mContentView.setText("你可以每天与TA免费互赠游戏券啦！");
        } else {
            // An isFollow value of exactly 1 means already following; any other value shows the
            // follow button.
            if (mUserInfo.getIsFollow() == 1) {
                mBtnFollowed.setVisibility(View.VISIBLE);
                mContentView.setText("互相关注可每天免费互赠游戏券哦~ ");
            } else {
                mBtnFollow.setVisibility(View.VISIBLE);
                mContentView.setText("互相关注可每天免费互赠游戏券哦~");
            }
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_user_relation;
    }

    /**
     * Delivered on the main thread. Result 0 is treated as success, and the listener is removed so
     * the ticket cannot be sent again. The event is not matched against mUserInfo, so any
     * successful send received while registered changes this button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendTicketEvent event) {
        if (event.getResult() == 0) {
            mBtnTick.setText("已赠券");
            mBtnTick.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.btn_dialog_followed));
            mBtnTick.setTextColor(mActivity.getResources().getColor(R.color.gray_82));
            mBtnTick.setOnClickListener(null);
        }
    }

    @Override
    public void onUserRelationChange(UserInfoEntity userInfo, UserRelationEntity relation) {
        mUserInfo = userInfo;
        updateUserInfo(userInfo);
    }

    /**
     * A failure leaves the views in their previous state.
     */
    @Override
    public void onUserRelationChangeFail(Throwable throwable) {

    }

    /**
     * Public, so callers can push fresh user info into an open dialog; it rebinds all views.
     */
    public void updateUserInfo(UserInfoEntity userInfoEntity) {
        mUserInfo = userInfoEntity;
        bindUserInfoToView();
    }
}
