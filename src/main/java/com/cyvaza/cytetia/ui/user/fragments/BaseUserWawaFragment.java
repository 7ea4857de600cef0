/*
 * Holds the list logic shared by the single and PK prize tabs. toRows turns each PagedListFragment
 * page into WawaEntityWrap rows, and each row keeps its own selection state. Every selection
 * change recounts the rows and, through updateBar, sends the count, the deliver button state and
 * the select-all icon to UserWawaActivity, but only while this tab is the current one. Subclasses
 * supply the tab index, the record id, the selectable rule, and the exchange request and event.
 * deliver, deliverOne and exchange are the actions their row binders call, and bus events redraw
 * the bar on a tab switch, toggle select all and reload after an exchange.
 */
package com.cyvaza.cytetia.ui.user.fragments;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.PagedListFragment;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.WawaEntityWrap;
import com.cyvaza.cytetia.core.bo.pk.PkBabyEntity;
import com.cyvaza.cytetia.core.events.ExchangeBillSuccessEvent;
import com.cyvaza.cytetia.core.events.UserWawaPagePosEvent;
import com.cyvaza.cytetia.core.events.UserWawaSelectEvent;
import com.cyvaza.cytetia.ui.user.DeliverWawaActivity;
import com.cyvaza.cytetia.ui.user.UserWawaActivity;
import com.cyvaza.cytetia.ui.user.WawaDetailActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInitializer;
import unnamed.EventBusHelper;
import unnamed.HttpCallback;

/**
 * One tab of UserWawaActivity: the user's dolls (or PK prizes) as WawaEntityWrap rows. Stored rows
 * that may be sent can be selected; the selection drives the activity's bottom bar (count, select
 * all icon, deliver button) while this tab is shown.
 */
public abstract class BaseUserWawaFragment extends PagedListFragment {

    /**
     * Tab index in UserWawaActivity, also the UserWawaSelectEvent type.
     */
    protected abstract int getTabPosition();

    /**
     * DeliverWawaActivity type of the rows.
     */
    protected abstract int getDeliverType();

    /**
     * Stored (withType 0) and allowed to be sent.
     */
    protected abstract boolean isSelectable(WawaEntityWrap wawa);

    /**
     * dcrId or rasId of the row.
     */
    protected abstract int getRecordId(WawaEntityWrap wawa);

    /**
     * Sends the exchange for these record ids to the endpoint for this tab's kind of prize, and
     * reports the answer to callback.
     */
    protected abstract void requestExchange(List<Integer> ids, HttpCallback<JsonObject> callback);

    /**
     * Builds the event posted after a successful exchange, for example to make both tabs reload.
     */
    protected abstract ExchangeBillSuccessEvent createExchangeEvent(WawaEntityWrap wawa, int exChangeTime);

    @Override
    protected String getEmptyText() {
        return getString(R.string.user_wawa_empty);
    }

