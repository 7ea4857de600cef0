/*
 * Fills RecordListFragment's paged list with PK records loaded from PkApi.getPkRecords by cursor.
 * Its row binder adds a long-press handler on top of the base binding: a record already appealed
 * shows a toast, any other posts AppealPkRecordEvent. When an appeal succeeds, the rows with the
 * same ras id are marked appealed and the list is redrawn, so the next long press gives the toast
 * instead of another event.
 */
package com.cyvaza.cytetia.ui.activitys.game.fragments;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.pk.PkRecordEntity;
import com.cyvaza.cytetia.core.bo.pk.PkRecordList;
import com.cyvaza.cytetia.core.events.AppealPkRecordEvent;
import com.cyvaza.cytetia.core.events.AppealPkRecordSuccessEvent;
import com.cyvaza.cytetia.ui.activitys.game.adapters.PkRecordItemViewBinder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.HttpCallback;
import unnamed.LoadMoreAdapter;
import unnamed.PkApi;

/**
 * The user's PK records, paged by cursor. A long press on a finished record posts
 * AppealPkRecordEvent, which GameRecordListActivity turns into an appeal.
 */
public class PkRecordListFragment extends RecordListFragment<PkRecordList> {

    @Override
    protected int getEmptyTextId() {
        return R.string.pk_record_empty_text;
    }

    @Override
    protected void registerBinder(LoadMoreAdapter adapter) {
        // An anonymous subclass keeps the base binding and adds the long-press handler after it.
        adapter.register(PkRecordEntity.class, new PkRecordItemViewBinder(adapter) {
            @Override
            protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
                super.onBindViewHolder(holder, item);
                final PkRecordEntity record = (PkRecordEntity) item;
                // The listener is set again on every bind, so a recycled row always refers to the
                // record it now shows.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (record.getIsAppeal() == 1) {
                            // The toast text means "already appealed"; no event is posted.
                            showToast("已申诉");
                        } else {
                            EventBusHelper.post(new AppealPkRecordEvent(record));
                        }
                        // Returns true so the long press is consumed.
                        return true;
                    }
                });
            }
        });
    }

    @Override
    protected void loadPage(String next, HttpCallback<PkRecordList> callback) {
        PkApi.getPkRecords(next, callback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppealPkRecordSuccessEvent event) {
        // Events that come before the adapter exists, or without a record, are ignored.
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
}
