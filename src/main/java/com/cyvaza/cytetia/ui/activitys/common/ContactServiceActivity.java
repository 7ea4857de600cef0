/*
 * Contact screen that copies service contact details to the clipboard and links to the
 * common-questions dialog and the game appeal flow. Taps reach the handlers through @OnClick
 * bindings, and each handler performs one action.
 */
package com.cyvaza.cytetia.ui.activitys.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.ui.activitys.game.GameRecordListActivity;

import unnamed.ClipboardHelper;
import unnamed.PrincipleDialogHelper;

public class ContactServiceActivity extends BaseLayoutActivity {

    @BindView(R.id.qrcode) ImageView mQrcodeView;
    @BindView(R.id.qrcode_tip) TextView mQrcodeTipView;

    public static void start(Context context) {
        Intent intent = new Intent(context, ContactServiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_service;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {

    }

    /**
     * One handler serves four buttons, and the clicked view's id picks the string resource to
     * copy; for example, tapping copy_service_phone copies R.string.contact_service_phone.
     */
    @OnClick({R.id.copy_service_qq, R.id.copy_service_wechat_public_number, R.id.copy_service_phone, R.id.copy_service_mail})
    public void onClickCopy(View view) {
        switch (view.getId()) {
            case R.id.copy_service_qq:
                ClipboardHelper.copy(this, getResources().getString(R.string.contact_service_qq));
                break;
            case R.id.copy_service_wechat_public_number:
                ClipboardHelper.copy(this, getResources().getString(R.string.contact_service_wechat_public_number));
                break;
            case R.id.copy_service_phone:
                ClipboardHelper.copy(this, getResources().getString(R.string.contact_service_phone));
                break;
            case R.id.copy_service_mail:
                ClipboardHelper.copy(this, getResources().getString(R.string.contact_service_mail));
                break;
        }
        // The toast comes after the switch, so it appears after any of the four copies.
        showToast("已复制");
    }

    @OnClick(R.id.common_question)
    public void onClickCommonQuestion() {
        // Opens the dialog through PrincipleDialogHelper with this activity as its host.
        PrincipleDialogHelper.show(this);
    }

    @OnClick(R.id.game_appeal)
    public void onClickGameAppeal() {
        // This screen is not finished, so back navigation from the record list returns here.
        GameRecordListActivity.startWithAppeal(this);
    }

}
