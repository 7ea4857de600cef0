/*
 * Lists PK contests under an optional row of "page_pk" banners, with pull-to-refresh, paging on
 * scroll and an empty view. refresh requests the banners and the first contest page in parallel.
 * Both callbacks feed rebuild, which always puts the banner row first and then keeps, appends or
 * replaces contests according to what arrived. mNext and mLoading pace the paging, and a
 * CountDownFinishEvent reloads the first contest page. onDestroyView unregisters from EventBus and
 * clears mRecyclerView, so late responses are ignored.
 */
package com.cyvaza.cytetia.ui.activitys.home.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseFragment;
import com.cyvaza.cytetia.core.bo.home.BannerList;
import com.cyvaza.cytetia.core.bo.pk.PkInfoEntity;
import com.cyvaza.cytetia.core.bo.pk.PkInfoList;
import com.cyvaza.cytetia.core.events.CountDownFinishEvent;
import com.cyvaza.cytetia.ui.activitys.home.adapters.BannerItemViewBinder;
import com.cyvaza.cytetia.ui.activitys.home.adapters.multi.GameMultiItemViewBinder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import unnamed.EventBusHelper;
import unnamed.GameApi;
import unnamed.HomeApi;
import unnamed.HttpCallback;
import unnamed.ListUtils;

/**
 * The PK contests: the "page_pk" banners above the list of contests, paged by cursor.
 */
public class HomeMultiGameFragment extends BaseFragment {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private final Items mItems = new Items();
    private MultiTypeAdapter mAdapter;
    /**
     * Null when the server returned no banners, so no banner row is added.
     */
    private BannerList mBanners;
    private String mNext = "";
    private boolean mLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_multi_game;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.register(this);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mEmptyView = view.findViewById(R.id.empty_layout);
        mAdapter = new MultiTypeAdapter(mItems);
        mAdapter.register(BannerList.class, new BannerItemViewBinder("page_pk"));
        mAdapter.register(PkInfoEntity.class, new GameMultiItemViewBinder(getActivity()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The banner row counts in mItems.size(), so the two-from-the-end trigger is
                // measured over banners plus contests.
                if (!TextUtils.isEmpty(mNext) && layoutManager.findLastVisibleItemPosition() >= mItems.size() - 2) {
                    loadContests(false);
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        refresh();
    }

    private void refresh() {
        // Only success is handled for banners; on failure the earlier mBanners stays in place.
        HomeApi.getBanners("page_pk", new HttpCallback<BannerList>() {
            @Override
            public void onSuccess(int code, String msg, BannerList data) {
                mBanners = data != null && !ListUtils.isEmpty(data.getList()) ? data : null;
                // rebuild with a null page keeps the current contests and only swaps the banner
                // row, so it does not matter which of the two requests finishes first.
                rebuild(null, true);
            }
        });
        loadContests(true);
    }

    private void loadContests(final boolean refresh) {
        if (mLoading) {
            return;
        }
        mLoading = true;
        GameApi.getPkList(refresh ? "" : mNext, new HttpCallback<PkInfoList>() {
            @Override
            public void onSuccess(int code, String msg, PkInfoList data) {
                // Unlocked before the view check, so a response that arrives after onDestroyView
                // does not block later loads.
                mLoading = false;
                if (mRecyclerView == null) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                // A null body ends paging by clearing the cursor.
                mNext = data == null ? "" : data.getNext();
                rebuild(data, refresh);
            }

            @Override
            public void onFailure(Throwable error) {
                mLoading = false;
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Banners first, then the contests; new pages are appended, a refresh replaces them.
     */
    private void rebuild(PkInfoList page, boolean refresh) {
        if (mRecyclerView == null) {
            return;
        }
        Items contests = new Items();
        for (Object item : mItems) {
            // Old contests are dropped only for a refresh that brought a page: (null, true) from
            // the banner callback keeps them, (page, false) appends to them, and (page, true)
            // replaces them.
            if (item instanceof PkInfoEntity && !(refresh && page != null)) {
                contests.add(item);
            }
        }
        if (page != null && page.getList() != null) {
            contests.addAll(page.getList());
        }
        // The list is rebuilt every time so that the banner row is always at position 0.
        mItems.clear();
        if (mBanners != null) {
            mItems.add(mBanners);
        }
        mItems.addAll(contests);
        mAdapter.notifyDataSetChanged();
        // Only contests decide the empty view, so banners alone still leave it shown.
        mEmptyView.setVisibility(contests.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountDownFinishEvent event) {
        // Only the contest list reloads; banners are not requested again.
        loadContests(true);
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(this);
        // Cleared so that callbacks arriving after the view is gone return early in loadContests
        // and rebuild.
        mRecyclerView = null;
        super.onDestroyView();
    }
}
