/*
 * Runs the PK tab of UserWawaActivity on top of BaseUserWawaFragment. Its rows wrap PkBabyEntity
 * records, paged per user through UserApi.getPkBabyList, and are drawn by UserWawaPkViewBinder. A
 * row can be selected only when it is stored and its PkInfoEntity allows sending. Exchange uses
 * rasId with UserApi.exchangePkBaby, and the event it posts carries the PK entity.
 * DeliverPkWawaEvent sends the selected rows, while ExpressPkWawaSuccessEvent and
 * PkWawaRefreshEvent both reload the list.
 */
package com.cyvaza.cytetia.ui.user.fragments;

import android.support.annotation.NonNull;

import com.cyvaza.cytetia.core.bo.WawaEntityWrap;
import com.cyvaza.cytetia.core.bo.pk.PkBabyListEntify;
import com.cyvaza.cytetia.core.bo.pk.PkInfoEntity;
import com.cyvaza.cytetia.core.events.DeliverPkWawaEvent;
import com.cyvaza.cytetia.core.events.ExchangeBillSuccessEvent;
import com.cyvaza.cytetia.core.events.ExpressPkWawaSuccessEvent;
import com.cyvaza.cytetia.core.events.PkWawaRefreshEvent;
import com.cyvaza.cytetia.ui.user.DeliverWawaActivity;
import com.cyvaza.cytetia.ui.user.UserWawaActivity;
import com.cyvaza.cytetia.ui.user.adapters.UserWawaPkViewBinder;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import unnamed.AccountManager;
import unnamed.HttpCallback;
import unnamed.LoadMoreAdapter;
import unnamed.UserApi;

/**
 * PK宝贝: the prizes won in PK contests.
 */
public class UserWawaPKFragment extends BaseUserWawaFragment {

    @Override
    protected int getTabPosition() {
        return UserWawaActivity.pkTabPosition;
    }

    @Override
    protected int getDeliverType() {
        return DeliverWawaActivity.TYPE_PK;
    }

    @Override
    protected void registerBinder(LoadMoreAdapter adapter) {
        adapter.register(WawaEntityWrap.class, new UserWawaPkViewBinder(getContext(), new UserWawaPkViewBinder.Listener() {
            @Override
            public void onContentClick(@NonNull UserWawaPkViewBinder.ViewHolder view, @NonNull WawaEntityWrap entity) {
                openDetail(entity);
            }

            @Override
            public void onSelectClick(@NonNull UserWawaPkViewBinder.ViewHolder view, @NonNull WawaEntityWrap entity, boolean isSelect) {
                onSelectChanged(entity, isSelect);
            }

            @Override
            public void onDeliverClick(@NonNull UserWawaPkViewBinder.ViewHolder view, @NonNull WawaEntityWrap entity, int type) {
                // type 1 sends this row alone, and type 2 offers to exchange it for the ext money
                // in its PkInfoEntity; other values do nothing.
                if (type == 1) {
                    deliverOne(entity);
                } else if (type == 2) {
                    exchange(entity, entity.getPkBabyEntity().getPkInfoEntity().getExtMoney());
                }
            }
        }));
    }

    @Override
    protected void loadPage(String next, boolean firstPage) {
        // Pages are scoped to the current account's uid, and next is the cursor from the base
        // class.
        UserApi.getPkBabyList(AccountManager.getInstance().getUid(), next, this.<PkBabyListEntify>pageCallback(firstPage));
    }

    @Override
    protected boolean isSelectable(WawaEntityWrap wawa) {
        // A missing PkInfoEntity makes the row unselectable; e.g. withType 0 with isExpress 1 can
        // be selected, and any other withType cannot.
        PkInfoEntity info = wawa.getPkBabyEntity().getPkInfoEntity();
        return wawa.getPkBabyEntity().getWithType() == 0 && info != null && info.getIsExpress() == 1;
    }

    @Override
    protected int getRecordId(WawaEntityWrap wawa) {
        // rasId is the id the PK exchange endpoint and the detail screen both use for a prize.
        return wawa.getPkBabyEntity().getRasId();
    }

    @Override
    protected void requestExchange(List<Integer> ids, HttpCallback<JsonObject> callback) {
        UserApi.exchangePkBaby(getActivity(), ids, callback);
    }

    @Override
    protected ExchangeBillSuccessEvent createExchangeEvent(WawaEntityWrap wawa, int exChangeTime) {
        // Built empty and filled by setters, so the WawaEntity part of the event stays unset and
        // only the PK entity and the time are carried.
        ExchangeBillSuccessEvent event = new ExchangeBillSuccessEvent();
        event.setPkBabyEntify(wawa.getPkBabyEntity());
        event.setExChangeTime(exChangeTime);
        return event;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeliverPkWawaEvent event) {
        deliverSelected();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExpressPkWawaSuccessEvent event) {
        // After a successful PK send, the list reloads so the rows show their new state.
        if (mRecyclerView != null) {
            reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PkWawaRefreshEvent event) {
        // Reloads whenever another part of the app posts this event, as long as the list's view
        // still exists.
        if (mRecyclerView != null) {
            reload();
        }
    }
}
