package com.cyvaza.cytetia.ui.activitys.game.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseFragment;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.pk.PkRecordEntity;
import com.cyvaza.cytetia.core.bo.pk.PkRecordList;
import com.cyvaza.cytetia.core.events.AppealPkRecordEvent;
import com.cyvaza.cytetia.core.events.AppealPkRecordSuccessEvent;
import com.cyvaza.cytetia.ui.activitys.game.adapters.PkRecordItemViewBinder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.drakeet.multitype.Items;

import unnamed.EventBusHelper;
import unnamed.HttpCallback;
import unnamed.LoadMoreAdapter;
import unnamed.LoadMoreHelper;
import unnamed.PkApi;

/**
 * The user's PK records, paged by cursor. A long press on a finished record posts
 * AppealPkRecordEvent, which GameRecordListActivity turns into an appeal.
 */
public class PkRecordListFragment extends BaseFragment {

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
        mEmptyView.setText(R.string.pk_record_empty_text);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecords(true);
            }
        });
        adapter = new LoadMoreAdapter();
        adapter.register(PkRecordEntity.class, new PkRecordItemViewBinder(adapter) {
            @Override
            protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
                super.onBindViewHolder(holder, item);
                final PkRecordEntity record = (PkRecordEntity) item;
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (record.getIsAppeal() == 1) {
                            showToast("已申诉");
                        } else {
                            EventBusHelper.post(new AppealPkRecordEvent(record));
                        }
                        return true;
                    }
                });
            }
        });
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
        PkApi.getPkRecords(firstPage ? "" : nextCursor, new HttpCallback<PkRecordList>() {
            @Override
            public void onSuccess(int code, String msg, PkRecordList data) {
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
    public void onEventMainThread(AppealPkRecordSuccessEvent event) {
        if (adapter == null || event.pkRecord == null) {
            return;
        }
        for (Object item : adapter.getData()) {
            if (item instanceof PkRecordEntity && ((PkRecordEntity) item).getRasId() == event.pkRecord.getRasId()) {
                ((PkRecordEntity) item).setIsAppeal(1);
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
