/*
 * Shows the user's avatar, nickname, id, gender and birthday from the AccountManager and lets the
 * user change most of them. Clicks on the gender, birthday and avatar rows open a dialog or
 * picker, send the new value to the server, and on success write it into the AccountManager; the
 * nickname row opens EditUserNameActivity instead. The success callbacks never touch the views:
 * refreshUserInfo redraws them at creation and again whenever onSharedPreferenceChanged reports
 * one of the profile keys. The activity registers itself as that listener in onCreate and
 * unregisters in onDestroy, and it acts as the PhotoPickerView whose picked image is uploaded as
 * the new avatar.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.UploadStateEntity;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.ui.activitys.home.EditUserNameActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.AppInitializer;
import unnamed.AccountManager;
import unnamed.DatePickerDialog;
import unnamed.HttpCallback;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.PhotoConfig;
import unnamed.PhotoIntents;
import unnamed.PhotoPickerView;
import unnamed.ToastUtils;
import unnamed.UploadApi;

public class EditUserInfoActivity
        extends BaseLayoutActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener, PhotoPickerView {

    @BindView(R.id.avatar)
    CustomImageView mAvatarView;
    @BindView(R.id.nickname)
    TextView mNicknameView;

    @BindView(R.id.user_id)
    TextView mUidView;

    @BindView(R.id.gender)
    TextView mGenderView;

    @BindView(R.id.birthday)
    TextView mBirthdayView;

    private PhotoConfig photoConfig;
    AccountManager userManager;
    /**
     * Gender labels for the dialog and the gender row; list position i is stored as gender value i
     * + 1, so the first entry is 1 and the second is 2, and refreshUserInfo maps back by
     * subtracting one.
     */
    private static final String[] genderNames = {"男", "女"};
    /**
     * Parses the stored birthday when seeding the date picker; a stored value that does not match
     * this pattern leaves the picker on today's date.
     */
    private static final SimpleDateFormat birthdayFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static void start(Context context) {
        context.startActivity(new Intent(context, EditUserInfoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    /**
     * Blocks the screen with a loading dialog while the birthday string goes to the server;
     * userManager is updated only on success, so a failed request leaves the old value and just
     * shows the error message.
     */
    private void saveBirthday(final String birthday) {
        LoadingDialog.show(this);
        AppInitializer.updateBirthday(birthday, new HttpCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInfoEntity entity) {
                LoadingDialog.dismiss();
                userManager.setBirthday(birthday);
            }

            @Override
            public void onFailure(Throwable e) {
                LoadingDialog.dismiss();
                showMessage(e.getMessage());
            }
        });
    }

    /**
     * Uploads the picked file and stores the URL returned by the server as the new avatar; the
     * failure path switches to the UI thread before showing the toast and closing the dialog.
     */
    private void uploadAvatar(String filePath) {
        LoadingDialog.show(this, "正在上传图片！");
        UploadApi.uploadImage(this, filePath, new HttpCallback<UploadStateEntity>() {
            @Override
            public void onSuccess(int code, String message, UploadStateEntity entity) {
                userManager.setAvatar(entity.getUrl());
                LoadingDialog.dismiss();
            }

            @Override
            public void onFailure(final Throwable e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(e.getMessage());
                        LoadingDialog.dismiss();
                    }
                });
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to PhotoIntents along with this activity, so results of
        // the capture and pick requests started in onClickChangeAvatar can reach the
        // PhotoPickerView callbacks below.
        PhotoIntents.handleActivityResult(this, requestCode, resultCode, data);
    }

    @OnClick(R.id.nickname_layout)
    public void onClickChangeNickname() {
        EditUserNameActivity.start(this);
    }

    @OnClick(R.id.gender_layout)
    public void onClickChangeGender() {
        new MaterialDialog.Builder(this)
                .title("选择性别")
                .items(genderNames)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Dialog positions are zero-based while stored gender is one-based;
                        // picking the value already saved sends no request, e.g. position 1 when
                        // getGender() returns 2.
                        if (position + 1 != userManager.getGender()) {
                            saveGender(position + 1);
                        }
                    }
                })
                .show();
    }

    /**
     * Same flow as saveBirthday: loading dialog, server update, and a userManager write only when
     * the request succeeds.
     */
    private void saveGender(final int gender) {
        LoadingDialog.show(this);
        AppInitializer.updateGender(gender, new HttpCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInfoEntity entity) {
                LoadingDialog.dismiss();
                userManager.setGender(gender);
            }

            @Override
            public void onFailure(Throwable e) {
                LoadingDialog.dismiss();
                showMessage(e.getMessage());
            }
        });
    }

    @OnClick(R.id.birthday_layout)
    public void onClickChangeBirthday() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog datePicker = new DatePickerDialog(this);
        // The picker takes one-based months, so Calendar's zero-based MONTH gets one added here
        // and when setting the selected date; the allowed range runs from 1900-01-01 through
        // today.
        datePicker.setRangeStart(1900, 1, 1);
        datePicker.setRangeEnd(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));

        datePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(String dateString, String month, String day) {
                // Joins the three picker strings with hyphens; that string is both sent to the
                // server and stored locally.
                String birthday = dateString + "-" + month + "-" + day;
                saveBirthday(birthday);
            }
        });

        // Starts on today and switches to the saved birthday only when one is stored and parses; a
        // parse error is printed and today stays selected.
        Calendar birthday = Calendar.getInstance();
        String savedBirthday = userManager.getBirthday();
        if (!TextUtils.isEmpty(savedBirthday)) {
            try {
                birthday.setTime(new Date(birthdayFormat.parse(savedBirthday).getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        datePicker.setSelectedDate(birthday.get(Calendar.YEAR), birthday.get(Calendar.MONTH) + 1, birthday.get(Calendar.DAY_OF_MONTH));
        datePicker.show();
    }

    @OnClick(R.id.change_avatar)
    public void onClickChangeAvatar() {
        new MaterialDialog.Builder(this)
                .items("拍照", "从相册选择", "取消")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Position 0 takes a photo, 1 picks from the gallery, and 2 (cancel) does
                        // nothing; both active paths reset the shared photoConfig first so earlier
                        // settings don't carry over, then request a single cropped image.
                        if (position == 0) {
                            photoConfig.reset();
                            photoConfig.cropEnabled = true;
                            photoConfig.multiSelect = false;
                            Intent intent = PhotoIntents.createCaptureIntent(photoConfig);
                            EditUserInfoActivity.this.startActivityForResult(intent, PhotoIntents.REQUEST_CAPTURE);
                        } else if (position == 1) {
                            photoConfig.reset();
                            photoConfig.cropEnabled = true;
                            photoConfig.multiSelect = false;
                            Intent intent = PhotoIntents.createPickIntent(photoConfig);
                            EditUserInfoActivity.this.startActivityForResult(intent, PhotoIntents.REQUEST_PICK);
                        }
                    }
                })
                .show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields are set before refreshUserInfo and the listener registration, which read
        // userManager, and before any click can use photoConfig.
        photoConfig = new PhotoConfig(this);
        userManager = AccountManager.getInstance();
        refreshUserInfo();
        getContainerView().setBackgroundResource(R.drawable.top_round_rect_gray_bg);

        // Paired with the unregister in onDestroy so a finished activity no longer receives
        // preference changes.
        userManager.registerListener(this);
    }

    /**
     * Rebuilds every profile view from userManager; it only overwrites view contents, so repeated
     * calls simply redraw.
     */
    private void refreshUserInfo() {
        // 初始化用户信息
        mAvatarView.setAvatarUrl(userManager.getAvatar());
        mNicknameView.setText(userManager.getNickname());
        mUidView.setText(userManager.getUid() + "");
        int genderId = userManager.getGender();

        // Only 1 and 2 index genderNames; any other value, such as an unset gender, shows the
        // choose-gender prompt.
        if (1 <= genderId && genderId <= 2) {
            mGenderView.setText(genderNames[genderId - 1]);
        } else {
            mGenderView.setText("选择性别");
        }
        // An empty or null birthday shows the choose-birthday prompt instead of a date.
        String birthday = userManager.getBirthday();
        if (TextUtils.isEmpty(birthday)) {
            mBirthdayView.setText("选择生日");
        } else {
            mBirthdayView.setText(birthday);
        }
    }

    @Override
    protected void onDestroy() {
        userManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        Logger.log("onSharedPreferenceChanged " + key);

        // Only these four profile keys trigger a redraw; changes to any other key are only logged.
        if (TextUtils.equals(key, "key_gender") ||
                TextUtils.equals(key, "key_birthday") ||
                TextUtils.equals(key, "avatar") ||
                TextUtils.equals(key, "nickname")) {
            refreshUserInfo();
        }
    }

    @Override
    public void startForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onAvatarUriPicked(Uri avatarUri) {
        // The picked image goes straight to upload using the file path of its URI.
        uploadAvatar(avatarUri.getPath());
    }

    /**
     * Nothing to do on crop; within this class the upload starts from onAvatarUriPicked.
     */
    @Override
    public void onImageCropped(Uri uri) {

    }

    /**
     * Cancelling leaves the current avatar and shows nothing.
     */
    @Override
    public void onPickCancelled() {

    }

    @Override
    public void showError(String error) {
        // Picker errors use the same message display as failed server requests.
        showMessage(error);
    }

    @Override
    public PhotoConfig getImagePicker() {
        return photoConfig;
    }
}
