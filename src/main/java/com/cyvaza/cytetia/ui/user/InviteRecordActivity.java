/*
 * Shows the user's successful invites as a paged list loaded from the server. onCreate sets up the
 * adapter and an empty-state layout, shows the loading state, and requests the first page; later
 * pages come from the adapter's load-more callback using the next cursor of the last non-empty
 * page. Every non-empty page is appended to one shared items list, and the footer shows the total
 * count the server reports.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.invite.InviteRecordEntity;

import me.drakeet.multitype.Items;

import unnamed.AppInitializer;
import unnamed.HttpCallback;
import unnamed.ListUtils;
import unnamed.LoadMoreHelper;
import unnamed.RecordAdapter;

public class InviteRecordActivity extends BaseLayoutActivity {
    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.footer_view)
    TextView mFooterView;

    /**
     * Holds every row loaded so far; pages are appended to it, never replaced.
     */
    Items items = new Items();
    private RecordAdapter adapter;
    /**
     * Last non-empty page; null until the first one arrives, which separates the empty state from
     * an empty later page.
     */
    private ListEntity<InviteRecordEntity> pageEntity;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InviteRecordActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_record;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.invite_success_record));
        adapter = new RecordAdapter(this);
        mRecyclerView.setAdapter(adapter);
        showLoading();
        setEmptyView(R.layout.no_invite_success_empty_view);
        adapter.setOnLoadMoreListener(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while no page has loaded or when the last page gave no next
                // cursor.
                if (null != pageEntity && !TextUtils.isEmpty(pageEntity.getNext())) {
                    loadRecords();
                }
            }
        });
        loadRecords();
    }

    private void loadRecords() {
        // The first request passes an empty cursor; later ones pass the stored next cursor.
        AppInitializer.getInviteRecords(null == pageEntity ? "" : pageEntity.getNext(),
                new HttpCallback<ListEntity<InviteRecordEntity>>() {
            @Override
            public void onSuccess(int code, String message, ListEntity<InviteRecordEntity> entity) {
                // A page with rows is shown, becomes the current page and extends the list; an
                // empty or null first response shows the empty view.
                if (null != entity && !ListUtils.isEmpty(entity.getList())) {
                    showContent();
                    pageEntity = entity;
                    items.addAll(entity.getList());
                    adapter.setItems(items);
                    mFooterView.setText(String.format(getString(R.string.total_invite_number), entity.getTotalNum()));
                    // More pages are offered only when this page carries a non-empty next cursor.
                    adapter.setHasMore(!TextUtils.isEmpty(entity.getNext()));
                } else if (pageEntity == null) {
                    showEmpty();
                } else {
                    // An empty later page keeps the rows already shown and ends load-more.
                    adapter.setHasMore(false);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Any failure, on the first or a later page, replaces the list with the error
                // view.
                showErrorView();
            }
        });
    }
}
