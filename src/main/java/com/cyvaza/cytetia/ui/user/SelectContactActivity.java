/*
 * Reuses the address manager screen to pick an address. The hooks make the binder selecting, turn
 * the title action into a link to the manager, and mark the entry whose ueId matches the passed
 * selection. A tap returns the ExpressEntity under EXTRA_ADDRESS and closes. A long press opens
 * the editor rather than deleting. The list is still loaded in onResume, so returning from the
 * manager or the editor shows their changes.
 */
package com.cyvaza.cytetia.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.ExpressEntity;
import com.cyvaza.cytetia.core.bo.ReceiperEntity;
import com.cyvaza.cytetia.ui.user.adapters.ReceiperViewBinder;

/**
 * Picks the receiver address of a delivery. The chosen ExpressEntity goes back in EXTRA_ADDRESS;
 * "管理" opens the address manager, and the list reloads when coming back.
 */
public class SelectContactActivity extends AddressManagerActivity {

    public static final String EXTRA_ADDRESS = "address";

    /**
     * ueId of the current choice; 0 when the caller had none.
     */
    private int selectedUeId;

    public static void startForResult(Activity activity, int requestCode, int selectedUeId) {
        Intent intent = new Intent(activity, SelectContactActivity.class);
        intent.putExtra("selected", selectedUeId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.user_select_address_title);
        // Set after super.onCreate, but the list is first built in onResume, so newReceiper
        // already sees this value.
        selectedUeId = getIntent().getIntExtra("selected", 0);
    }

    @Override
    protected boolean isSelecting() {
        return true;
    }

    @Override
    protected void addTitleAction() {
        getTitleBar().setRightText(getString(R.string.user_address_manage), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressManagerActivity.start(SelectContactActivity.this);
            }
        });
    }

    @Override
    protected ReceiperEntity newReceiper(ExpressEntity express) {
        ReceiperEntity receiper = super.newReceiper(express);
        // State 1 marks the current choice and 0 the rest, e.g. with selectedUeId 5 only the
        // address whose ueId is 5 gets 1.
        receiper.setState(express.getUeId() == selectedUeId ? 1 : 0);
        return receiper;
    }

    @Override
    public void onAddressClick(@NonNull ReceiperViewBinder.ViewHolder holder, @NonNull ReceiperEntity model) {
        Intent data = new Intent();
        // DeliverWawaActivity reads this extra in onActivityResult.
        data.putExtra(EXTRA_ADDRESS, model.getExpressEntity());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onAddressLongClick(@NonNull ReceiperViewBinder.ViewHolder holder, @NonNull ReceiperEntity model) {
        // Long press edits here instead of deleting, so addresses can only be deleted from the
        // manager screen.
        EditAddressActivity.start(this, model.getExpressEntity());
    }
}
