/*
 * Common base for account screens. It picks a toolbar or a plain container layout, styles the
 * toolbar with no bottom line and a white back icon, opts out of the login requirement, and closes
 * the screen when a login succeeds.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.widget.CustomToolbar;
import com.cyvaza.cytetia.core.events.LoginSuccessEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAccountActivity extends BaseLayoutActivity {

    @Override
    public int getContainerLayoutId() {
        return isShowToolbar() ? R.layout.base_account_layout : R.layout.base_container;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomToolbar toolbar = getToolbar();
        // The toolbar and the action bar may each be null, so both are checked before styling.
        if (toolbar != null) {
            toolbar.setDrawBottomLine(false);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_back_white_icon);
            }
        }
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    /**
     * Delivered on the main thread, so every open account screen finishes once a LoginSuccessEvent
     * is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent event) {
        finish();
    }

}
