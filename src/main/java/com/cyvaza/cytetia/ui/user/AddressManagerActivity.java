/*
 * Lists the user's receiver addresses and lets them be deleted after confirmation. onResume always
 * calls loadAddresses, which rebuilds the shared items list by wrapping each ExpressEntity through
 * newReceiper. showItems then refreshes the adapter and picks between the empty state and the
 * content. isSelecting, addTitleAction, newReceiper and the two click callbacks are overridable
 * hooks, and SelectContactActivity reuses this screen through them. A confirmed delete calls the
 * server first; only on success does it remove the row locally and post a DelExpressSuccessEvent
 * that other screens listen for.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.ExpressEntity;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.ReceiperEntity;
import com.cyvaza.cytetia.core.events.DelExpressSuccessEvent;
import com.cyvaza.cytetia.ui.user.adapters.ReceiperViewBinder;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import unnamed.EventBusHelper;
import unnamed.HttpCallback;
import unnamed.ListUtils;
import unnamed.UserApi;

/**
 * The user's receiver addresses: tap edits, long press deletes, "新增" adds one. SelectContactActivity
 * shows the same list to pick from.
 */
public class AddressManagerActivity extends BaseLayoutActivity implements ReceiperViewBinder.AddressListener {

    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;

    private MultiTypeAdapter adapter;
    /**
     * The adapter keeps this same list; reloads clear and refill it in place, so every change must
     * be followed by notifyDataSetChanged, which showItems does.
     */
    private final Items items = new Items();

    public static void start(Context context) {
        context.startActivity(new Intent(context, AddressManagerActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.user_address_manage_title);
        adapter = new MultiTypeAdapter(items);
        // isSelecting() is read once here, so a subclass's override decides the binder's mode for
        // the life of the screen.
        adapter.register(ReceiperEntity.class, new ReceiperViewBinder(this, isSelecting()));
        mRecyclerView.setAdapter(adapter);
        addTitleAction();
        // Retry from the error state simply repeats the list request.
        setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAddresses();
            }
        });
    }

    /**
     * True where an address is picked rather than managed (SelectContactActivity).
     */
    protected boolean isSelecting() {
        return false;
    }

    /**
     * "新增" adds an address.
     */
    protected void addTitleAction() {
        getTitleBar().setRightText(getString(R.string.user_address_add), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditAddressActivity.start(AddressManagerActivity.this, null);
            }
        });
    }

    /**
     * Base hook: wraps the address with no extra state; SelectContactActivity overrides it to mark
     * the current choice.
     */
    protected ReceiperEntity newReceiper(ExpressEntity express) {
        return new ReceiperEntity(express);
    }

    @Override
    public void onAddressClick(@NonNull ReceiperViewBinder.ViewHolder holder, @NonNull ReceiperEntity model) {
        EditAddressActivity.start(this, model.getExpressEntity());
    }

    @Override
    public void onAddressLongClick(@NonNull ReceiperViewBinder.ViewHolder holder, @NonNull ReceiperEntity model) {
        // Long press deletes here; SelectContactActivity overrides this to edit instead.
        confirmDelete(model);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate never loads, so this is both the first load and the refresh after returning
        // from EditAddressActivity or another screen.
        loadAddresses();
    }

    private void loadAddresses() {
        UserApi.getAddressList(new HttpCallback<ListEntity<ExpressEntity>>() {
            @Override
            public void onSuccess(int code, String msg, ListEntity<ExpressEntity> data) {
                // Clearing before adding makes each response replace the list; a null response or
                // an empty list leaves items empty, which showItems turns into the empty state.
                items.clear();
                if (data != null && !ListUtils.isEmpty(data.getList())) {
                    for (ExpressEntity express : data.getList()) {
                        items.add(newReceiper(express));
                    }
                }
                showItems();
            }

            @Override
            public void onError(Throwable e) {
                // Shows the error view, whose retry listener from onCreate calls loadAddresses
                // again.
                showError();
            }
        });
    }

    private void showItems() {
        // Notified before the emptiness check, so the recycler and the empty or content state
        // always match items.
        adapter.notifyDataSetChanged();
        if (items.isEmpty()) {
            showEmpty(R.drawable.ic_empty_address, getString(R.string.user_address_empty));
        } else {
            showContent();
        }
    }

    /**
     * Nothing is sent unless the positive button is pressed; the negative button only closes the
     * dialog.
     */
    private void confirmDelete(final ReceiperEntity model) {
        new MaterialDialog.Builder(this)
                .content(R.string.user_address_delete_confirm)
                .positiveText(R.string.user_confirm)
                .negativeText(R.string.user_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The server call is keyed by the address's ueId, not by its position in
                        // the list.
                        UserApi.deleteAddress(AddressManagerActivity.this, model.getExpressEntity().getUeId(), new HttpCallback<String>() {
                            @Override
                            public void onSuccess(int code, String msg, String data) {
                                // Removes the same model object the binder handed to the
                                // long-click callback, so no reload is needed.
                                items.remove(model);
                                showItems();
                                // Broadcast so DeliverWawaActivity can drop its chosen address if
                                // it was this one.
                                EventBusHelper.post(new DelExpressSuccessEvent(model));
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the list is left as it was and only the error message
                                // is shown.
                                showToast(e.getMessage());
                            }
                        });
                    }
                })
                .show();
    }
}
