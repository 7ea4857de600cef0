/*
 * Registers every activity built on this class on EventBus, through EventBusHelper, from onCreate
 * until onDestroy.
 */
package com.cyvaza.cytetia.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import unnamed.EventBusHelper;

/**
 * Registers the activity on EventBus for its lifetime when it has @Subscribe methods.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so events stop before the activity's own teardown
        // runs.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}
