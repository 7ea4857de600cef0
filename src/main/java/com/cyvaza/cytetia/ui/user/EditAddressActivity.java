/*
 * Adds a receiver address or edits the one passed in. onCreate reads the optional ExpressEntity
 * extra, chooses the title, and either prefills the six inputs or starts from a blank entity. save
 * checks the trimmed inputs in order and stops at the first failure with a toast. Only then does
 * it copy every field into the entity and send it with UserApi.saveAddress. On success the screen
 * closes, and AddressManagerActivity reloads its list in onResume.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.core.bo.ExpressEntity;

import unnamed.HttpCallback;
import unnamed.UserApi;

/**
 * Adds a receiver address, or edits the one passed in.
 */
public class EditAddressActivity extends BaseLayoutActivity {

    EditText mNameInput;
    EditText mPhoneInput;
    EditText mProvinceInput;
    EditText mCityInput;
    EditText mCountyInput;
    EditText mAddressInput;

    /**
     * Never null after onCreate: either the passed address or a new blank one.
     */
    private ExpressEntity address;

    /**
     * address null: a new one.
     */
    public static void start(Context context, ExpressEntity address) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        address = (ExpressEntity) getIntent().getSerializableExtra("address");
        // The title is chosen before the blank entity is substituted, so it still tells adding
        // from editing.
        setTitle(address == null ? R.string.user_address_add_title : R.string.user_address_edit_title);
        mNameInput = (EditText) findViewById(R.id.input_name);
        mPhoneInput = (EditText) findViewById(R.id.input_phone);
        mProvinceInput = (EditText) findViewById(R.id.input_province);
        mCityInput = (EditText) findViewById(R.id.input_city);
        mCountyInput = (EditText) findViewById(R.id.input_county);
        mAddressInput = (EditText) findViewById(R.id.input_address);
        if (address == null) {
            address = new ExpressEntity();
        } else {
            mNameInput.setText(address.getName());
            mPhoneInput.setText(address.getPhone());
            mProvinceInput.setText(address.getProvinceName());
            mCityInput.setText(address.getCityName());
            mCountyInput.setText(address.getCountyName());
            mAddressInput.setText(address.getAddress());
        }
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Trimmed, so input of only spaces counts as empty in the checks below.
     */
    private static String text(EditText input) {
        return input.getText().toString().trim();
    }

    private void save() {
        if (TextUtils.isEmpty(text(mNameInput))) {
            showToast(getString(R.string.user_address_need_name));
            return;
        }
        // matches needs the whole string to fit: a 1 followed by exactly ten digits, 11 in all; a
        // leading "+", inner spaces or 10 digits all fail.
        if (!text(mPhoneInput).matches("1\\d{10}")) {
            showToast(getString(R.string.user_address_need_phone));
            return;
        }
        // Only province and street are required; city and county may be left empty.
        if (TextUtils.isEmpty(text(mProvinceInput)) || TextUtils.isEmpty(text(mAddressInput))) {
            showToast(getString(R.string.user_address_need_address));
            return;
        }
        // The entity is changed only after every check passes, so a rejected form leaves it
        // untouched.
        address.setName(text(mNameInput));
        address.setPhone(text(mPhoneInput));
        address.setProvinceName(text(mProvinceInput));
        address.setCityName(text(mCityInput));
        address.setCountyName(text(mCountyInput));
        address.setAddress(text(mAddressInput));
        UserApi.saveAddress(this, address, new HttpCallback<ExpressEntity>() {
            @Override
            public void onSuccess(int code, String msg, ExpressEntity data) {
                showToast(getString(R.string.user_address_saved));
                // Closes only on success; on error the inputs stay for another try.
                finish();
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
            }
        });
    }
}
