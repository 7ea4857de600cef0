/*
 * Lists the users who follow the current user. Rows are UserFollowEntity.DataBean, drawn by
 * UserFansViewBinder and paged through UserApi.getFansList. The row button goes to changeFollow,
 * which updates the row in place and posts FollowUserEvent with the FANS type so the other
 * relation lists reload.
 */
package com.cyvaza.cytetia.ui.user.fragments;

import android.support.annotation.NonNull;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.UserFollowEntity;
import com.cyvaza.cytetia.core.events.FollowUserEvent;
import com.cyvaza.cytetia.ui.user.adapters.UserFansViewBinder;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import unnamed.HttpCallback;
import unnamed.LoadMoreAdapter;
import unnamed.UserApi;

/**
 * 粉丝列表: the users who follow the current user; the row button follows / unfollows.
 */
public class UserFansFragment extends UserRelationListFragment {

    @Override
    protected int getRelationType() {
        return FollowUserEvent.FANS;
    }

    @Override
    protected void registerBinder(LoadMoreAdapter adapter) {
        adapter.register(UserFollowEntity.DataBean.class, new UserFansViewBinder(getContext(),
                new UserFansViewBinder.OnFollowClickListener() {
                    @Override
                    public void onFollowClick(CircularProgressButton button, @NonNull UserFansViewBinder.ViewHolder holder,
                                              @NonNull UserFollowEntity.DataBean item, boolean flag) {
                        // flag true follows the row's user and false unfollows; a failure leaves
                        // the row as it was.
                        changeFollow(item, flag);
                    }
                }));
    }

    @Override
    protected void loadPage(String next, HttpCallback<UserFollowEntity> callback) {
        // next is the paging cursor that PagedListFragment passes in, and callback is the page
        // handler built for it.
        UserApi.getFansList(next, callback);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.user_fans_empty);
    }
}
