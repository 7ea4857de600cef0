/*
 * Base for cursor-paged lists. onViewCreated wires the recycler view, the empty view and a
 * LoadMoreAdapter, then requests the first page. Subclasses register row binders and implement
 * loadPage, typically answering through pageCallback. Results land in onPageLoaded or
 * onPageFailed, which update the adapter, the stored cursor and the empty view. A response
 * arriving after onDestroyView is dropped, because the view fields are null by then.
 */
package com.cyvaza.cytetia.common.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.ListEntity;

import java.util.List;

import unnamed.HttpCallback;
import unnamed.LoadMoreAdapter;
import unnamed.LoadMoreHelper;

/**
 * A cursor-paged list: the first page on start, the next one when the list's end comes into view.
 * The empty view shows getEmptyText(), or after a failed first page retries it when tapped.
 */
public abstract class PagedListFragment extends BaseFragment {

    protected CustomRecyclerView mRecyclerView;
    protected TextView mEmptyView;

    protected LoadMoreAdapter adapter;
    /**
     * Cursor for the next page; an empty value turns off load-more.
     */
    private String nextCursor = "";

    protected abstract void registerBinder(LoadMoreAdapter adapter);

    /**
     * Loads a page and answers its rows and the next cursor through onPageLoaded, or onPageFailed.
     */
    protected abstract void loadPage(String next, boolean firstPage);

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
        // The same view shows the empty text or, after a failed first page, the retry text; a tap
        // reloads from the first page in both cases.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        adapter = new LoadMoreAdapter();
        registerBinder(adapter);
        adapter.setOnLoadMoreListener(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses the cursor stored by the last successful page.
                loadPage(nextCursor, false);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Runs after the adapter is attached, so the first page has somewhere to go.
        reload();
    }

    protected void reload() {
        loadPage("", true);
    }

    /**
     * Hands a ListEntity page to onPageLoaded (its rows through toRows) or a failure to onPageFailed.
     */
    protected <L extends ListEntity<?>> HttpCallback<L> pageCallback(final boolean firstPage) {
        return new HttpCallback<L>() {
            @Override
            public void onSuccess(int code, String msg, L data) {
                // A null page is treated as no rows and no next cursor, so paging stops.
                onPageLoaded(firstPage, data == null ? null : toRows(data.getList()), data == null ? "" : data.getNext());
            }

            @Override
            public void onError(Throwable e) {
                onPageFailed(firstPage, e);
            }
        };
    }

    /**
     * The rows the list shows for a page's items.
     */
    protected List<?> toRows(List<?> items) {
        return items;
    }

    protected void onPageLoaded(boolean firstPage, List<?> rows, String next) {
        if (mRecyclerView == null) {
            return;
        }
        nextCursor = next == null ? "" : next;
        if (firstPage) {
            // The first page replaces the rows and later pages append. Example: a first page of 20
            // rows with next "p2" leaves load-more on; a page answering an empty next turns it
            // off.
            adapter.setItems(rows);
        } else {
            adapter.addItems(rows);
        }
        adapter.setHasMore(!TextUtils.isEmpty(nextCursor));
        mEmptyView.setText(getEmptyText());
        // The empty view appears only when the adapter holds no rows after this page.
        mEmptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    protected void onPageFailed(boolean firstPage, Throwable e) {
        if (mRecyclerView == null) {
            return;
        }
        showToast(e.getMessage());
        if (firstPage) {
            mEmptyView.setText(R.string.user_load_failed_retry);
            // With rows already shown, a failed reload keeps them and hides the empty view.
            mEmptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            // Re-enables load-more, so reaching the end again retries the same cursor.
            adapter.setHasMore(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecyclerView = null;
        mEmptyView = null;
    }
}
