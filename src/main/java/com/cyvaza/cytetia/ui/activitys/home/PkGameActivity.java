/*
 * Hosts the multi-game fragment alone in a full-screen activity with no title bar, opened through
 * start.
 */
package com.cyvaza.cytetia.ui.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.ui.activitys.home.fragments.HomeMultiGameFragment;

public class PkGameActivity extends BaseLayoutActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PkGameActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pk_game;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, so adding again would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                    new HomeMultiGameFragment()).commit();
        }
    }
}
