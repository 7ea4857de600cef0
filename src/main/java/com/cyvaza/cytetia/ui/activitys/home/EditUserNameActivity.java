/*
 * Lets the user edit the nickname that AccountManager holds and sends it with
 * UserApi.updateNickname. save checks the trimmed input before any request is made, and the local
 * nickname is written only in the success callback, after which the screen closes.
 */
package com.cyvaza.cytetia.ui.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;

import unnamed.AccountManager;
import unnamed.HttpCallback;
import unnamed.UserApi;

/**
 * Changes the current user's nickname; the stored "nickname" changes once the server accepts it.
 */
public class EditUserNameActivity extends BaseLayoutActivity {

    /**
     * Limit on the trimmed nickname, counted in Java chars, so "  abc  " counts as 3.
     */
    private static final int MAX_LENGTH = 16;

    EditText mNameInput;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EditUserNameActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user_name;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.user_edit_nickname_title);
        mNameInput = (EditText) findViewById(R.id.nickname_edit);
        String nickname = AccountManager.getInstance().getNickname();
        mNameInput.setText(nickname);
        // Puts the cursor at the end of the prefilled name, ready for editing.
        mNameInput.setSelection(mNameInput.getText().length());
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Trimming first means input made only of spaces is rejected as empty.
        final String nickname = mNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            showToast(getString(R.string.user_nickname_empty));
            return;
        }
        // A 17-char name is refused with a message that includes the limit.
        if (nickname.length() > MAX_LENGTH) {
            showToast(getString(R.string.user_nickname_too_long, MAX_LENGTH));
            return;
        }
        UserApi.updateNickname(this, nickname, new HttpCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String msg, UserInfoEntity data) {
                AccountManager.getInstance().setNickname(nickname);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // On error the screen stays open with the typed text, so the user can try again.
                showToast(e.getMessage());
            }
        });
    }
}
