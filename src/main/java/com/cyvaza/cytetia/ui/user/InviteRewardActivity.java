/*
 * Runs the invite reward screen: onCreate fetches the user's invite info, fills the title, code
 * and tips, then loads the background from the image cache or a default and shows the content. One
 * second after that, shareRunnable starts a share automatically, and the share button starts the
 * same flow by hand. share() picks cached or freshly fetched share data, and loadShareCard fills
 * an off-screen card, loads its background with Glide, adds a QR code, then captures the card as a
 * bitmap for ShareHelper. The LoadingDialog opened in loadShareCard is dismissed at each end of
 * that chain, and handler plus shareRunnable are shared by loadBackground, share and onDestroy.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.dialog.ShareBottomDialog;
import com.cyvaza.cytetia.common.widget.MaxHeightLinearLayout;
import com.cyvaza.cytetia.core.bo.ShareInfoEntity;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.bo.invite.UserInviteInfoEntity;
import com.cyvaza.cytetia.core.events.SetInviteCodeSuccessEvent;
import com.cyvaza.cytetia.core.http.HttpRequestException;

import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppInitializer;
import unnamed.DisplayUtils;
import unnamed.HttpCallback;
import unnamed.ImageCache;
import unnamed.ListSubscriber;
import unnamed.ListUtils;
import unnamed.LoadingDialog;
import unnamed.SharePlatform;
import unnamed.QrCodeUtils;
import unnamed.RxTransformers;
import unnamed.ShareCallbacks;
import unnamed.ShareHelper;
import unnamed.ToastUtils;
import unnamed.ValueSubscriber;
import unnamed.ViewUtils;
import unnamed.AccountManager;
import rx.Observable;
import rx.functions.Func1;
import com.bumptech.glide.Glide;

public class InviteRewardActivity extends BaseLayoutActivity {

    @BindView(R.id.invite_tips)
    TextView mInviteTips;
    @BindView(R.id.invite_code)
    TextView mUserInviteCode;
    @BindView(R.id.check_invite_record)
    TextView mCheckRecord;
    @BindView(R.id.invite_reward_layout)
    FrameLayout mContentLayout;

    @BindView(R.id.action_bar_text)
    TextView mRightText;
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.background)
    ImageView mBackground;

    @BindView(R.id.share_invite_code_layout)
    View mShareLayout;
    @BindView(R.id.share_invite_name)
    TextView mShareName;
    @BindView(R.id.share_invite_code)
    TextView mShareCode;
    @BindView(R.id.share_text_title)
    TextView mShareTextTitle;
    @BindView(R.id.share_tip_list)
    MaxHeightLinearLayout mShareTipListLayout;
    @BindView(R.id.share_qrcode)
    ImageView mShareQrcode;

    /**
     * Set only after a non-null fetch result; setupRightText and its click listener read it and
     * skip work while it is null.
     */
    private UserInviteInfoEntity inviteInfo;
    /**
     * Cached after the first successful fetch so later shares can skip the network until share()
     * finds its expiry has passed.
     */
    private ShareUserEntity shareUser;
    /**
     * share() uses it to skip work while a dialog is showing; in this class it is only ever
     * cleared, in share() and onDestroy().
     */
    private ShareBottomDialog shareDialog;
    /**
     * Created in onCreate on the main thread, so delayed posts of shareRunnable run on the main
     * looper and may touch views.
     */
    private Handler handler;
    /**
     * The isFinishing guard stops a delayed post that fires after finish() from starting a share
     * on a closing screen.
     */
    private Runnable shareRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                share();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_invite_reward;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    /**
     * The handler must exist before loadInviteInfo, because its callback leads to loadBackground,
     * which posts to the handler.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.invite_reward_title);
        handler = new Handler();
        loadInviteInfo();
    }

    @OnClick(R.id.back)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.check_invite_record)
    public void onClickCheckInviteRecord() {
        InviteRecordActivity.start(this);
    }

    @OnClick(R.id.share_btn)
    public void onClickShareBtn() {
        share();
    }

    /**
     * Removing the pending auto-share keeps shareRunnable from running after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(shareRunnable);
        if(shareDialog != null){
            shareDialog.dismiss();
            shareDialog = null;
        }
    }
    /**
     * Runs on the main thread because it changes a view; once the invite code is set, the
     * set-invite-code action is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SetInviteCodeSuccessEvent event) {
        mRightText.setVisibility(View.GONE);
    }

    /**
     * Fills the existing row views in order from the text list rather than inflating new ones.
     * Rows past the list length are hidden, and texts past the row count are dropped. With 3 rows
     * and 2 texts, rows 0 and 1 show, row 2 is gone. An empty list leaves the rows as they were.
     */
    private void fillShareTips(ShareInfoEntity shareInfo) {
        if (!ListUtils.isEmpty(shareInfo.getData().getTextList())) {
            int childCount = mShareTipListLayout.getChildCount();
            List<String> textList = shareInfo.getData().getTextList();
            int recordCount = textList.size();
            for (int index = 0; index < childCount; index++) {
                View child = mShareTipListLayout.getChildAt(index);
                if (index < recordCount) {
                    ((TextView) child.findViewById(R.id.tips_text)).setText(textList.get(index));
                    child.setVisibility(View.VISIBLE);
                } else {
                    child.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * On a cache miss the default image shows at once and caching of the URL is started. On a hit
     * the bitmap is decoded off the main thread and set on the main thread, with a null bitmap
     * falling back to the default. Both the miss path and a successful hit schedule the auto-share
     * and show the content. The failure path shows the content but schedules no auto-share.
     */
    private void loadBackground(final UserInviteInfoEntity inviteInfo) {
        String inviteImageUrl = inviteInfo.getInviteImageUrl();
        String cacheImagePath = ImageCache.getInstance().getPath(inviteImageUrl);
        if (TextUtils.isEmpty(cacheImagePath)) {
            mBackground.setImageResource(R.drawable.default_invite_reward_bg);
            ImageCache.getInstance().cacheImage(inviteImageUrl);
            // Removing before posting leaves at most one pending auto-share, even when this runs
            // more than once.
            handler.removeCallbacks(shareRunnable);
            handler.postDelayed(shareRunnable, 1000);
            showContentView();
        } else {
            Observable.just(cacheImagePath).map(new Func1<String, Bitmap>() {
                @Override
                public Bitmap call(String imagePath) {
                    return ImageCache.getInstance().loadBitmap(imagePath);
                }
            }).compose(RxTransformers.<Bitmap>ioToMain()).subscribe(new ValueSubscriber<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (bitmap == null) {
                        mBackground.setImageResource(R.drawable.default_invite_reward_bg);
                    } else {
                        mBackground.setImageBitmap(bitmap);
                    }
                    handler.removeCallbacks(shareRunnable);
                    handler.postDelayed(shareRunnable, 1000);
                    showContentView();
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    mBackground.setImageResource(R.drawable.default_invite_reward_bg);
                    showContentView();
                }
            });
        }
    }

    /**
     * A null response and a failure both show a toast and close the screen, since nothing on it
     * can be filled without the invite info.
     */
    private void loadInviteInfo() {
        showLoadingView();
        AppInitializer.fetchInviteInfo(new HttpCallback<UserInviteInfoEntity>() {
            @Override
            public void onResult(int errCode, String errMsg, UserInviteInfoEntity response) {
                if (response == null) {
                    ToastUtils.show(getString(R.string.network_error));
                    finish();
                } else {
                    inviteInfo = response;
                    setupRightText();
                    mTitle.setText(response.getInviteTitle());
                    mUserInviteCode.setText(response.getInviteCode());
                    mInviteTips.setText(response.getInviteTips());
                    loadBackground(response);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                ToastUtils.show(error.getMessage());
                finish();
            }
        });
    }

    /**
     * The 120dp QR size becomes pixels using the display density, and the QR bitmap is built off
     * the main thread. The QR must be in mShareQrcode before shareImage captures the card, so the
     * share starts only after the image is set. If the view field is null, the loading dialog is
     * closed and no share starts.
     */
    private void loadShareQrcode(final ShareInfoEntity shareInfo, final SharePlatform platform) {
        final int size = DisplayUtils.dp2px(App.getContext(), 120.0F);
        Observable.just(shareInfo.getUrl()).map(new Func1<String, Bitmap>() {
            @Override
            public Bitmap call(String url) {
                return QrCodeUtils.createQrCode(url, size, size);
            }
        }).compose(RxTransformers.<Bitmap>ioToMain()).subscribe(new ListSubscriber<Bitmap>() {
            public void showQrcode(Bitmap bitmap) {
                if (mShareQrcode != null) {
                    mShareQrcode.setImageBitmap(bitmap);
                    shareImage(shareInfo, platform);
                } else {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismiss();
                super.onError(e);
            }

            @Override
            public void onNext(Bitmap bitmap) {
                showQrcode(bitmap);
            }
        });
    }

    /**
     * The action appears only when a fetched invite has a null status. The click copies six fields
     * into a new entity and passes that, not the held inviteInfo, to SetInviteCodeActivity.
     */
    private void setupRightText() {
        if (inviteInfo != null && inviteInfo.getInviteStatus() == null) {
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setText(R.string.set_invite_code);
            mRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inviteInfo != null) {
                        UserInviteInfoEntity newEntity = new UserInviteInfoEntity();
                        newEntity.setInviteBeTips(inviteInfo.getInviteBeTips());
                        newEntity.setInviteCode(inviteInfo.getInviteCode());
                        newEntity.setInviteImageUrl(inviteInfo.getInviteImageUrl());
                        newEntity.setInviteStatus(inviteInfo.getInviteStatus());
                        newEntity.setInviteBeTitle(inviteInfo.getInviteBeTitle());
                        newEntity.setInviteTitle(inviteInfo.getInviteTitle());
                        SetInviteCodeActivity.start(InviteRewardActivity.this, newEntity);
                    }
                }
            });
        }
    }

    /**
     * A manual tap cancels any pending auto-share, so the button and the timer can't both start a
     * share. Expiry is in seconds, and 0 means it never expires. With expireTime 1000, a now of
     * 999 reuses the cache and a now of 1000 fetches again. The expiry is read from the
     * PLATFORM_MORE entry, but the card is loaded for DEFAULT.
     */
    private void share() {
        if (shareDialog == null || !shareDialog.isShowing()) {
            shareDialog = null;
            handler.removeCallbacks(shareRunnable);
            long nowSeconds = System.currentTimeMillis() / 1000;
            if (shareUser == null) {
                fetchShareUserAndShare();
            } else {
                // Reuse the cached share data unless it has expired
                ShareInfoEntity shareInfo = ShareHelper.selectShareInfo(shareUser, SharePlatform.PLATFORM_MORE);
                if (shareInfo.getExpireTime() == 0 || shareInfo.getExpireTime() > nowSeconds) {
                    loadShareCard(shareUser, SharePlatform.DEFAULT);
                } else {
                    fetchShareUserAndShare();
                }
            }
        }
    }

    /**
     * Fetches the share user, keeps it and shares its card; a null answer shows the network error.
     */
    private void fetchShareUserAndShare() {
        AppInitializer.fetchShareUser(new HttpCallback<ShareUserEntity>() {
            @Override
            public void onResult(int errCode, String errMsg, ShareUserEntity response) {
                if (response == null) {
                    ToastUtils.show(getString(R.string.network_error));
                } else {
                    shareUser = response;
                    loadShareCard(response, SharePlatform.DEFAULT);
                }
            }

            // Unlike loadInviteInfo, a failure here only shows a toast and leaves the screen open.
            @Override
            public void onFailure(Throwable error) {
                ToastUtils.show(error.getMessage());
            }
        });
    }

    /**
     * The card view is captured at its current width and height inside the mapped step, on
     * whatever thread ioToMainSafe runs that step. The ShareHelper callbacks show a toast and
     * close the loading dialog. The subscriber also closes it on its value and on error, so
     * dismiss can be reached more than once for one share.
     */
    private void shareImage(final ShareInfoEntity shareInfo, final SharePlatform platform) {
        Observable.just(shareInfo).map(new Func1<ShareInfoEntity, ShareInfoEntity>() {
            @Override
            public ShareInfoEntity call(ShareInfoEntity shareInfo) {
                Bitmap bitmap = ViewUtils.captureView(mShareLayout, mShareLayout.getWidth(), mShareLayout.getHeight());
                ShareHelper.shareBitmap(InviteRewardActivity.this, platform, shareInfo, bitmap, new ShareCallbacks.Adapter() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        ToastUtils.show("分享成功");
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String reason) {
                        super.onFailure(reason);
                        ToastUtils.show(reason);
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                        ToastUtils.show("分享已取消");
                        LoadingDialog.dismiss();
                    }
                });
                return shareInfo;
            }
        }).compose(RxTransformers.<ShareInfoEntity>ioToMainSafe()).subscribe(new ListSubscriber<ShareInfoEntity>() {
            public void onShared(ShareInfoEntity shareInfo) {
                LoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismiss();
                super.onError(e);
            }

            @Override
            public void onNext(ShareInfoEntity shareInfo) {
                onShared(shareInfo);
            }
        });
    }

    /**
     * The loading dialog opens first, and every exit below closes it: no data, a null background,
     * a load failure, or the end of the QR and share chain. A nickname longer than 7 characters is
     * cut, so "ABCDEFGHIJ" becomes "ABCDEFG...".
     */
    public void loadShareCard(ShareUserEntity shareUser, final SharePlatform platform) {
        LoadingDialog.show(this);
        final ShareInfoEntity shareInfo = ShareHelper.selectShareInfo(shareUser, platform.type);
        if (shareInfo.getData() == null) {
            ToastUtils.show("分享失败");
            LoadingDialog.dismiss();
        } else {
            fillShareTips(shareInfo);
            String nickname = AccountManager.getInstance().getNickname();
            if (nickname.length() > 7) {
                nickname = nickname.substring(0, 7) + "...";
            }
            mShareName.setText(String.format(getString(R.string.share_invite_name), nickname));
            mShareCode.setText(shareInfo.getData().getInviteCode());
            mShareTextTitle.setText(shareInfo.getData().getTitle());
            // The card size is read on the main thread here and captured by the worker, which then
            // asks Glide for a bitmap cropped to exactly that size.
            final int width = mShareLayout.getWidth();
            final int height = mShareLayout.getHeight();
            Observable.just(shareInfo.getData().getBgImageUrl()).map(new Func1<String, Bitmap>() {
                @Override
                public Bitmap call(String bgImageUrl) {
                    Bitmap bitmap = null;
                    try {
                        // get() blocks until Glide finishes, so this runs only in the mapped step.
                        // An interrupt or load error leaves bitmap null, which the subscriber
                        // treats as a failed share.
                        bitmap = Glide.with(App.getContext()).load(bgImageUrl).asBitmap().centerCrop().into(width, height).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                    return bitmap;
                }
            }).compose(RxTransformers.<Bitmap>ioToMain()).subscribe(new ValueSubscriber<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (bitmap == null) {
                        LoadingDialog.dismiss();
                        ToastUtils.show("分享失败");
                    } else {
                        mShareLayout.setBackground(new BitmapDrawable(bitmap));
                        loadShareQrcode(shareInfo, platform);
                    }
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    LoadingDialog.dismiss();
                    ToastUtils.show("分享失败");
                }
            });
        }
    }

    /**
     * No extras are passed, because the screen fetches all of its data itself in onCreate.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, InviteRewardActivity.class));
    }
}
