package com.cyvaza.cytetia.ui.user.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseFragment;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.UserFollowEntity;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.UserRelationEntity;
import com.cyvaza.cytetia.core.events.FollowUserEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.FollowHelper;
import unnamed.HttpCallback;
import unnamed.LoadMoreAdapter;
import unnamed.LoadMoreHelper;

/**
 * A cursor-paged list of UserFollowEntity rows (friends, follows or fans). A change made in one
 * list (FollowUserEvent of another type) reloads the others.
 */
public abstract class UserRelationListFragment extends BaseFragment {

    CustomRecyclerView mRecyclerView;
    TextView mEmptyView;

    protected LoadMoreAdapter adapter;
    private String nextCursor = "";

    /**
     * FollowUserEvent type of this list.
     */
    protected abstract int getRelationType();

    protected abstract void registerBinder(LoadMoreAdapter adapter);

    protected abstract void loadPage(String next, HttpCallback<UserFollowEntity> callback);

    protected abstract String getEmptyText();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (CustomRecyclerView) view.findViewById(R.id.recycler_view);
        mEmptyView = (TextView) view.findViewById(R.id.empty_view);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(true);
            }
        });
        adapter = new LoadMoreAdapter();
        registerBinder(adapter);
        adapter.setOnLoadMoreListener(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                load(false);
            }
        });
        mRecyclerView.setAdapter(adapter);
        load(true);
    }

    protected void load(final boolean firstPage) {
        loadPage(firstPage ? "" : nextCursor, new HttpCallback<UserFollowEntity>() {
            @Override
            public void onSuccess(int code, String msg, UserFollowEntity data) {
                if (mRecyclerView == null) {
                    return;
                }
                nextCursor = data == null ? "" : data.getNext();
                if (firstPage) {
                    adapter.setItems(data == null ? null : data.getList());
                } else {
                    adapter.addItems(data == null ? null : data.getList());
                }
                adapter.setHasMore(!TextUtils.isEmpty(nextCursor));
                mEmptyView.setText(getEmptyText());
                mEmptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                if (mRecyclerView == null) {
                    return;
                }
                showToast(e.getMessage());
                if (firstPage) {
                    mEmptyView.setText(R.string.user_load_failed_retry);
                    mEmptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    adapter.setHasMore(true);
                }
            }
        });
    }

    /**
     * Applies a follow / unfollow answer to the row and tells the other lists.
     */
    protected void applyRelation(UserFollowEntity.DataBean item, UserRelationEntity relation) {
        item.getUserInfo().setIsFollow(relation.getIsFollow());
        item.getUserInfo().setIsFans(relation.getIsFans());
        item.setIsTwo(relation.isFollowEach() ? 1 : 0);
        adapter.notifyDataChanged();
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
            FollowHelper.follow(getActivity(), item.getUserInfo().getuId(), listener);
        } else {
            FollowHelper.unfollow(getActivity(), item.getUserInfo().getuId(), listener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowUserEvent event) {
        if (event.getType() != getRelationType() && mRecyclerView != null) {
            load(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecyclerView = null;
        mEmptyView = null;
    }
}
