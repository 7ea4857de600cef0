/*
 * Binds an AddressManagerActivity's mRecyclerView to the CustomRecyclerView with id recycler_view
 * in the given view and nulls it in unbind. Unbind reads and clears the stored activity before
 * touching the field, so only the first call succeeds and later calls throw.
 */
package com.cyvaza.cytetia.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

public class AddressManagerActivity_ViewBinding implements Unbinder {
    private AddressManagerActivity addressManagerActivity;

    @UiThread
    public AddressManagerActivity_ViewBinding(AddressManagerActivity addressManagerActivity, View view) {
        this.addressManagerActivity = addressManagerActivity;
        // Fails at bind time if recycler_view is missing or not a CustomRecyclerView.
        addressManagerActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressManagerActivity addressManagerActivity = this.addressManagerActivity;
        if (addressManagerActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.addressManagerActivity = null;

        addressManagerActivity.mRecyclerView = null;
    }
}
