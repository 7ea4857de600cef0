/*
 * Shows the user's messages in a load-more list. loadMessages(true) fetches the first page with an
 * empty cursor and puts the screen into content, empty or error state. loadMessages(false), called
 * by the adapter's load-more listener, appends the page for the stored cursor. A non-empty first
 * page triggers markAllRead(), whose response sets the unread count held by AccountManager.
 */
package com.cyvaza.cytetia.ui.activitys.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.MessageSetReadEntity;
import com.cyvaza.cytetia.core.bo.message.UserMessageEntity;

import me.drakeet.multitype.Items;

import unnamed.AccountManager;
import unnamed.AppInitializer;
import unnamed.HttpCallback;
import unnamed.LoadMoreAdapter;
import unnamed.LoadMoreHelper;

/**
 * The user's messages, paged by cursor. Opening the list marks every message read and clears the
 * unread count that the home screen shows.
 */
public class UserMessageActivity extends BaseLayoutActivity {

    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;

    private LoadMoreAdapter adapter;
    /**
     * Cursor returned with the last page; an empty value means no more pages, and setHasMore
     * follows it.
     */
    private String nextCursor = "";

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserMessageActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_message;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.user_message_title));
        adapter = new LoadMoreAdapter();
        adapter.register(UserMessageEntity.class, new UserMessageViewBinder(this));
        adapter.setOnLoadMoreListener(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMessages(false);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Retry starts again from the first page with the loading state shown.
        setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadMessages(true);
            }
        });
        showLoading();
        loadMessages(true);
    }

    private void loadMessages(final boolean firstPage) {
        AppInitializer.getUserMessages(firstPage ? "" : nextCursor, new HttpCallback<ListEntity<UserMessageEntity>>() {
            @Override
            public void onSuccess(int code, String msg, ListEntity<UserMessageEntity> data) {
                // A null response clears the cursor, which ends paging.
                nextCursor = data == null ? "" : data.getNext();
                Items items = new Items();
                if (data != null && data.getList() != null) {
                    items.addAll(data.getList());
                }
                // The first page replaces all items; an empty one shows the empty state and marks
                // nothing read.
                if (firstPage) {
                    adapter.setItems(items);
                    if (items.isEmpty()) {
                        showEmpty();
                    } else {
                        showContent();
                        markAllRead();
                    }
                } else {
                    adapter.addItems(items);
                }
                adapter.setHasMore(!TextUtils.isEmpty(nextCursor));
            }

            @Override
            public void onError(Throwable e) {
                if (firstPage) {
                    showError();
                } else {
                    // The cursor is left unchanged and more is marked available, so a later
                    // load-more asks for the same page again.
                    adapter.setHasMore(true);
                }
            }
        });
    }

    private void markAllRead() {
        AppInitializer.setMessagesRead(new HttpCallback<MessageSetReadEntity>() {
            @Override
            public void onSuccess(int code, String msg, MessageSetReadEntity data) {
                // The count comes from the server's reply; a null reply is stored as zero.
                AccountManager.getInstance().setUnreadNum(data == null ? 0 : data.getUnReadNum());
            }
        });
    }
}
