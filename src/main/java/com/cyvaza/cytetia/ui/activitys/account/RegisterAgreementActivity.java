/*
 * Shows the registration agreement in a request-driven web view screen: requestData asks
 * TipsRequest to load it, and start launches the screen from any Context.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.content.Context;
import android.content.Intent;

import com.cyvaza.cytetia.ui.activitys.common.BaseRequestWebViewActivity;

import unnamed.TipsRequest;

public class RegisterAgreementActivity extends BaseRequestWebViewActivity {
    @Override
    protected void requestData() {
        TipsRequest.requestRegisterAgreement(this);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterAgreementActivity.class));
    }
}
