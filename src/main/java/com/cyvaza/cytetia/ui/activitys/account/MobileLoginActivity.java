/*
 * Runs the mobile-number and password login screen. On open it pre-fills the last mobile from
 * DebugConfig, and it clears stored login data when UserSession reports no login. The login button
 * validates both fields, shows a loading dialog and calls LogoutHelper.loginByMobile. On success,
 * checkInviteAndEnter looks up invite info and either opens SetInviteCodeActivity or finishes
 * login through LogoutHelper.onLoginSuccess. A text watcher and a focus listener share
 * updateClearPwdVisibility to toggle the clear icon, and every touch goes through touchHelper
 * before normal dispatch.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.invite.UserInviteInfoEntity;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.ui.user.SetInviteCodeActivity;

import unnamed.AppInitializer;
import unnamed.DebugConfig;
import unnamed.HttpCallback;
import unnamed.InputValidator;
import unnamed.KeyboardHelper;
import unnamed.LoadingDialog;
import unnamed.LogoutHelper;
import unnamed.UserSession;

public class MobileLoginActivity extends BaseAccountActivity {
    @BindView(R.id.mobile)EditText mMobileView;
    @BindView(R.id.password)EditText mPasswordView;
    @BindView(R.id.clear_pwd)ImageView mClearPwd;

    KeyboardHelper touchHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mobileNum = DebugConfig.getInstance().getLastMobile();
        if (!TextUtils.isEmpty(mobileNum)) {
            mMobileView.setText(mobileNum);
            // Moves the cursor after the last digit so typing continues the number; for "13800"
            // the selection lands at index 5.
            mMobileView.setSelection(mobileNum.length());
        }

        // Stored login data is cleared only when no session is active, so an existing login
        // survives opening this screen.
        if (!UserSession.getInstance().isLoggedIn()) {
            LogoutHelper.clearLogin(this);
        }

        // Built in onCreate because dispatchTouchEvent dereferences it on every touch; it is given
        // the login button id.
        touchHelper = new KeyboardHelper(this, new int[]{R.id.btn_login});
        bindPasswordWatcher();
    }

    /**
     * Text edits and focus changes both recheck the clear icon, since its visibility depends on
     * both.
     */
    private void bindPasswordWatcher() {
        mPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearPwdVisibility();
            }
        });

        mPasswordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateClearPwdVisibility();
            }
        });
    }

    /**
     * Focused with "abc" gives VISIBLE; unfocused with "abc", or focused and empty, gives GONE.
     */
    private void updateClearPwdVisibility() {
        if (mPasswordView.isFocused() && !TextUtils.isEmpty(mPasswordView.getText().toString())) {
            mClearPwd.setVisibility(View.VISIBLE);
        } else {
            mClearPwd.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper sees each event first, and the return value is still whatever the normal
        // dispatch yields.
        touchHelper.handleTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_login;
    }

    @OnClick(R.id.clear_pwd)
    public void onClickClearPwd() {
        // Setting empty text fires afterTextChanged, which hides the clear icon again.
        mPasswordView.setText("");
    }

    @OnClick(R.id.btn_forget_password)
    public void onClickForgetPassword() {
        // Passes the current field text unvalidated, so an empty or partial number is forwarded as
        // is.
        ForgetPasswordActivity.startWithPhone(this, mMobileView.getText().toString());
    }

    @OnClick(R.id.btn_register)
    public void onClickRegister() {
        MobileRegisterActivity.start(this);
    }

    @OnClick(R.id.btn_login)
    public void onClickLogin() {
        String mobileNum = mMobileView.getText().toString();
        String password = mPasswordView.getText().toString();

        // The checks short-circuit, so the password is checked only after the mobile passes, and
        // at most one failure is reported per tap.
        if (!InputValidator.checkMobile(this, mobileNum) || !InputValidator.checkPassword(this, password)) {
            return;
        }

        LoadingDialog.showRes(this, R.string.logining);
        LogoutHelper.loginByMobile(mobileNum, password, new HttpCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInfoEntity userInfo) {
                // The dialog closes before the invite lookup, so that second request runs with no
                // dialog shown.
                LoadingDialog.dismiss();
                checkInviteAndEnter(userInfo);
            }

            @Override
            public void onError(Throwable t) {
                // The exception's message is shown as the toast text, and the dialog is dismissed
                // in this path too.
                HttpRequestException ex = (HttpRequestException) t;
                showToast(ex.getMessage());
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Only a non-null invite whose status is null routes to SetInviteCodeActivity. A null invite,
     * a set status, or a failed lookup all show the same success toast and complete login.
     */
    private void checkInviteAndEnter(final UserInfoEntity userInfo) {
        AppInitializer.getUserInviteInfo(new HttpCallback<UserInviteInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInviteInfoEntity invite) {
                if (invite == null) {
                    showToast("\u767b\u5f55\u6210\u529f");
                    LogoutHelper.onLoginSuccess(MobileLoginActivity.this, userInfo);
                } else if (invite.getInviteStatus() == null) {
                    SetInviteCodeActivity.startWithUserInfo(MobileLoginActivity.this, userInfo, invite);
                } else {
                    showToast("\u767b\u5f55\u6210\u529f");
                    LogoutHelper.onLoginSuccess(MobileLoginActivity.this, userInfo);
                }
            }

            @Override
            public void onError(Throwable t) {
                // A failed invite lookup does not block login; it ends the same way as a
                // successful one.
                showToast("\u767b\u5f55\u6210\u529f");
                LogoutHelper.onLoginSuccess(MobileLoginActivity.this, userInfo);
            }
        });
    }
}