    /**
     * Wraps the rows of a page (WawaEntity or PkBabyEntity).
     */
    @Override
    protected List<?> toRows(List<?> items) {
        // Any item that is not a PkBabyEntity is cast to WawaEntity, and a null page gives an
        // empty list.
        List<WawaEntityWrap> rows = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                rows.add(item instanceof PkBabyEntity ? new WawaEntityWrap((PkBabyEntity) item)
                        : new WawaEntityWrap((WawaEntity) item));
            }
        }
        return rows;
    }

    @Override
    protected void onPageLoaded(boolean firstPage, List<?> rows, String next) {
        super.onPageLoaded(firstPage, rows, next);
        // The answer can arrive after the view is gone, so the bar is recounted only while the
        // list still exists.
        if (mRecyclerView != null) {
            updateBar();
        }
    }

    /**
     * Returns a fresh list of the adapter's current rows, or an empty one when there is no adapter
     * yet; the cast relies on toRows having wrapped every item.
     */
    private List<WawaEntityWrap> rows() {
        List<WawaEntityWrap> rows = new ArrayList<>();
        if (adapter != null) {
            for (Object item : adapter.getData()) {
                rows.add((WawaEntityWrap) item);
            }
        }
        return rows;
    }

    private ArrayList<WawaEntityWrap> selectedRows() {
        ArrayList<WawaEntityWrap> selected = new ArrayList<>();
        for (WawaEntityWrap wawa : rows()) {
            // A row still marked selected but no longer selectable, for example after its state
            // changed, is neither counted nor sent.
            if (wawa.getState() == WawaEntityWrap.STATE_SELECTED && isSelectable(wawa)) {
                selected.add(wawa);
            }
        }
        return selected;
    }

    protected void onSelectChanged(WawaEntityWrap wawa, boolean select) {
        // The state lives on the row itself, so it survives rebinding; the adapter redraws first,
        // and then the bar is recounted.
        wawa.setState(select ? WawaEntityWrap.STATE_SELECTED : WawaEntityWrap.STATE_UNSELECTED);
        adapter.notifyDataChanged();
        updateBar();
    }

    /**
     * Shows this tab's selection in the activity's bar, when this tab is the current one.
     */
    protected void updateBar() {
        if (!(getActivity() instanceof UserWawaActivity)) {
            return;
        }
        UserWawaActivity activity = (UserWawaActivity) getActivity();
        if (activity.getCurrentTabPosition() != getTabPosition()) {
            return;
        }
        // For example, 5 selectable rows with 2 selected shows 2, enables deliver and shows the
        // unselected icon. 5 of 5 selected shows the selected icon, and 0 selectable turns off the
        // select-all click.
        int selectable = 0;
        for (WawaEntityWrap wawa : rows()) {
            if (isSelectable(wawa)) {
                selectable++;
            }
        }
        int count = selectedRows().size();
        String number = String.valueOf(count);
        String prefix = "已选: ";
        Spannable spannable = new SpannableString(prefix + number + " 个");
        // Only the digits are enlarged 1.5 times and coloured: for a count of 12, both spans cover
        // prefix.length() to prefix.length() + 2.
        spannable.setSpan(new RelativeSizeSpan(1.5f), prefix.length(), prefix.length() + number.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.command_second_color)),
                prefix.length(), prefix.length() + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.updateSelectCount(count, spannable);
        if (count > 0) {
            activity.enableDeliver();
        } else {
            activity.disableDeliver();
        }
        if (selectable == 0) {
            activity.disableSelectClick();
        } else if (count == selectable) {
            activity.markSelected();
        } else {
            activity.markUnselected();
        }
    }

    protected void openDetail(WawaEntityWrap wawa) {
        WawaDetailActivity.start(getContext(), wawa);
    }

    protected void deliver(ArrayList<WawaEntityWrap> rows) {
        // An empty selection stops here with a toast, and the delivery screen never opens.
        if (rows.isEmpty()) {
            showToast(getString(R.string.user_wawa_select_first));
            return;
        }
        DeliverWawaActivity.start(getContext(), getDeliverType(), rows);
    }

    protected void deliverOne(WawaEntityWrap wawa) {
        ArrayList<WawaEntityWrap> rows = new ArrayList<>();
        rows.add(wawa);
        deliver(rows);
    }

    /**
     * Asks for confirmation, exchanges the row for coins and refreshes the balance and the list.
     */
    protected void exchange(final WawaEntityWrap wawa, int coins) {
        new MaterialDialog.Builder(getContext())
                .content(getString(R.string.user_wawa_exchange_confirm, coins))
                .positiveText(R.string.user_confirm)
                .negativeText(R.string.user_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        List<Integer> ids = new ArrayList<>();
                        ids.add(getRecordId(wawa));
                        requestExchange(ids, new HttpCallback<JsonObject>() {
                            @Override
                            public void onSuccess(int code, String msg, JsonObject data) {
                                // A null body or a missing exChangeTime gives 0. Unlike the detail
                                // screen, nothing closes here; the list reloads when this fragment
                                // receives the event it posts.
                                int time = data != null && data.has("exChangeTime") ? data.get("exChangeTime").getAsInt() : 0;
                                showToast(getString(R.string.user_wawa_exchange_success));
                                AppInitializer.refreshUserInfo();
                                EventBusHelper.post(createExchangeEvent(wawa, time));
                            }

                            @Override
                            public void onError(Throwable e) {
                                showToast(e.getMessage());
                            }
                        });
                    }
                })
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserWawaPagePosEvent event) {
        // After a tab switch, the bar is redrawn from the newly shown tab's rows, so it does not
        // keep the previous tab's count.
        if (event.getCurrentPosition() == getTabPosition()) {
            updateBar();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserWawaSelectEvent event) {
        if (event.getType() != getTabPosition() || adapter == null) {
            return;
        }
        // This toggles: if any selectable row is unselected, all selectable rows become selected;
        // otherwise all of them are cleared. For example, 3 of 3 selected clears all, and 2 of 3
        // selects all; rows that cannot be selected keep their state.
        List<WawaEntityWrap> rows = rows();
        boolean selectAll = false;
        for (WawaEntityWrap wawa : rows) {
            if (isSelectable(wawa) && wawa.getState() != WawaEntityWrap.STATE_SELECTED) {
                selectAll = true;
            }
        }
        for (WawaEntityWrap wawa : rows) {
            if (isSelectable(wawa)) {
                wawa.setState(selectAll ? WawaEntityWrap.STATE_SELECTED : WawaEntityWrap.STATE_UNSELECTED);
            }
        }
        adapter.notifyDataChanged();
        updateBar();
    }

    protected void deliverSelected() {
        // Sends only rows that are still selectable, and an empty result gives the select-first
        // toast.
        deliver(selectedRows());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExchangeBillSuccessEvent event) {
        // Any exchange reloads this list, including one made on the detail screen or in the other
        // tab, as long as the view still exists.
        if (mRecyclerView != null) {
            reload();
        }
    }
}
