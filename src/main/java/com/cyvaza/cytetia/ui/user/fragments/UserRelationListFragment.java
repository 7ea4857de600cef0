/*
 * Base for the friend, follow and fans lists, whose rows are UserFollowEntity.DataBean loaded page
 * by page with a cursor. The base paging call is routed to the subclass endpoint through
 * pageCallback. changeFollow asks FollowHelper to follow or unfollow the user, and applyRelation
 * writes the answer into the row and posts FollowUserEvent tagged with this list's type. Each list
 * reloads on events from the other types, so one change keeps all three in step.
 */
package com.cyvaza.cytetia.ui.user.fragments;

import com.cyvaza.cytetia.common.base.PagedListFragment;
import com.cyvaza.cytetia.core.bo.UserFollowEntity;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.UserRelationEntity;
import com.cyvaza.cytetia.core.events.FollowUserEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.FollowHelper;
import unnamed.HttpCallback;

/**
 * A cursor-paged list of UserFollowEntity rows (friends, follows or fans). A change made in one
 * list (FollowUserEvent of another type) reloads the others.
 */
public abstract class UserRelationListFragment extends PagedListFragment {

    /**
     * FollowUserEvent type of this list.
     */
    protected abstract int getRelationType();

    /**
     * Each subclass supplies its own endpoint, taking the next cursor and a callback.
     */
    protected abstract void loadPage(String next, HttpCallback<UserFollowEntity> callback);

    @Override
    protected void loadPage(String next, boolean firstPage) {
        // Bridges the base class's paging call to the subclass endpoint, with the page handler
        // typed for UserFollowEntity.
        loadPage(next, this.<UserFollowEntity>pageCallback(firstPage));
    }

    /**
     * Applies a follow / unfollow answer to the row and tells the other lists.
     */
    protected void applyRelation(UserFollowEntity.DataBean item, UserRelationEntity relation) {
        item.getUserInfo().setIsFollow(relation.getIsFollow());
        item.getUserInfo().setIsFans(relation.getIsFans());
        // isTwo is 1 exactly when the answer says the two users follow each other, for example
        // after following a fan back.
        item.setIsTwo(relation.isFollowEach() ? 1 : 0);
        adapter.notifyDataChanged();
        // The event carries this list's type, so this list ignores it and the other two reload.
        EventBusHelper.post(new FollowUserEvent(item, getRelationType()));
    }

    /**
     * Follows (flag) or unfollows the row's user and applies the answer.
     */
    protected void changeFollow(final UserFollowEntity.DataBean item, boolean flag) {
        FollowHelper.UserRelationListener listener = new FollowHelper.UserRelationListener() {
            @Override
            public void onUserRelationChange(UserInfoEntity user, UserRelationEntity relation) {
                applyRelation(item, relation);
            }

            @Override
            public void onUserRelationChangeFail(Throwable throwable) {
            }
        };
        if (flag) {
            // flag true follows and false unfollows. On failure the listener does nothing, so the
            // row stays unchanged.
            FollowHelper.follow(getActivity(), item.getUserInfo().getuId(), listener);
        } else {
            FollowHelper.unfollow(getActivity(), item.getUserInfo().getuId(), listener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowUserEvent event) {
        // This list's own events are skipped because the row was already updated in place; without
        // a view there is nothing to reload.
        if (event.getType() != getRelationType() && mRecyclerView != null) {
            reload();
        }
    }
}
