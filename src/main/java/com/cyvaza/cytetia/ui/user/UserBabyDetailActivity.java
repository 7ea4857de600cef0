/*
 * Detail screen for one UserBabyDetailBo passed in the detail_bo extra. onCreate shows its main
 * image and fills an ExpandListView with a BabyImageAdapter over its image list. The play icon is
 * shown only when a video URL is present. Tapping the image plays that video. The participate
 * button either enters a room by dmId or, for PK entries, fetches PK info by racId and opens
 * multi-game participation in MainActivity.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.common.widget.ExpandListView;
import com.cyvaza.cytetia.core.bo.UserBabyDetailBo;
import com.cyvaza.cytetia.core.bo.pk.PkInfoEntity;
import com.cyvaza.cytetia.ui.activitys.common.VideoPlayerActivity;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;

import unnamed.HttpCallback;
import unnamed.PkGameLauncher;
import unnamed.PkApi;
import unnamed.BabyImageAdapter;
import unnamed.Logger;

public class UserBabyDetailActivity extends BaseLayoutActivity {

    public static void start(Context context, UserBabyDetailBo babyDetailBo) {
        Intent intent = new Intent(context, UserBabyDetailActivity.class);
        intent.putExtra("detail_bo", babyDetailBo);
        context.startActivity(intent);
    }

    @BindView(R.id.image)
    CustomImageView mImageView;

    @BindView(R.id.list_view)
    ExpandListView mListView;

    @BindView(R.id.play_icon)
    ImageView mPlayIconView;

    private UserBabyDetailBo detailBo;

    private BabyImageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_baby_detail;
    }

    @OnClick(R.id.image)
    public void onClickImage() {
        // Does nothing without a video URL, which matches the hidden play icon.
        if (!TextUtils.isEmpty(detailBo.getVideoUrl())) {
            VideoPlayerActivity.start(this, detailBo.getVideoUrl());
        }
    }

    @OnClick(R.id.btn_participate)
    public void onClickParticipate() {
        // Non-PK entries need a positive dmId, and zero or negative does nothing. PK entries make
        // a network call and show its error message as a toast on failure.
        if (!detailBo.isPk()) {
            if (detailBo.getDmId() > 0) {
                PkGameLauncher.enterRoom(this, detailBo.getDmId());
            }
        } else {
            PkApi.getPkInfo(this, detailBo.getRacId(), new HttpCallback<PkInfoEntity>() {
                @Override
                public void onSuccess(int status, String msg, PkInfoEntity pkInfoEntity) {
                    MainActivity.startParticipateMultiGame(UserBabyDetailActivity.this, pkInfoEntity);
                }

                @Override
                public void onError(Throwable t) {
                    showToast(t.getMessage());
                }
            });
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // detailBo is read here before any click can arrive, and every click handler dereferences
        // it.
        detailBo = (UserBabyDetailBo) getIntent().getSerializableExtra("detail_bo");
        Logger.debug(detailBo.toString());
        mImageView.setImageUrl(detailBo.getImageUrl());
        adapter = new BabyImageAdapter(detailBo.getImageList());
        mListView.setAdapter(adapter);
        mPlayIconView.setVisibility(TextUtils.isEmpty(detailBo.getVideoUrl()) ? View.GONE : View.VISIBLE);
    }
}
