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

import me.drakeet.multitype.Items;

import unnamed.HttpCallback;
import unnamed.LoadMoreAdapter;
import unnamed.LoadMoreHelper;

/**
 * A cursor-paged list of the user's records (single games or PK); the empty view retries the first page.
 */
public abstract class RecordListFragment<L extends ListEntity<?>> extends BaseFragment {

    CustomRecyclerView mRecyclerView;
    TextView mEmptyView;

    protected LoadMoreAdapter adapter;
    private String nextCursor = "";

    protected abstract int getEmptyTextId();

    protected abstract void registerBinder(LoadMoreAdapter adapter);

    protected abstract void loadPage(String next, HttpCallback<L> callback);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (CustomRecyclerView) view.findViewById(R.id.recycler_view);
        mEmptyView = (TextView) view.findViewById(R.id.empty_view);
        mEmptyView.setText(getEmptyTextId());
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecords(true);
            }
        });
        adapter = new LoadMoreAdapter();
        registerBinder(adapter);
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
        loadPage(firstPage ? "" : nextCursor, new HttpCallback<L>() {
            @Override
            public void onSuccess(int code, String msg, L data) {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecyclerView = null;
        mEmptyView = null;
    }
}
