/*
 * Runs the mobile registration screen: the user enters a number, requests an SMS code, sets a
 * password and registers. Opening it clears stored login data when UserSession reports no login.
 * Getting a code validates the number, calls LogoutHelper.getRegisterCode, and on success focuses
 * the code field and starts the countdown on the get-code view. Registering validates all three
 * fields, calls LogoutHelper.register, then runs the same invite check as login before
 * SetInviteCodeActivity or LogoutHelper.onLoginSuccess. The clear-password icon and the touch
 * forwarding work as on the login screen.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.content.Context;
import android.content.Intent;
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
import com.cyvaza.cytetia.common.widget.MobileCodeTextView;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.invite.UserInviteInfoEntity;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.ui.user.SetInviteCodeActivity;

import unnamed.AppInitializer;
import unnamed.HttpCallback;
import unnamed.InputValidator;
import unnamed.KeyboardHelper;
import unnamed.LoadingDialog;
import unnamed.LogoutHelper;
import unnamed.UserSession;

public class MobileRegisterActivity extends BaseAccountActivity {
    @BindView(R.id.mobile)EditText mMobileView;
    @BindView(R.id.mobile_code)EditText mMobileCodeView;
    @BindView(R.id.password)EditText mPasswordView;
    @BindView(R.id.btn_get_mobile_code)MobileCodeTextView mMobileCodeGetView;
    @BindView(R.id.clear_pwd)ImageView mClearPwd;

    KeyboardHelper touchHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored login data is cleared only when no session is active, so an existing login is not
        // dropped.
        if (!UserSession.getInstance().isLoggedIn()) {
            LogoutHelper.clearLogin(this);
        }

        // Both the register and get-code button ids go to the helper, which dispatchTouchEvent
        // feeds every touch to.
        touchHelper = new KeyboardHelper(this, new int[]{R.id.btn_register, R.id.btn_get_mobile_code});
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
     * The clear icon shows only when the field is focused and non-empty; otherwise GONE also
     * removes its layout space.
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
        // The helper sees each event first, and the normal dispatch result is returned unchanged.
        touchHelper.handleTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_register;
    }

    @OnClick(R.id.clear_pwd)
    public void onClickClearPwd() {
        // Emptying the field fires afterTextChanged, which hides the clear icon again.
        mPasswordView.setText("");
    }

    @OnClick(R.id.btn_get_mobile_code)
    public void onClickGetMobileCode() {
        String mobileNum = mMobileView.getText().toString();
        if (!InputValidator.checkMobile(this, mobileNum)) {
            return;
        }

        LoadingDialog.show(this, getString(R.string.getting_mobile_code));
        LogoutHelper.getRegisterCode(mobileNum, new HttpCallback<String>() {
            @Override
            public void onSuccess(int code, String message, String s) {
                showToastRes(R.string.get_mobile_code_success);
                LoadingDialog.dismiss();
                // Focus moves to the code field so the user can type the SMS code straight away.
                // The countdown starts only after a successful request.
                mMobileCodeView.requestFocus();
                mMobileCodeGetView.startCountdown();
            }

            @Override
            public void onError(Throwable t) {
                // On failure the server message is shown and no countdown starts, so the user can
                // request again.
                HttpRequestException ex = (HttpRequestException) t;
                showToast(ex.getMessage());
                LoadingDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.btn_register)
    public void onClickRegister() {
        String mobileNum = mMobileView.getText().toString();
        String mobileCode = mMobileCodeView.getText().toString();
        String password = mPasswordView.getText().toString();

        // Checks run in order (mobile, then code, then password) and stop at the first failure.
        if (!InputValidator.checkMobile(this, mobileNum) || !InputValidator.checkMobileCode(this, mobileCode)
                || !InputValidator.checkPassword(this, password)) {
            return;
        }

        LoadingDialog.showRes(this, R.string.registering);
        // The argument order is number, password, code, which differs from the order the fields
        // are read.
        LogoutHelper.register(mobileNum, password, mobileCode, new HttpCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInfoEntity userInfo) {
                // The registration toast shows first, and checkInviteAndEnter may follow it with
                // its own success toast.
                showToast(getString(R.string.register_success));
                LoadingDialog.dismiss();
                checkInviteAndEnter(userInfo);
            }

            @Override
            public void onError(Throwable t) {
                HttpRequestException ex = (HttpRequestException) t;
                showToast(ex.getMessage());
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * A non-null invite with a null status opens SetInviteCodeActivity. A null invite, a set
     * status, or a failed lookup all finish login with the same toast.
     */
    private void checkInviteAndEnter(final UserInfoEntity userInfo) {
        AppInitializer.getUserInviteInfo(new HttpCallback<UserInviteInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInviteInfoEntity invite) {
                if (invite == null) {
                    showToast("\u767b\u5f55\u6210\u529f");
                    LogoutHelper.onLoginSuccess(MobileRegisterActivity.this, userInfo);
                } else if (invite.getInviteStatus() == null) {
                    SetInviteCodeActivity.startWithUserInfo(MobileRegisterActivity.this, userInfo, invite);
                } else {
                    showToast("\u767b\u5f55\u6210\u529f");
                    LogoutHelper.onLoginSuccess(MobileRegisterActivity.this, userInfo);
                }
            }

            @Override
            public void onError(Throwable t) {
                // A failed invite lookup still completes login rather than leaving the new user on
                // this screen.
                showToast("\u767b\u5f55\u6210\u529f");
                LogoutHelper.onLoginSuccess(MobileRegisterActivity.this, userInfo);
            }
        });
    }

    /**
     * Starts the screen from any Context with a plain Intent and no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MobileRegisterActivity.class));
    }
}
