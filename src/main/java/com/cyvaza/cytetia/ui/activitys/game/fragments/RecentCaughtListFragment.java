/*
 * Shows the latest catches for one machine and doll, taken from the "dm_id" and "doll_id"
 * arguments, and opens the catch video when a row is tapped. onViewCreated sets up the adapter and
 * the scroll listener, then loads the first page. load fetches one page by cursor: mNext holds the
 * cursor for the following page, and mLoading keeps only one request in flight. A
 * RefreshDollRecentListEvent for the same doll reloads from the first page. The EventBus
 * registration made in onViewCreated is undone in onDestroyView.
 */
package com.cyvaza.cytetia.ui.activitys.game.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseFragment;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.RecentCaughtDollEntity;
import com.cyvaza.cytetia.core.events.RefreshDollRecentListEvent;
import com.cyvaza.cytetia.ui.activitys.common.VideoPlayerActivity;
import com.cyvaza.cytetia.ui.activitys.pk.adapters.CatchItemViewBinder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import unnamed.EventBusHelper;
import unnamed.GameApi;
import unnamed.HttpCallback;

/**
 * The latest catches of a machine's doll, paged by cursor; a tap plays the catch's video.
 */
public class RecentCaughtListFragment extends BaseFragment {

    CustomRecyclerView mRecyclerView;

    private final Items mItems = new Items();
    private MultiTypeAdapter mAdapter;
    /**
     * Cursor for the next page as the server returned it; empty means there is no further page, so
     * scrolling loads nothing more.
     */
    private String mNext = "";
    /**
     * True while a request is out; load returns at once when it is set, so a burst of scroll
     * events sends one request, not one per event.
     */
    private boolean mLoading;
    private int mDmId;
    private int mDollId;

    /**
     * The ids go in the arguments Bundle so they survive the system recreating the fragment;
     * onViewCreated reads them back.
     */
    public static RecentCaughtListFragment newInstance(int dmId, int dollId) {
        RecentCaughtListFragment fragment = new RecentCaughtListFragment();
        Bundle args = new Bundle();
        args.putInt("dm_id", dmId);
        args.putInt("doll_id", dollId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.register(this);
        // Without arguments both ids stay 0, and a doll id of 0 makes every refresh event reload
        // this list.
        if (getArguments() != null) {
            mDmId = getArguments().getInt("dm_id");
            mDollId = getArguments().getInt("doll_id");
        }
        mAdapter = new MultiTypeAdapter(mItems);
        mAdapter.register(RecentCaughtDollEntity.class, new CatchItemViewBinder(new CatchItemViewBinder.CatchItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecentCaughtDollEntity data) {
                VideoPlayerActivity.start(itemView.getContext(), data.getVideoUrl());
            }
        }));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page once the last visible row is within two of the end: with 20
                // items, reaching position 18 triggers it.
                if (!TextUtils.isEmpty(mNext) && layoutManager.findLastVisibleItemPosition() >= mItems.size() - 2) {
                    load(false);
                }
            }
        });
        load(true);
    }

    private void load(final boolean refresh) {
        if (mLoading) {
            return;
        }
        mLoading = true;
        // A refresh always asks for the first page with an empty cursor and ignores mNext.
        GameApi.getRecentCatches(mDmId, mDollId, refresh ? "" : mNext, new HttpCallback<ListEntity<RecentCaughtDollEntity>>() {
            @Override
            public void onSuccess(int code, String msg, ListEntity<RecentCaughtDollEntity> data) {
                // Cleared before the view check, so a dropped result still leaves later loads
                // unblocked.
                mLoading = false;
                if (mRecyclerView == null) {
                    return;
                }
                if (refresh) {
                    // The list is cleared only when the new page arrives, so old rows stay visible
                    // during a refresh and after a failed one.
                    mItems.clear();
                }
                if (data != null) {
                    if (data.getList() != null) {
                        mItems.addAll(data.getList());
                    }
                    // mNext is replaced only when data is non-null; a null body keeps the old
                    // cursor.
                    mNext = data.getNext();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable error) {
                // A failure only unlocks loading; rows and cursor stay as they were, so the next
                // scroll near the end retries the same page.
                mLoading = false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshDollRecentListEvent event) {
        // Reloads for an event naming this doll, and for any event when this fragment was made
        // with doll id 0.
        if (event.getDollId() == mDollId || mDollId == 0) {
            load(true);
        }
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }
}
