/*
 * Shows the account's coin balance and a paged list of coin transactions loaded with a server
 * cursor. onCreate fills the balance label from AccountManager, attaches WawaBillAdapter and
 * requests the first page. Each later page is requested by the adapter's load-more listener, using
 * the cursor the previous response returned.
 */
package com.cyvaza.cytetia.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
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
import unnamed.LoadMoreHelper;
import unnamed.TextStyler;
import unnamed.WawaBillAdapter;

/**
 * Description:	<娃币流水明细界面>
 */
public class WawaBillActivity extends BaseLayoutActivity {

    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;

    @BindView(R.id.wawabiText)
    TextView wawabiText;

    private WawaBillAdapter billAdapter;   //娃币明细界面列表适配器
    /**
     * The empty string means "no cursor". It is sent for the first page, and after a response it
     * means there are no more pages.
     */
    private String nextCursor = "";

    @Override
    protected int getLayoutId() {
        return R.layout.content_wawa_bill;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        billAdapter = new WawaBillAdapter();

        // The balance is read one time at creation and is not refreshed anywhere in this class.
        TextStyler.setHighlightText(String.valueOf(AccountManager.getInstance().getWawabi()), getString(R.string.wawabi),
                getColor(R.color.wawa_color_selector),
                wawabiText);

        mRecyclerView.setAdapter(billAdapter);

        refreshData();
    }

    private void refreshData() {
        // The listener is installed before the first request, and each load-more call passes the
        // stored cursor.
        billAdapter.setOnLoadMoreListener(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadBills(false);
            }
        });
        loadBills(true);
    }

    private void loadBills(final boolean firstPage) {
        // For the first page "" is sent and any stored cursor is ignored, so a refresh starts
        // over.
        ApiRequests.getWawaBillList(firstPage ? "" : nextCursor, new HttpCallback<WawaBillEntity>() {
            @Override
            public void onSuccess(int code, String msg, WawaBillEntity entity) {
                nextCursor = entity == null ? "" : entity.getNext();
                Items items = new Items();
                if (entity != null && entity.getList() != null) {
                    items.addAll(entity.getList());
                }
                // An empty first page shows the empty state and leaves the adapter's items
                // untouched. An empty later page appends nothing.
                if (firstPage && items.isEmpty()) {
                    showEmpty();
                } else if (firstPage) {
                    billAdapter.setItems(items);
                } else {
                    billAdapter.addItems(items);
                }
                // For example, a next value of "abc" keeps loading enabled, while null or "" turns
                // it off.
                billAdapter.setHasMore(!TextUtils.isEmpty(nextCursor));
            }

            @Override
            public void onFailure(Throwable e) {
                showToast(e.getMessage());
                // A failed first page turns load-more off. A failed later page keeps it on, so the
                // next load-more retries the same cursor.
                billAdapter.setHasMore(!firstPage);
            }
        });
    }
}
