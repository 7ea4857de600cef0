/*
 * Menu screen whose four buttons each open another account or text screen; it keeps no state of
 * its own and relies on BaseAccountActivity to close it after login.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.ui.activitys.common.PrivateProtocolActivity;

/**
 * Entry of the account screens: phone login, registration and the agreement pages. Closes itself
 * on LoginSuccessEvent (BaseAccountActivity).
 */
public class LoginActivity extends BaseAccountActivity implements View.OnClickListener {

    /**
     * Starting an activity from a non-Activity context, such as the application or a service,
     * requires FLAG_ACTIVITY_NEW_TASK; from an Activity the new screen stays in the caller's task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four buttons share this activity as their listener; onClick tells them apart by view
        // id.
        findViewById(R.id.btn_mobile_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.btn_agreement).setOnClickListener(this);
        findViewById(R.id.btn_private_protocol).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mobile_login:
                // Mobile login is opened with a plain Intent, the other three screens through
                // their own start helpers.
                startActivity(new Intent(this, MobileLoginActivity.class));
                break;
            case R.id.btn_register:
                MobileRegisterActivity.start(this);
                break;
            case R.id.btn_agreement:
                RegisterAgreementActivity.start(this);
                break;
            case R.id.btn_private_protocol:
                PrivateProtocolActivity.start(this);
                break;
        }
    }
}
