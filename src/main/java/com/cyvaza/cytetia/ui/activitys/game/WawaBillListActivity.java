/*
 * Shows the user's coin balance and a list of bill entries that is fetched one page at a time with
 * a cursor. onCreate shows the balance, switches to the loading state, and after 500 ms requests
 * the first page with loadBills. The adapter's load-more callback calls loadMoreBills, and the
 * retry button reloads after 300 ms. Both load methods send nextCursor and then store the
 * response's next value, and an empty next value turns off further paging.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.WawaBillEntity;

import me.drakeet.multitype.Items;

import unnamed.AccountManager;
import unnamed.ApiRequests;
import unnamed.HttpCallback;
import unnamed.ListUtils;
import unnamed.LoadMoreHelper;
import unnamed.TextStyler;
import unnamed.WawaBillAdapter;

public class WawaBillListActivity extends BaseLayoutActivity {

    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.money)
    TextView money;

    /**
     * Bound to the main looper, so the delayed loads run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts empty for the first request and is replaced from each successful response, so both
     * load methods share one paging position.
     */
    private String nextCursor = "";
    private WawaBillAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.content_wawa_bill_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The balance is followed by a space and then the coin-unit string in the selector color;
        // it is read once here and not refreshed afterwards.
        TextStyler.setColoredText(String.valueOf(AccountManager.getInstance().getWawaCoinCount()) + " ", getString(R.string.wawabi), getResources().getColor(R.color.wawa_color_selector), money);

        showLoading();

        adapter = new WawaBillAdapter();
        mRecyclerView.setAdapter(adapter);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBills();
            }
        }, 500);

        adapter.setOnLoadMoreListener(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreBills();
            }
        });

        // Retry shows loading again and requests with the current nextCursor, which a failed
        // request leaves unchanged.
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadBills();
                    }
                }, 300);
            }
        });
    }

    private void loadBills() {
        ApiRequests.getWawaBillList(nextCursor, new HttpCallback<WawaBillEntity>() {
            @Override
            public void onSuccess(int errorCode, String errorMessage, WawaBillEntity entity) {
                // A null entity or an empty list shows the empty state and leaves nextCursor and
                // the adapter untouched.
                if (entity == null || ListUtils.isEmpty(entity.getList())) {
                    showEmpty();
                    return;
                }
                showContent();

                nextCursor = entity.getNext();
                Items items = new Items();
                for (int i = 0; i < entity.getList().size(); i++) {
                    items.add(entity.getList().get(i));
                }
                // setItems replaces the adapter's contents; hasMore is true only when next is
                // non-empty, so a next of "" ends paging.
                adapter.setItems(items);
                adapter.setHasMore(!TextUtils.isEmpty(entity.getNext()));
            }

            @Override
            public void onFailure(Throwable error) {
                showToast(error.getMessage());
                showError();
            }
        });
    }

    private void loadMoreBills() {
        ApiRequests.getWawaBillList(nextCursor, new HttpCallback<WawaBillEntity>() {
            @Override
            public void onSuccess(int errorCode, String errorMessage, WawaBillEntity entity) {
                // nextCursor advances even when the page's list is empty, so the following
                // load-more asks for the page after it.
                if (entity != null) {
                    nextCursor = entity.getNext();
                }
                if (entity != null && !ListUtils.isEmpty(entity.getList())) {
                    Items items = new Items();
                    for (int i = 0; i < entity.getList().size(); i++) {
                        items.add(entity.getList().get(i));
                    }
                    adapter.addItems(items);
                }
                // For example, a null entity gives hasMore false and keeps the old cursor.
                adapter.setHasMore(entity != null && !TextUtils.isEmpty(entity.getNext()));
            }

            @Override
            public void onFailure(Throwable error) {
                // The cursor stays as it was, so the next load-more retries the same page, and
                // hasMore stays true so that retry can happen.
                adapter.setHasMore(true);
            }
        });
    }
}
