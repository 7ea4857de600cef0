/*
 * Shows the private protocol page: the base web view activity fetches its HTML through
 * TipsRequest, with this activity as the callback.
 */
package com.cyvaza.cytetia.ui.activitys.common;

import android.content.Context;
import android.content.Intent;

import unnamed.TipsRequest;

public class PrivateProtocolActivity extends BaseRequestWebViewActivity {

    public static void start(Context context){
        Intent intent = new Intent(context, PrivateProtocolActivity.class);
        context.startActivity(intent);
    }

    /**
     * The base calls this on the first load and on each retry.
     */
    @Override
    public void requestData() {
        TipsRequest.getPrivateProtocol(this);
    }

}
