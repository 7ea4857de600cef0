package com.cyvaza.cytetia.ui.activitys.game.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseFragment;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.game.GameRecordEntity;
import com.cyvaza.cytetia.core.events.AppealGameRecordSuccessEvent;
import com.cyvaza.cytetia.ui.activitys.game.adapters.GameRecordItemViewBinder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.drakeet.multitype.Items;

import unnamed.AppInitializer;
import unnamed.HttpCallback;
import unnamed.LoadMoreAdapter;
import unnamed.LoadMoreHelper;

/**
 * The user's single-game records, paged by cursor. A row's appeal button posts
 * AppealGameRecordEvent to GameRecordListActivity; the success event marks the row appealed.
 */
public class GameRecordListFragment extends BaseFragment {

    CustomRecyclerView mRecyclerView;
    TextView mEmptyView;

    private LoadMoreAdapter adapter;
    private String nextCursor = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (CustomRecyclerView) view.findViewById(R.id.recycler_view);
        mEmptyView = (TextView) view.findViewById(R.id.empty_view);
        mEmptyView.setText(R.string.record_empty_text);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecords(true);
            }
        });
        adapter = new LoadMoreAdapter();
        adapter.register(GameRecordEntity.class, new GameRecordItemViewBinder(adapter));
        adapter.setOnLoadMoreListener(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadRecords(false);
            }
        });
        mRecyclerView.setAdapter(adapter);
        loadRecords(true);
    }

    private void loadRecords(final boolean firstPage) {
        AppInitializer.getGameRecords(firstPage ? "" : nextCursor, new HttpCallback<ListEntity<GameRecordEntity>>() {
            @Override
            public void onSuccess(int code, String msg, ListEntity<GameRecordEntity> data) {
                if (mRecyclerView == null) {
                    return;
                }
                nextCursor = data == null ? "" : data.getNext();
                Items items = new Items();
                if (data != null && data.getList() != null) {
                    items.addAll(data.getList());
                }
                if (firstPage) {
                    adapter.setItems(items);
                } else {
                    adapter.addItems(items);
                }
                adapter.setHasMore(!TextUtils.isEmpty(nextCursor));
                mEmptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                if (mRecyclerView == null) {
                    return;
                }
                showToast(e.getMessage());
                if (firstPage) {
                    mEmptyView.setText("加载失败，点击重试");
                    mEmptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    adapter.setHasMore(true);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppealGameRecordSuccessEvent event) {
        if (adapter == null || event.gameRecord == null) {
            return;
        }
        for (Object item : adapter.getData()) {
            if (item instanceof GameRecordEntity
                    && ((GameRecordEntity) item).getDcrId() == event.gameRecord.getDcrId()) {
                ((GameRecordEntity) item).setIsAppeal(1);
            }
        }
        adapter.notifyDataChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecyclerView = null;
        mEmptyView = null;
    }
}
