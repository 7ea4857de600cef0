/*
 * Shows the app version from the package info, and opens DebugActivity after DEBUG_TAPS taps on
 * the logo, each within TAP_INTERVAL milliseconds of the one before. logoTaps and lastTapTime
 * carry the count from one click to the next.
 */
package com.cyvaza.cytetia.ui.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.ui.activitys.account.DebugActivity;

/**
 * 关于我们: the app version. Five quick taps on the logo open the debug screen (host switch).
 */
public class AboutActivity extends BaseLayoutActivity {

    private static final int DEBUG_TAPS = 5;
    private static final long TAP_INTERVAL = 1000;

    @BindView(R.id.app_version)
    TextView mAppVersionView;

    private int logoTaps = 0;
    private long lastTapTime = 0;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.home_about_title);
        mAppVersionView.setText(getString(R.string.home_version_format, getVersionName()));
    }

    private String getVersionName() {
        String name = null;
        try {
            name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The own package is always installed.
        }
        return name;
    }

    @OnClick(R.id.logo)
    public void onClickLogo() {
        // elapsedRealtime is monotonic, so changing the wall clock can neither break nor fake a
        // streak.
        long now = SystemClock.elapsedRealtime();
        // A pause longer than TAP_INTERVAL starts the count again.
        logoTaps = now - lastTapTime <= TAP_INTERVAL ? logoTaps + 1 : 1;
        lastTapTime = now;
        // With taps at 0, 400, 900, 1500 and 2300 ms every gap is at most 1000, so the count
        // reaches 5 and the screen opens; a gap of 1200 ms resets it to 1. The count goes back to
        // 0 so that a sixth tap does not open the screen again.
        if (logoTaps >= DEBUG_TAPS) {
            logoTaps = 0;
            DebugActivity.launch(this);
        }
    }
}
