/*
 * Lists mutual follows, paged through UserApi.getFriendList, where each row's button sends a game
 * ticket to that friend. FollowHelper.sendTicket does not report back directly, so the clicked row
 * is kept in pendingTicket until a SendTicketEvent for the same user arrives. On success the row
 * is marked as given and redrawn. Follow changes made in the other lists reload this one through
 * UserRelationListFragment.
 */
package com.cyvaza.cytetia.ui.user.fragments;

import android.support.annotation.NonNull;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.UserFollowEntity;
import com.cyvaza.cytetia.core.events.FollowUserEvent;
import com.cyvaza.cytetia.core.events.SendTicketEvent;
import com.cyvaza.cytetia.ui.user.adapters.UserFriendViewBinder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import unnamed.FollowHelper;
import unnamed.HttpCallback;
import unnamed.LoadMoreAdapter;
import unnamed.UserApi;

/**
 * 好友列表 (mutual follows). The row button gives a free game ticket, or gives one back to a friend
 * who gave one; a successful SendTicketEvent marks the row as given.
 */
public class UserFriendFragment extends UserRelationListFragment {

    /**
     * Holds the one row waiting for a ticket result. A second click before the result arrives
     * replaces it, so only the latest row can be marked.
     */
    private UserFollowEntity.DataBean pendingTicket;

    @Override
    protected int getRelationType() {
        return FollowUserEvent.FRIEND;
    }

    @Override
    protected void registerBinder(LoadMoreAdapter adapter) {
        adapter.register(UserFollowEntity.DataBean.class, new UserFriendViewBinder(getContext(),
                new UserFriendViewBinder.OnFollowClickListener() {
                    @Override
                    public void onFollowClick(CircularProgressButton button, @NonNull UserFriendViewBinder.ViewHolder holder,
                                              @NonNull UserFollowEntity.DataBean item, boolean flag) {
                        // flag true: a first gift, false: a gift back. Both are the same request.
                        pendingTicket = item;
                        // The result comes back as a SendTicketEvent on the bus, which is why the
                        // row is stored before the call.
                        FollowHelper.sendTicket(getActivity(), item.getUserInfo().getuId());
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendTicketEvent event) {
        // Results for another user, or with nothing pending, are ignored and pendingTicket is
        // kept.
        if (pendingTicket == null || adapter == null || pendingTicket.getUserInfo().getuId() != event.getUid()) {
            return;
        }
        // Only result 0 marks the row as given. pendingTicket is cleared on every matching result,
        // so a failed send can be tried again with a fresh click.
        if (event.getResult() == 0) {
            pendingTicket.setIsGiveTicket(1);
            adapter.notifyDataChanged();
        }
        pendingTicket = null;
    }

    @Override
    protected void loadPage(String next, HttpCallback<UserFollowEntity> callback) {
        UserApi.getFriendList(next, callback);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.user_friend_empty);
    }
}
