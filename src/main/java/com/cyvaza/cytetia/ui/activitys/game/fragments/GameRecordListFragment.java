/*
 * Fills RecordListFragment's paged list with single-game records: it supplies the empty text,
 * registers the row binder and loads each page from AppInitializer.getGameRecords with the cursor
 * it is given. When an appeal succeeds, the matching rows are marked appealed and the list is
 * redrawn.
 */
package com.cyvaza.cytetia.ui.activitys.game.fragments;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.game.GameRecordEntity;
import com.cyvaza.cytetia.core.events.AppealGameRecordSuccessEvent;
import com.cyvaza.cytetia.ui.activitys.game.adapters.GameRecordItemViewBinder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppInitializer;
import unnamed.HttpCallback;
import unnamed.LoadMoreAdapter;

/**
 * The user's single-game records, paged by cursor. A row's appeal button posts
 * AppealGameRecordEvent to GameRecordListActivity; the success event marks the row appealed.
 */
public class GameRecordListFragment extends RecordListFragment<ListEntity<GameRecordEntity>> {

    @Override
    protected int getEmptyTextId() {
        return R.string.record_empty_text;
    }

    @Override
    protected void registerBinder(LoadMoreAdapter adapter) {
        adapter.register(GameRecordEntity.class, new GameRecordItemViewBinder(adapter));
    }

    @Override
    protected void loadPage(String next, HttpCallback<ListEntity<GameRecordEntity>> callback) {
        AppInitializer.getGameRecords(next, callback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppealGameRecordSuccessEvent event) {
        // Events that come before the adapter exists, or without a record, are ignored.
        if (adapter == null || event.gameRecord == null) {
            return;
        }
        // Every row with the same dcr id is marked, then the whole list is redrawn.
        for (Object item : adapter.getData()) {
            if (item instanceof GameRecordEntity
                    && ((GameRecordEntity) item).getDcrId() == event.gameRecord.getDcrId()) {
                ((GameRecordEntity) item).setIsAppeal(1);
            }
        }
        adapter.notifyDataChanged();
    }
}
