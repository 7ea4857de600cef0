/*
 * Builds the Mine tab. A header shows avatar, nickname, uid, coin count and an unread badge, all
 * read from AccountManager. Rows open the user screens, a switch holds a per-account notification
 * setting, a cache row shows the size and clears it, and logout waits for a confirmation.
 * refreshUserViews redraws the header on every AccountManager preference change, through a
 * listener registered for the fragment's whole life. AppInitializer.initBase runs when the view is
 * created and when a SwitchHomeTabEvent selects this tab. The cache size is recomputed on view
 * creation, when the fragment is shown again and after clearing.
 */
package com.cyvaza.cytetia.ui.activitys.home.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseFragment;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.events.SwitchHomeTabEvent;
import com.cyvaza.cytetia.ui.activitys.account.MobileUnbindActivity;
import com.cyvaza.cytetia.ui.activitys.common.ContactServiceActivity;
import com.cyvaza.cytetia.ui.activitys.game.GameRecordListActivity;
import com.cyvaza.cytetia.ui.activitys.game.MyGameTickActivity;
import com.cyvaza.cytetia.ui.activitys.game.PkRankActivity;
import com.cyvaza.cytetia.ui.activitys.game.RankListActivity;
import com.cyvaza.cytetia.ui.activitys.game.RechargeActivity;
import com.cyvaza.cytetia.ui.activitys.game.RecordHistoryActivity;
import com.cyvaza.cytetia.ui.activitys.game.SingleRankActivity;
import com.cyvaza.cytetia.ui.activitys.game.WawaBillListActivity;
import com.cyvaza.cytetia.ui.activitys.home.AboutActivity;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;
import com.cyvaza.cytetia.ui.activitys.message.UserMessageActivity;
import com.cyvaza.cytetia.ui.user.EditUserInfoActivity;
import com.cyvaza.cytetia.ui.user.InviteRewardActivity;
import com.cyvaza.cytetia.ui.user.UserFriendActivity;
import com.cyvaza.cytetia.ui.user.UserWawaActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.AppInitializer;
import unnamed.CacheManager;
import unnamed.ToastUtils;
import unnamed.UserSettings;

/**
 * 首页-我的: the user's avatar, nickname, id, coins and unread messages, with an entry to each user
 * screen, the notification switch, clear cache and logout. The header follows AccountManager's
 * preferences and is refreshed from the server when the tab is shown.
 */
