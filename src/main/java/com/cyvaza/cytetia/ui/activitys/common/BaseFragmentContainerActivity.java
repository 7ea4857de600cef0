/*
 * Subclasses only supply createFragment(); the layout and container id are fixed here, and the
 * fragment is added with a plain commit during onCreate.
 */
package com.cyvaza.cytetia.ui.activitys.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;

/**
 * Hosts the single fragment from createFragment() in R.id.fragment_container. The fragment is
 * created only on a fresh start; after a restore the fragment manager brings it back.
 */
public abstract class BaseFragmentContainerActivity extends BaseLayoutActivity {

    /**
     * May return null, in which case the container stays empty.
     */
    protected abstract Fragment createFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.base_fragment_container;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipping this on restore avoids a second copy stacked over the one the fragment manager
        // recreates.
        if (savedInstanceState == null) {
            Fragment fragment = createFragment();
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, fragment)
                        .commit();
            }
        }
    }
}
