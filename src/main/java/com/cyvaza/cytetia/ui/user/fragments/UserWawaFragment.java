/*
 * Runs the single-game tab of UserWawaActivity on top of BaseUserWawaFragment. Its rows wrap
 * WawaEntity records, paged per user through UserApi.getWawaList, and are drawn by
 * UserWawaStateViewBinder. A row can be selected only when it is stored and its DollInfoEntity
 * allows sending. Exchange uses dcrId with UserApi.exchangeWawa. DeliverWawaEvent sends the
 * selected rows, and ExpressWawaSuccessEvent reloads the list.
 */
package com.cyvaza.cytetia.ui.user.fragments;

import android.support.annotation.NonNull;

import com.cyvaza.cytetia.core.bo.DollInfoEntity;
import com.cyvaza.cytetia.core.bo.WawaEntityWrap;
import com.cyvaza.cytetia.core.bo.WawaListEntity;
import com.cyvaza.cytetia.core.events.DeliverWawaEvent;
import com.cyvaza.cytetia.core.events.ExchangeBillSuccessEvent;
import com.cyvaza.cytetia.core.events.ExpressWawaSuccessEvent;
import com.cyvaza.cytetia.ui.user.DeliverWawaActivity;
import com.cyvaza.cytetia.ui.user.UserWawaActivity;
import com.cyvaza.cytetia.ui.user.adapters.UserWawaStateViewBinder;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import unnamed.AccountManager;
import unnamed.HttpCallback;
import unnamed.LoadMoreAdapter;
import unnamed.UserApi;

/**
 * 单人宝贝: the dolls caught in single games.
 */
public class UserWawaFragment extends BaseUserWawaFragment {

    @Override
    protected int getTabPosition() {
        return UserWawaActivity.singleTabPosition;
    }

    @Override
    protected int getDeliverType() {
        return DeliverWawaActivity.TYPE_WAWA;
    }

    @Override
    protected void registerBinder(LoadMoreAdapter adapter) {
        adapter.register(WawaEntityWrap.class, new UserWawaStateViewBinder(getContext(), new UserWawaStateViewBinder.ActionListener() {
            @Override
            public void onItemClick(@NonNull UserWawaStateViewBinder.ViewHolder holder, @NonNull WawaEntityWrap wawa) {
                openDetail(wawa);
            }

            @Override
            public void onSelectChanged(@NonNull UserWawaStateViewBinder.ViewHolder holder, @NonNull WawaEntityWrap wawa, boolean select) {
                UserWawaFragment.this.onSelectChanged(wawa, select);
            }

            @Override
            public void onActionClick(@NonNull UserWawaStateViewBinder.ViewHolder holder, @NonNull WawaEntityWrap wawa, int action) {
                // Action 1 sends this row alone, and action 2 offers to exchange it for its ext
                // money; other values do nothing.
                if (action == 1) {
                    deliverOne(wawa);
                } else if (action == 2) {
                    exchange(wawa, wawa.getWawaEntity().getDollInfo().getExtMoney());
                }
            }
        }));
    }

    @Override
    protected void loadPage(String next, boolean firstPage) {
        // Pages are scoped to the current account's uid, and next is the cursor from the base
        // class.
        UserApi.getWawaList(AccountManager.getInstance().getUid(), next, this.<WawaListEntity>pageCallback(firstPage));
    }

    @Override
    protected boolean isSelectable(WawaEntityWrap wawa) {
        // A missing DollInfoEntity makes the row unselectable rather than failing; e.g. withType 0
        // with isExpress 1 is selectable, and withType 0 with isExpress 0 is not.
        DollInfoEntity dollInfo = wawa.getWawaEntity().getDollInfo();
        return wawa.getWawaEntity().getWithType() == 0 && dollInfo != null && dollInfo.getIsExpress() == 1;
    }

    @Override
    protected int getRecordId(WawaEntityWrap wawa) {
        return wawa.getWawaEntity().getDcrId();
    }

    @Override
    protected void requestExchange(List<Integer> ids, HttpCallback<JsonObject> callback) {
        UserApi.exchangeWawa(getActivity(), ids, callback);
    }

    @Override
    protected ExchangeBillSuccessEvent createExchangeEvent(WawaEntityWrap wawa, int exChangeTime) {
        // Puts the WawaEntity and the time into the event directly, unlike the PK tab, which sets
        // a PkBabyEntity instead.
        return new ExchangeBillSuccessEvent(wawa.getWawaEntity(), exChangeTime);
    }

    /**
     * The activity's deliver button posts this event for the single tab, and it sends this tab's
     * selected rows, or shows a toast when none are selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeliverWawaEvent event) {
        deliverSelected();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExpressWawaSuccessEvent event) {
        // After a successful send, the list reloads so the rows show their new state.
        if (mRecyclerView != null) {
            reload();
        }
    }
}
