/*
 * Runs the screen that removes the account's mobile number. It pre-fills the number from
 * AccountManager and requests an unbind SMS code through LogoutHelper.getUnbindCode, starting the
 * countdown on success. The bind button validates the number and code and calls
 * LogoutHelper.unbindMobile. On success it blanks the stored mobile in AccountManager and closes
 * the screen.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.MobileCodeTextView;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.http.HttpRequestException;

import unnamed.AccountManager;
import unnamed.HttpCallback;
import unnamed.InputValidator;
import unnamed.LoadingDialog;
import unnamed.LogoutHelper;

public class MobileUnbindActivity extends BaseAccountActivity {
    @BindView(R.id.mobile)EditText mMobileView;
    @BindView(R.id.mobile_code)EditText mMobileCodeView;
    @BindView(R.id.btn_get_mobile_code)MobileCodeTextView mMobileCodeGetView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getMobile's result is dereferenced for its length, so it must be non-null when this
        // screen opens.
        String phone = AccountManager.getInstance().getMobile();
        mMobileView.setText(phone);
        mMobileView.setSelection(phone.length());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_unbind;
    }

    @OnClick(R.id.btn_get_mobile_code)
    public void onClickGetMobileCode() {
        String mobileNum = mMobileView.getText().toString();
        // Only the number is validated before requesting a code; the code field is checked when
        // the bind button is pressed.
        if (!InputValidator.checkMobile(this, mobileNum)) {
            return;
        }

        LoadingDialog.show(this, getString(R.string.getting_mobile_code));
        LogoutHelper.getUnbindCode(mobileNum, new HttpCallback<String>() {
            @Override
            public void onSuccess(int code, String message, String s) {
                showToastRes(R.string.get_mobile_code_success);
                LoadingDialog.dismiss();
                // The countdown starts only on success, so a failed request can be retried at
                // once.
                mMobileCodeGetView.startCountdown();
            }

            @Override
            public void onError(Throwable t) {
                HttpRequestException ex = (HttpRequestException) t;
                showToast(ex.getMessage());
                LoadingDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.btn_bind)
    public void onClickBind() {
        String mobileNum = mMobileView.getText().toString();
        String mobileCode = mMobileCodeView.getText().toString();

        // Stops at the first failing check: the mobile number first, then the code.
        if (!InputValidator.checkMobile(this, mobileNum) || !InputValidator.checkMobileCode(this, mobileCode)) {
            return;
        }

        LoadingDialog.showRes(this, R.string.mobile_unbind);
        LogoutHelper.unbindMobile(mobileNum, mobileCode, new HttpCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInfoEntity userInfo) {
                showToast(getString(R.string.mobile_unbind_success));
                LoadingDialog.dismiss();
                // Setting the stored mobile to an empty string keeps the local account in step
                // with the server.
                AccountManager.getInstance().setMobile("");
                // Closing the screen returns the user to the previous screen once the number is
                // unbound.
                finish();
            }

            @Override
            public void onError(Throwable t) {
                HttpRequestException ex = (HttpRequestException) t;
                showToast(ex.getMessage());
                LoadingDialog.dismiss();
            }
        });
    }
}
