/*
 * Password-reset screen: the user enters a phone number, requests an SMS code, then submits the
 * code with a new password. The phone may be prefilled from the "phone" extra given by
 * startWithPhone. Both requests show a loading dialog and dismiss it on success or failure. A
 * successful code request moves focus to the code field and starts the button countdown, and a
 * successful reset closes the screen.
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
import com.cyvaza.cytetia.core.http.HttpRequestException;

import unnamed.HttpCallback;
import unnamed.InputValidator;
import unnamed.KeyboardHelper;
import unnamed.LoadingDialog;
import unnamed.LogoutHelper;
import unnamed.UserSession;

public class ForgetPasswordActivity extends BaseAccountActivity {

    @BindView(R.id.mobile)
    EditText mMobileView;
    @BindView(R.id.mobile_code)
    EditText mMobileCodeView;
    @BindView(R.id.password)
    EditText mPasswordView;
    @BindView(R.id.btn_get_mobile_code)
    MobileCodeTextView mMobileCodeGetView;
    @BindView(R.id.clear_pwd)
    ImageView mClearPwd;
    /**
     * Created in onCreate with the complete and get-code button ids; it sees every touch before
     * normal dispatch.
     */
    KeyboardHelper clickFilter;

    public static void startWithPhone(Context context, String phone) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        clickFilter.handleTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the session is not logged in, LogoutHelper.logout runs before the form is set up.
        if (!UserSession.getInstance().isLogin()) {
            LogoutHelper.logout(this);
        }

        // 自动填入
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            mMobileView.setText(phone);
            // The cursor is placed after the prefilled number.
            mMobileView.setSelection(phone.length());
        }
        clickFilter = new KeyboardHelper(this, new int[]{R.id.btn_complete, R.id.btn_get_mobile_code});

        setupPasswordWatcher();
    }

    private void setupPasswordWatcher() {
        // Text changes and focus changes both recompute the clear button, since either can change
        // the show condition.
        mPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateClearButtonVisibility();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        mPasswordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateClearButtonVisibility();
            }
        });
    }

    private void updateClearButtonVisibility() {
        // Example: focused with text "abc" shows the button; focused but empty, or unfocused with
        // text, hides it with GONE so it takes no space.
        if (mPasswordView.isFocused() && !TextUtils.isEmpty(mPasswordView.getText().toString())) {
            mClearPwd.setVisibility(View.VISIBLE);
        } else {
            mClearPwd.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_get_mobile_code)
    public void onClickGetMobileCode() {
        String mobile = mMobileView.getText().toString();
        // An invalid number stops here, and no request or loading dialog is started.
        if (InputValidator.checkMobile(this, mobile)) {
            LoadingDialog.show(this, R.string.getting_mobile_code);
            LogoutHelper.sendMobileCode(mobile, new HttpCallback<String>() {
                @Override
                public void onSuccess(int code, String msg, String data) {
                    showToastRes(R.string.get_mobile_code_success);
                    LoadingDialog.dismiss();
                    mMobileCodeView.requestFocus();
                    // The countdown starts only after the server accepts the request.
                    mMobileCodeGetView.startCountdown();
                }

                @Override
                public void onFailure(Throwable e) {
                    // The failure is cast to HttpRequestException and its message is shown as the
                    // toast.
                    HttpRequestException hre = (HttpRequestException) e;
                    showToast(hre.getMessage());
                    LoadingDialog.dismiss();
                }
            });
        }
    }

    @OnClick(R.id.btn_complete)
    public void onClickComplete() {
        String mobile = mMobileView.getText().toString();
        String mobileCode = mMobileCodeView.getText().toString();
        String password = mPasswordView.getText().toString();
        // The checks short-circuit in the order mobile, code, password, so only the first failing
        // check runs.
        if (InputValidator.checkMobile(this, mobile) &&
                InputValidator.checkMobileCode(this, mobileCode) &&
                InputValidator.checkPassword(this, password)) {
            LoadingDialog.show(this, "修改中...");
            // Arguments go as mobile, password, code, which differs from the field order on
            // screen.
            LogoutHelper.resetPassword(mobile, password, mobileCode, new HttpCallback<UserInfoEntity>() {
                @Override
                public void onSuccess(int code, String msg, UserInfoEntity data) {
                    showToast("修改成功");
                    LoadingDialog.dismiss();
                    finish();
                }

                @Override
                public void onFailure(Throwable e) {
                    HttpRequestException hre = (HttpRequestException) e;
                    showToast(hre.getMessage());
                    LoadingDialog.dismiss();
                }
            });
        }
    }

    @OnClick(R.id.clear_pwd)
    public void onClickClearPwd() {
        // Clearing fires the text watcher, which hides the clear button because the field is now
        // empty.
        mPasswordView.setText("");
    }
}
