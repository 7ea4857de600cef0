/*
 * Shows the catch ranking for one doll: the doll id comes from the arguments, a MultiTypeAdapter
 * over mItems draws each DollRankEntity with RankItemViewBinder, and one request when the view is
 * created fills the list. Each answer replaces the whole list.
 */
package com.cyvaza.cytetia.ui.activitys.game.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseFragment;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.DollRankEntity;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.ui.activitys.game.adapters.RankItemViewBinder;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import unnamed.GameApi;
import unnamed.HttpCallback;

/**
 * Who caught a doll most often.
 */
public class CaughtRankListFragment extends BaseFragment {

    CustomRecyclerView mRecyclerView;

    /**
     * Backing list of the adapter; it is changed in place and then the adapter is told to redraw.
     */
    private final Items mItems = new Items();
    private MultiTypeAdapter mAdapter;

    public static CaughtRankListFragment newInstance(int dollId) {
        CaughtRankListFragment fragment = new CaughtRankListFragment();
        Bundle args = new Bundle();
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
        // Missing arguments give doll id 0, which is still requested.
        int dollId = getArguments() == null ? 0 : getArguments().getInt("doll_id");
        mAdapter = new MultiTypeAdapter(mItems);
        mAdapter.register(DollRankEntity.class, new RankItemViewBinder());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        GameApi.getCatchRank(dollId, new HttpCallback<ListEntity<DollRankEntity>>() {
            @Override
            public void onSuccess(int code, String msg, ListEntity<DollRankEntity> data) {
                // A null recycler view means the answer is ignored.
                if (mRecyclerView == null) {
                    return;
                }
                // Cleared first, so a null answer or null list leaves an empty list.
                mItems.clear();
                if (data != null && data.getList() != null) {
                    mItems.addAll(data.getList());
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
