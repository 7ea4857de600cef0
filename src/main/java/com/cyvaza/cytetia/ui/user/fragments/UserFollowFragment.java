/*
 * Lists the users the current user follows. Rows are UserFollowEntity.DataBean, drawn by
 * UserFollowViewBinder and paged through UserApi.getFollowList. The row button goes to
 * changeFollow, which updates the row in place and posts FollowUserEvent with the FOLLOW type so
 * the fans and friend lists reload.
 */
package com.cyvaza.cytetia.ui.user.fragments;

import android.support.annotation.NonNull;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.UserFollowEntity;
import com.cyvaza.cytetia.core.events.FollowUserEvent;
import com.cyvaza.cytetia.ui.user.adapters.UserFollowViewBinder;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import unnamed.HttpCallback;
import unnamed.LoadMoreAdapter;
import unnamed.UserApi;

/**
 * 关注列表: the users the current user follows; the row button follows / unfollows.
 */
public class UserFollowFragment extends UserRelationListFragment {

    @Override
    protected int getRelationType() {
        return FollowUserEvent.FOLLOW;
    }

    @Override
    protected void registerBinder(LoadMoreAdapter adapter) {
        adapter.register(UserFollowEntity.DataBean.class, new UserFollowViewBinder(getContext(),
                new UserFollowViewBinder.OnFollowClickListener() {
                    @Override
                    public void onFollowClick(CircularProgressButton button, @NonNull UserFollowViewBinder.ViewHolder holder,
                                              @NonNull UserFollowEntity.DataBean item, boolean flag) {
                        // flag true follows and false unfollows, and the row shows the relation
                        // that comes back.
                        changeFollow(item, flag);
                    }
                }));
    }

    @Override
    protected void loadPage(String next, HttpCallback<UserFollowEntity> callback) {
        // next is the paging cursor that PagedListFragment passes in, and the result goes to the
        // shared page callback.
        UserApi.getFollowList(next, callback);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.user_follow_empty);
    }
}
