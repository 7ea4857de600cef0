/*
 * Debug screen that shows the current API host and toggles it between two fixed addresses stored
 * in DebugConfig.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;

import unnamed.DebugConfig;

/**
 * 调试页：切换内网、外网接口地址
 */

public class DebugActivity extends BaseLayoutActivity {

    @BindView(R.id.host_url)
    TextView mHostUrlView;

    public static void launch(Context context) {
        Intent intent = new Intent(context, DebugActivity.class);
        context.startActivity(intent);
    }

    /**
     * Any value other than the internal address, including an unknown one, is labelled as
     * external.
     */
    private void showHostUrl(String hostUrl) {
        String prefix = "外网：";
        if (TextUtils.equals("https://dev-api.host.example/", hostUrl)) {
            prefix = "内网：";
        }
        mHostUrlView.setText(prefix + hostUrl);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_debug;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHostUrl(DebugConfig.getInstance().getHostUrl());
    }

    @OnClick(R.id.change_host_url)
    public void onClickChangeHostUrl() {
        String updateUrl = "https://dev-api.host.example/";
        if (TextUtils.equals(DebugConfig.getInstance().getHostUrl(), "https://dev-api.host.example/")) {
            updateUrl = "https://api.host.example/";
        }
        showHostUrl(updateUrl);
        DebugConfig.getInstance().setHostUrl(updateUrl);
        showToast("切换成功，杀掉应用进程后重启生效");
    }

}
