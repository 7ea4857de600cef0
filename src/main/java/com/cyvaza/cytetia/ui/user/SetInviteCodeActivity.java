/*
 * Screen where the user enters a numeric invite code. It runs either as an optional step with a
 * skip button, where the "jump" extra is true and a user_info entity comes along, or from
 * elsewhere in the app. onCreate reads the inviteInfo extra to fill the tips, title and background
 * image; without it the screen enters the app with the passed user and closes at once. Submitting
 * checks that the code is all digits and 8 to 10 long, sends it through
 * AppInitializer.setInviteCode, posts a SetInviteCodeSuccessEvent and shows a result dialog whose
 * buttons go through finishAndNavigate. The jump flag is read from the intent in several places,
 * so it controls back handling, the skip button and where the user lands after the dialog.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.invite.SetInviteSuccessEntity;
import com.cyvaza.cytetia.core.bo.invite.UserInviteInfoEntity;
import com.cyvaza.cytetia.core.events.SetInviteCodeSuccessEvent;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;

import java.util.regex.Pattern;

import unnamed.HttpCallback;
import unnamed.LogoutHelper;
import unnamed.AppInitializer;
import unnamed.EventBusHelper;
import unnamed.ToastUtils;
import unnamed.HttpSubscriber;
import unnamed.RxTransformers;
import unnamed.ImageCacheManager;
import unnamed.CommonDialogBuilder;
import unnamed.ClickListener;
import unnamed.RxObservable;
import unnamed.RxFunction;

public class SetInviteCodeActivity extends BaseLayoutActivity {

    @BindView(R.id.invite_code)
    EditText mInputView;
    @BindView(R.id.invite_code_tips)
    TextView mTipsView;
    @BindView(R.id.submit_text)
    TextView mSubmitBtn;
    @BindView(R.id.invite_reward_layout)
    FrameLayout mContentLayout;
    @BindView(R.id.action_bar_text)
    TextView mRightText;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.background)
    ImageView mBackground;
    @BindView(R.id.back)
    ImageView mBackIcon;

    /**
     * Set once in onCreate from the intent. loadInviteImage runs only in the branch where it is
     * non-null.
     */
    private UserInviteInfoEntity inviteInfo;

    /**
     * Entry for the flow where skipping is allowed. With jump true, back is blocked, a skip button
     * is shown, and finishing hands the passed user to LogoutHelper.
     */
    public static void startWithUserInfo(Context context, UserInfoEntity userInfoEntity, UserInviteInfoEntity userInviteInfoEntity) {
        Intent intent = new Intent(context, SetInviteCodeActivity.class);
        intent.putExtra("jump", true);
        intent.putExtra("user_info", userInfoEntity);
        intent.putExtra("inviteInfo", userInviteInfoEntity);
        context.startActivity(intent);
    }

    /**
     * Entry with jump false and no user_info extra. Back behaves normally, and confirming the
     * result dialog opens the single game tab of MainActivity.
     */
    public static void start(Context context, UserInviteInfoEntity userInviteInfoEntity) {
        Intent intent = new Intent(context, SetInviteCodeActivity.class);
        intent.putExtra("inviteInfo", userInviteInfoEntity);
        intent.putExtra("jump", false);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_set_invite_code;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Caps the field at 10 characters. On a longer change it keeps the first 10, moves the cursor
     * to the end and shows the limit toast; pasting 12 digits, for example, leaves the first 10.
     * The setText call fires this watcher again, but the new length of 10 stops the recursion.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s) && s.length() > 10) {
                mInputView.setText(s.subSequence(0, 10));
                mInputView.setSelection(10);
                ToastUtils.show(getString(R.string.invite_code_limit_less_than_10_number));
            }
        }

        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        // The cursor stays hidden until the first touch. The touch listener then turns it on and
        // returns false, so the EditText still handles the touch itself.
        mInputView.setCursorVisible(false);
        mInputView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mInputView.setCursorVisible(true);
                return false;
            }
        });
        mInputView.addTextChangedListener(inputWatcher);
        setupJumpButton();
        // inviteInfo is the only source of the tips, title and image. When it is missing, the
        // screen passes the user_info extra to LogoutHelper.enterApp and closes without showing
        // anything.
        inviteInfo = (UserInviteInfoEntity) getIntent().getSerializableExtra("inviteInfo");
        if (inviteInfo == null) {
            LogoutHelper.enterApp(this, (UserInfoEntity) getIntent().getSerializableExtra("user_info"));
            finish();
        } else {
            // Server-provided tips and title replace the layout's text only when they are
            // non-empty.
            String tips = inviteInfo.getInviteBeTips();
            if (!TextUtils.isEmpty(tips)) {
                mTipsView.setText(tips);
            }
            String title = inviteInfo.getInviteBeTitle();
            if (!TextUtils.isEmpty(title)) {
                mTitle.setText(title);
            }
            loadInviteImage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher on destroy so it stops acting on mInputView.
        mInputView.removeTextChangedListener(inputWatcher);
    }

    @Override
    public void onBackPressed() {
        // With jump true the back key is swallowed, so the user must submit or tap the skip text;
        // setupJumpButton also hides the back icon in that mode.
        if (getIntent().getBooleanExtra("jump", false)) {
            return;
        }
        super.onBackPressed();
    }

    @OnClick(R.id.back)
    public void onClickBack() {
        // Goes through onBackPressed so the jump rule also covers the back icon.
        onBackPressed();
    }

    @OnClick(R.id.submit_text)
    public void onClickSubmit() {
        final Editable text = mInputView.getText();
        // The pattern accepts digits only, and it also matches the empty string. An empty field
        // therefore passes here and is rejected by the length check below, since 0 < 8.
        Pattern pattern = Pattern.compile("^[0-9]*$");
        if (!pattern.matcher(text).matches()) {
            ToastUtils.show(getString(R.string.invite_code_limit_number));
            return;
        }
        // Accepted lengths are 8 to 10 inclusive, so 7 digits fails here. The watcher already
        // truncates anything past 10, which makes the next check a second guard.
        if (text.length() < 8) {
            ToastUtils.show(getString(R.string.invite_code_limit_8_number));
            return;
        }
        if (text.length() > 10) {
            ToastUtils.show(getString(R.string.invite_code_limit_less_than_10_number));
            return;
        }

        //防止连续点击两次
        mSubmitBtn.setEnabled(false);
        // Both callbacks below re-enable the submit button, so it stays disabled only while this
        // request is pending.
        AppInitializer.setInviteCode(text.toString(), new HttpCallback<SetInviteSuccessEntity>() {
            @Override
            public void onSuccess(int status, String msg, SetInviteSuccessEntity setInviteSuccessEntity) {
                mSubmitBtn.setEnabled(true);
                ToastUtils.show(getString(R.string.invite_code_submit_success));
                // The event is posted on every success, whether or not a result entity came back.
                // With a null entity no dialog appears and the activity stays open.
                EventBusHelper.post(new SetInviteCodeSuccessEvent());
                if (setInviteSuccessEntity != null) {
                    // An isFull of 1 picks R.string.i_know for the button and any other value
                    // picks R.string.use_at_once. Both use the server text as the dialog content.
                    if (setInviteSuccessEntity.getIsFull() == 1) {
                        showInviteDialog(new SpannableString(setInviteSuccessEntity.getText()), R.string.i_know);
                    } else {
                        showInviteDialog(new SpannableString(setInviteSuccessEntity.getText()), R.string.use_at_once);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                mSubmitBtn.setEnabled(true);
                ToastUtils.show(getString(R.string.invite_code_submit_error));
            }
        });
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch. Only confirm (confirmed = true) or
     * close (confirmed = false) dismiss it, and both finish this activity.
     */
    private void showInviteDialog(SpannableString content, int buttonTextId) {
        new CommonDialogBuilder(this).setContent(content)
                .setBackgroundResource(R.drawable.ic_invite_code_set_dialog_bg).setCancelable(false).setCanceledOnTouchOutside(false)
                .setButtonText(buttonTextId)
                .setOnConfirmListener(new ClickListener() {
                    @Override
                    public boolean onClick() {
                        finishAndNavigate(true);
                        return true;
                    }
                }).setOnCloseListener(new ClickListener() {
            @Override
            public boolean onClick() {
                finishAndNavigate(false);
                return true;
            }
        }).show();
    }

    /**
     * Decides where the user goes after the result dialog. With jump true, both buttons call
     * LogoutHelper.enterAppAfterInvite with the user_info extra. With jump false, only confirm
     * opens MainActivity's single game tab and close just finishes. The activity finishes in every
     * case.
     */
    private void finishAndNavigate(boolean confirmed) {
        if (getIntent().getBooleanExtra("jump", false)) {
            LogoutHelper.enterAppAfterInvite(this, (UserInfoEntity) getIntent().getSerializableExtra("user_info"));
        } else {
            if (confirmed) {
                MainActivity.startSingleGameTab(this);
            }
        }
        finish();
    }

    /**
     * Shows the invite background using ImageCacheManager. An empty cached path means the image is
     * not cached: the default drawable is shown at once and a download of the URL is started.
     * Otherwise the bitmap is decoded on an IO thread and set on the main thread, with the default
     * drawable as fallback when decoding returns null or errors. showContent runs on every branch
     * after the background is set.
     */
    private void loadInviteImage() {
        String imageUrl = inviteInfo.getInviteImageUrl();
        String cacheKey = ImageCacheManager.getInstance().getCachedPath(imageUrl);
        if (TextUtils.isEmpty(cacheKey)) {
            mBackground.setImageResource(R.drawable.default_invite_reward_bg);
            ImageCacheManager.getInstance().download(imageUrl);
            showContent();
        } else {
            RxObservable.just(cacheKey)
                    .map(new RxFunction() {
                        public Bitmap toBitmap(String key) {
                            return ImageCacheManager.getInstance().loadBitmap(key);
                        }

                        @Override
                        public Object call(Object o) {
                            return toBitmap((String) o);
                        }
                    }).compose(RxTransformers.ioToMain()).subscribe(new HttpSubscriber<Bitmap>() {
                            @Override
                            public void onSuccess(Bitmap result) {
                                if (result == null) {
                                    mBackground.setImageResource(R.drawable.default_invite_reward_bg);
                                } else {
                                    mBackground.setImageBitmap(result);
                                }
                                showContent() ;
                            }

                            @Override
                            public void onError(HttpRequestException e) {
                                mBackground.setImageResource(R.drawable.default_invite_reward_bg);
                                showContent() ;
                            }
                         }
            );
        }
    }

    /**
     * Runs only in jump mode. The action bar text becomes a skip button that enters the app with
     * the user_info extra and closes the screen, and the back icon is hidden to match the blocked
     * back key.
     */
    private void setupJumpButton() {
        if (getIntent().getBooleanExtra("jump", false)) {
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setText(R.string.jump);
            mRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoEntity user = (UserInfoEntity) getIntent().getSerializableExtra("user_info");
                    LogoutHelper.enterApp(SetInviteCodeActivity.this, user);
                    finish();
                }
            });
            mBackIcon.setVisibility(View.GONE);
        }
    }
}
