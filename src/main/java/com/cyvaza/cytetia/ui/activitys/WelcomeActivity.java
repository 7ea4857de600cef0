/*
 * Shows a splash screen for two seconds, then opens either the login screen or the main screen and
 * closes itself. The delay is a single Runnable posted to a Handler. onStop cancels it and
 * onRestart posts it again with the full delay, so navigation happens only while the screen is
 * visible.
 */
package com.cyvaza.cytetia.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseActivity;
import com.cyvaza.cytetia.ui.activitys.account.LoginActivity;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;

import unnamed.AccountManager;
import unnamed.Logger;
import unnamed.PrincipleDialogHelper;
import unnamed.UserSession;

public class WelcomeActivity extends BaseActivity {

    private Handler mHandler = new Handler();

    private final Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            navigateAfterSplash();
        }
    };

    @Override
    public void onBackPressed() {
        // 拦截返回键
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // 全屏并隐藏导航栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        PrincipleDialogHelper.init();

        // 避免多次启动
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            mHandler.postDelayed(navigateRunnable, 2000);
        }

    }

    /**
     * The splash delay is stopped while the user is away and starts again on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeCallbacks(navigateRunnable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mHandler.postDelayed(navigateRunnable, 2000);
    }

    private void navigateAfterSplash() {
        final UserSession sess = UserSession.getInstance();
        Logger.log("token=" + (TextUtils.isEmpty(sess.getToken()) ? "" : "***") + ", islogin=" + sess.isLogin());
        // A missing login flag and an empty token both count as logged out.
        if (!sess.isLogin() || TextUtils.isEmpty(sess.getToken())) { // 未登录
            LoginActivity.start(this);
        } else {
            // A logged-in user with no nickname is still sent to the login screen.
            if (TextUtils.isEmpty(AccountManager.getInstance().getNickname())) {
                LoginActivity.start(this);
            } else {
                MainActivity.start(this);
            }
        }
        // Finishing in every branch keeps the splash out of the back stack.
        finish();
    }

}
