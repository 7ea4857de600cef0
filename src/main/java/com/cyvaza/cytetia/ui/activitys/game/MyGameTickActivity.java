/*
 * Paged list of the user's game tickets. The first load uses an empty cursor and switches the
 * screen between loading, empty, content and error states. Each response replaces ticketList,
 * whose next cursor drives the following page. Load-more appends pages until next comes back
 * empty. The retry button restarts from the first page.
 */
package com.cyvaza.cytetia.ui.activitys.game;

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
import com.cyvaza.cytetia.core.bo.game.GameTicketList;

import me.drakeet.multitype.Items;

import unnamed.HttpCallback;
import unnamed.AppInitializer;
import unnamed.LoadMoreHelper;
import unnamed.ListUtils;
import unnamed.GameTicketAdapter;

public class MyGameTickActivity extends BaseLayoutActivity {
    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;

    GameTicketAdapter adapter;

    /**
     * The latest page received. Its next value is the cursor for load-more, and it stays null
     * until the first load succeeds.
     */
    GameTicketList ticketList;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyGameTickActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_game_tick;
    }

    private void loadTickets() {
        showLoading();
        // An empty cursor requests the first page.
        AppInitializer.getGameTickets("", new HttpCallback<GameTicketList>() {
            @Override
            public void onSuccess(int code, String msg, GameTicketList data) {
                ticketList = data;
                // An empty first page shows the empty state. The adapter's more flag is still
                // updated below.
                if (ListUtils.isEmpty(data.getList())) {
                    showEmpty(R.drawable.ic_empty_tick_icon,
                            "暂时无游戏券~\n坚持每天打卡奖励优惠券哦！");
                } else {
                    showContent();
                    adapter.setItems(new Items(data.getList()));
                }
                // A non-empty next cursor means more pages exist.
                adapter.setHasMore(!TextUtils.isEmpty(data.getNext()));
            }

            @Override
            public void onError(Throwable e) {
                showError();
            }
        });
    }

    private void loadMoreTickets() {
        // Ignored until a first page has loaded, because there is no cursor yet.
        if (ticketList != null) {
            AppInitializer.getGameTickets(ticketList.getNext(), new HttpCallback<GameTicketList>() {
                @Override
                public void onSuccess(int code, String msg, GameTicketList data) {
                    ticketList = data;
                    if (!ListUtils.isEmpty(data.getList())) {
                        adapter.addItems(new Items(data.getList()));
                    }
                    adapter.setHasMore(!TextUtils.isEmpty(data.getNext()));
                }

                @Override
                public void onError(Throwable e) {
                    // On error the flag is restored from the last good page, so scrolling can try
                    // the same page again.
                    adapter.setHasMore(!TextUtils.isEmpty(ticketList.getNext()));
                }
            });
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retry listener is set before the first load, so the error state can restart it.
        setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTickets();
            }
        });
        adapter = new GameTicketAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreTickets();
            }
        });
        loadTickets();
    }
}