public class HomeMineFragment extends BaseFragment implements View.OnClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * These references are found in onViewCreated and are null before it, which refreshUserViews
     * uses to tell that there is no view yet.
     */
    private CustomImageView mAvatarView;
    private TextView mNicknameView;
    private TextView mUidView;
    private TextView mCoinView;
    private TextView mUnreadView;
    private TextView mCacheSizeView;
    private SwitchCompat mNotificationSwitch;

    /**
     * Every id here must exist in fragment_home_mine, because onViewCreated sets this fragment as
     * the click listener on each one without a null check; onClick then dispatches on the id.
     */
    private static final int[] CLICK_IDS = {R.id.mine_header, R.id.mine_recharge, R.id.mine_edit_info,
            R.id.mine_wawa, R.id.mine_game_record, R.id.mine_punch_card, R.id.mine_ticket, R.id.mine_bill,
            R.id.mine_invite, R.id.mine_message, R.id.mine_friend, R.id.mine_single_rank, R.id.mine_pk_rank,
            R.id.mine_rank, R.id.mine_contact, R.id.mine_unbind, R.id.mine_about, R.id.mine_clear_cache,
            R.id.mine_logout};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_mine;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so preference changes can arrive while
        // no view exists; refreshUserViews returns early in that case.
        AccountManager.getInstance().registerPreferenceListener(this);
    }

    @Override
    public void onDestroy() {
        AccountManager.getInstance().unregisterPreferenceListener(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAvatarView = (CustomImageView) view.findViewById(R.id.mine_avatar);
        mNicknameView = (TextView) view.findViewById(R.id.mine_nickname);
        mUidView = (TextView) view.findViewById(R.id.mine_uid);
        mCoinView = (TextView) view.findViewById(R.id.mine_coin);
        mUnreadView = (TextView) view.findViewById(R.id.mine_message_unread);
        mCacheSizeView = (TextView) view.findViewById(R.id.mine_cache_size);
        mNotificationSwitch = (SwitchCompat) view.findViewById(R.id.mine_notification_switch);
        for (int id : CLICK_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
        // The stored value is set before the listener is attached, so showing it does not write it
        // back.
        mNotificationSwitch.setChecked(getSettings().isNotificationEnabled());
        mNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Settings are looked up by the current account's key on every change, so the
                // switch state belongs to whoever is logged in.
                getSettings().setNotificationEnabled(isChecked);
            }
        });
        // Draws the header from what is already stored, before any server refresh arrives.
        refreshUserViews();
        refreshCacheSize();
        AppInitializer.initBase();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing and hiding the tab does not recreate the view, so the size is recomputed here;
        // the null check covers a change that comes before the view is created.
        if (!hidden && mCacheSizeView != null) {
            refreshCacheSize();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchHomeTabEvent event) {
        // The server copy is fetched each time the tab is shown; the views follow through the
        // preference listener.
        if (event.switchTo == SwitchHomeTabEvent.MINE) {
            AppInitializer.initBase();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        refreshUserViews();
    }

    private UserSettings getSettings() {
        return UserSettings.get(AccountManager.getInstance().getSettingsKey());
    }

    private void refreshUserViews() {
        // Returns until onViewCreated has found the views.
        if (mNicknameView == null) {
            return;
        }
        AccountManager account = AccountManager.getInstance();
        mAvatarView.setAvatarUrl(account.getAvatarUrl());
        mNicknameView.setText(account.getNickname());
        mUidView.setText(getString(R.string.home_mine_uid_format, account.getUid()));
        mCoinView.setText(getString(R.string.home_mine_coin_format, account.getWawaCoinCount()));
        int unread = account.getUnreadMsgNum();
        if (unread > 0) {
            mUnreadView.setVisibility(View.VISIBLE);
            // The badge caps at 99+: 150 unread shows "99+", 5 shows "5", and 0 or less hides the
            // badge.
            mUnreadView.setText(unread > 99 ? "99+" : unread + "");
        } else {
            mUnreadView.setVisibility(View.GONE);
        }
    }

    private void refreshCacheSize() {
        // The byte count from CacheManager is shown in a readable unit such as KB or MB.
        mCacheSizeView.setText(Formatter.formatFileSize(getContext(), CacheManager.getCacheSize(getContext())));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The header and the edit row open the same screen.
        if (id == R.id.mine_header || id == R.id.mine_edit_info) {
            EditUserInfoActivity.start(getActivity());
        } else if (id == R.id.mine_recharge) {
            RechargeActivity.start(getActivity());
        } else if (id == R.id.mine_wawa) {
            UserWawaActivity.start(getActivity());
        } else if (id == R.id.mine_game_record) {
            GameRecordListActivity.start(getActivity());
        } else if (id == R.id.mine_punch_card) {
            RecordHistoryActivity.start(getActivity());
        } else if (id == R.id.mine_ticket) {
            MyGameTickActivity.start(getActivity());
        } else if (id == R.id.mine_bill) {
            startActivity(new Intent(getActivity(), WawaBillListActivity.class));
        } else if (id == R.id.mine_invite) {
            InviteRewardActivity.start(getActivity());
        } else if (id == R.id.mine_message) {
            UserMessageActivity.start(getActivity());
        } else if (id == R.id.mine_friend) {
            UserFriendActivity.start(getActivity());
        } else if (id == R.id.mine_single_rank) {
            SingleRankActivity.startForCurrentUser(getActivity());
        } else if (id == R.id.mine_pk_rank) {
            PkRankActivity.start(getActivity());
        } else if (id == R.id.mine_rank) {
            RankListActivity.start(getActivity());
        } else if (id == R.id.mine_contact) {
            ContactServiceActivity.start(getActivity());
        } else if (id == R.id.mine_unbind) {
            startActivity(new Intent(getActivity(), MobileUnbindActivity.class));
        } else if (id == R.id.mine_about) {
            AboutActivity.start(getActivity());
        } else if (id == R.id.mine_clear_cache) {
            // The size is read again right after clearing, so the row shows the result before the
            // toast appears.
            CacheManager.clearCache(getContext());
            refreshCacheSize();
            ToastUtils.show(getContext(), getString(R.string.home_cache_cleared));
        } else if (id == R.id.mine_logout) {
            confirmLogout();
        }
    }

    private void confirmLogout() {
        // Only the positive button acts; cancel just closes the dialog and nothing else happens.
        new MaterialDialog.Builder(getActivity())
                .content(R.string.home_mine_logout_confirm)
                .positiveText(R.string.home_ok)
                .negativeText(R.string.home_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        MainActivity.startWithLogout(getActivity());
                    }
                })
                .show();
    }
}
