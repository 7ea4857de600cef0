/*
 * Runs an HTML5 game inside the browser activity and builds a shareable invite card over it. Share
 * requests come from the share button or from event-bus events. Each path checks a cached
 * ShareUserEntity for expiry and fetches a new one through AppInitializer if needed. It then fills
 * the hidden card views (tips, nickname, invite code, title), loads the background image and a QR
 * code off the calling thread, screenshots the card and passes the bitmap to ShareHelper. A
 * loading dialog opens when rendering starts, and the success, empty and error branches each close
 * it. Lifecycle, network and share outcomes are reported to the page through mJsBridge.
 */
package com.cyvaza.cytetia.ui.activitys.h5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.MaxHeightLinearLayout;
import com.cyvaza.cytetia.core.bo.ShareInfoEntity;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.events.NetworkChangeEvent;
import com.cyvaza.cytetia.core.events.WebGameMoreEvent;
import com.cyvaza.cytetia.core.events.WebGameRechargeEvent;
import com.cyvaza.cytetia.core.events.WebGameShareEvent;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.ui.activitys.game.RechargeActivity;
import com.cyvaza.cytetia.ui.user.InviteRewardActivity;

import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ShareListener;
import unnamed.HttpCallback;
import unnamed.AppInitializer;
import unnamed.LoadingDialog;
import unnamed.SharePlatform;
import unnamed.ListUtils;
import unnamed.DensityUtils;
import unnamed.ScreenshotUtils;
import unnamed.QrCodeUtils;
import unnamed.ToastUtils;
import unnamed.ResultSubscriber;
import unnamed.RxTransformers;
import unnamed.ListSubscriber;
import unnamed.AccountManager;
import unnamed.ShareHelper;
import unnamed.ConfirmDialog;
import unnamed.ClickListener;
import rx.Observable;
import rx.functions.Func1;
import unnamed.Logger;
import com.bumptech.glide.Glide;

public class WebGameActivity extends BrowserActivity {
    @BindView(R.id.btn_layout)
    View btnLayout;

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
     * Kept so a second recharge prompt is not stacked on one that is still showing.
     */
    private ConfirmDialog moneyDialog;
    /**
     * Share data from the last successful fetch. It is reused until its PLATFORM_MORE entry
     * expires, and a failed fetch leaves the old value in place because it is only ever assigned
     * on success.
     */
    private ShareUserEntity shareUser;

    /**
     * Shows the recharge prompt raised by WebGameRechargeEvent, reusing nothing but the visibility
     * check on the previous instance.
     */
    private void showMoneyNotEnoughDialog() {
        if (moneyDialog != null) {
            if (moneyDialog.isShowing()) {
                return;
            } else {
                // A dialog that exists but is no longer showing is dismissed and dropped, so the
                // code below always builds a fresh one.
                moneyDialog.dismiss();
                moneyDialog = null;
            }
        }
        moneyDialog = new ConfirmDialog(this, false)
                .setMessage(getResources().getString(R.string.money_not_enough))
                .setNegativeListener(new ClickListener() {
                    @Override
                    public boolean onClick() {
                        // The negative button leads to the invite-reward screen rather than simply
                        // closing the prompt.
                        InviteRewardActivity.start(WebGameActivity.this);
                        return true;
                    }
                })
                .setPositiveListener(new ClickListener() {
                    @Override
                    public boolean onClick() {
                        // The positive button opens the recharge screen.
                        RechargeActivity.start(WebGameActivity.this);
                        return true;
                    }
                }).setNegativeText("分享赠币")
                .setPositiveText(R.string.goto_rechare)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    /**
     * This is the share-button and more-event path. It reuses the cached share user unless it has
     * expired, otherwise it fetches a new one, then renders and shares the card to
     * SharePlatform.DEFAULT.
     */
    private void shareWithInvite() {
        // Time is taken in seconds because it is compared directly with getExpireTime() below.
        long now = System.currentTimeMillis() / 1000;
        // Reuse the cached share info while it has not expired
        if (shareUser != null) {
            // The freshness check looks at the entry for type 6, the platform of SharePlatform.DEFAULT.
            ShareInfoEntity target = ShareHelper.selectShareInfo(shareUser, SharePlatform.PLATFORM_MORE);
            // An expire time of 0 counts as never expiring. For example, with now = 1000, an
            // expire time of 1200 reuses the cache and 999 falls through to a new fetch.
            if (target.getExpireTime() == 0 || target.getExpireTime() > now) {
                renderShareCardForPlatform(shareUser, SharePlatform.DEFAULT);
                return;
            }
        }
        // The callback stores the new entity before rendering, so the next share can take the
        // cache branch above.
        AppInitializer.getShareUser(new HttpCallback<ShareUserEntity>() {

            @Override
            public void onSuccess(int code, String msg, @NonNull ShareUserEntity shareUserEntity) {
                shareUser = shareUserEntity;
                renderShareCardForPlatform(shareUser, SharePlatform.DEFAULT);
            }

            @Override
            public void onFailure(@NonNull Throwable e) {
                // On failure only a toast is shown; no loading dialog has been opened yet on this
                // path.
                ToastUtils.show(e.getMessage());
            }
        });
    }

    private void loadQrcode(ShareInfoEntity shareInfo) {
        // QR side length is 120dp converted to pixels for the current screen density.
        final int size = DensityUtils.dp2px(App.getContext(), 120);
        Observable.just(shareInfo.getUrl())
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String shareUrl) {
                        // QR generation runs inside map, so it executes on whatever scheduler
                        // bitmapSchedulers() supplies rather than blocking the subscriber.
                        return QrCodeUtils.createQrCode(shareUrl, size, size);
                    }
                })
                .compose(RxTransformers.bitmapSchedulers())
                .subscribe(new ListSubscriber<Bitmap>() {
                    @Override
                    public void onNext(@Nullable Bitmap result) {
                        // The view field is set to null when bindings are cleared, so a result
                        // arriving after that only closes the loading dialog.
                        if (mShareQrcode != null) {
                            mShareQrcode.setImageBitmap(result);
                            // The QR image must be set before the share step, because that step
                            // screenshots mShareLayout, which contains this view.
                            shareCardToDefault(shareInfo);
                        } else {
                            LoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LoadingDialog.dismiss();
                        super.onError(e);
                    }
                });
    }

    private void loadQrcodeAndShare(ShareInfoEntity shareInfo, SharePlatform pkey) {
        // Same as loadQrcode, except that the finished card is shared to the given platform
        // instead of the default one.
        final int size = DensityUtils.dp2px(App.getContext(), 120);
        Observable.just(shareInfo.getUrl())
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String shareUrl) {
                        return QrCodeUtils.createQrCode(shareUrl, size, size);
                    }
                })
                .compose(RxTransformers.bitmapSchedulers())
                .subscribe(new ListSubscriber<Bitmap>() {
                    @Override
                    public void onNext(@Nullable Bitmap result) {
                        if (mShareQrcode != null) {
                            mShareQrcode.setImageBitmap(result);
                            shareCardToPlatform(shareInfo, pkey);
                        } else {
                            LoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LoadingDialog.dismiss();
                        super.onError(e);
                    }
                });
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebGameActivity.class);
        // The target page is passed under the "url" extra.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private void fillShareTips(ShareInfoEntity shareInfo) {
        // An empty or missing tip list leaves the existing rows untouched.
        if (!ListUtils.isEmpty(shareInfo.getData().getTextList())) {
            final int tipsSize = mShareTipListLayout.getChildCount();
            final List<String> textTips = shareInfo.getData().getTextList();
            final int textTipsSize = textTips.size();
            // Tip rows are fixed children of the layout, and only as many are shown as there are
            // texts. For example, 5 rows and 3 texts show rows 0 to 2 and hide rows 3 and 4, while
            // texts beyond the row count are dropped.
            for (int i = 0; i < tipsSize; i++) {
                View tipsItem = mShareTipListLayout.getChildAt(i);
                if (i < textTipsSize) {
                    ((TextView) tipsItem.findViewById(R.id.tips_text)).setText(textTips.get(i));
                    tipsItem.setVisibility(View.VISIBLE);
                } else {
                    tipsItem.setVisibility(View.GONE);
                }
            }
        }
    }

    private void shareCardToPlatform(final ShareInfoEntity shareInfoEntity, final SharePlatform pkey) {
        Observable.just(shareInfoEntity)
                .map(new Func1<ShareInfoEntity, ShareInfoEntity>() {
                    @Override
                    public ShareInfoEntity call(final ShareInfoEntity shareInfoEntity) {
                        // The card is captured at its current laid-out size, with the background
                        // and QR image already applied by earlier steps.
                        Bitmap bitmap = ScreenshotUtils.capture(mShareLayout, mShareLayout.getWidth(), mShareLayout.getHeight());
                        // Each listener outcome shows a toast and closes the loading dialog on its
                        // own, separately from the stream subscriber below.
                        ShareHelper.shareImage(WebGameActivity.this, pkey, shareInfoEntity, bitmap, new ShareListener.Simple() {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                ToastUtils.show("分享成功");
                                LoadingDialog.dismiss();
                            }

                            @Override
                            public void onError(String msg) {
                                super.onError(msg);
                                ToastUtils.show(msg);
                                LoadingDialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                super.onCancel();
                                ToastUtils.show("分享已取消");
                                LoadingDialog.dismiss();
                            }
                        });
                        // The entity is returned unchanged only so that the stream can complete
                        // and reach onNext.
                        return shareInfoEntity;
                    }
                })
                .compose(RxTransformers.shareSchedulers())
                .subscribe(new ListSubscriber<ShareInfoEntity>() {
                    @Override
                    public void onNext(@Nullable ShareInfoEntity shareInfoEntity) {
                        // Closes the loading dialog once the capture-and-hand-off step returns,
                        // whatever the share listener reports.
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LoadingDialog.dismiss();
                        super.onError(e);
                    }
                });
    }

    /**
     * This shares the captured card to SharePlatform.DEFAULT and tells the page's JS bridge about the
     * share.
     */
    private void shareCardToDefault(final ShareInfoEntity shareInfoEntity) {
        Observable.just(shareInfoEntity)
                .map(new Func1<ShareInfoEntity, ShareInfoEntity>() {
                    @Override
                    public ShareInfoEntity call(final ShareInfoEntity shareInfoEntity) {
                        Bitmap bitmap = ScreenshotUtils.capture(mShareLayout, mShareLayout.getWidth(), mShareLayout.getHeight());
                        ShareHelper.shareImage(WebGameActivity.this, SharePlatform.DEFAULT, shareInfoEntity, bitmap, new ShareListener.Simple() {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                // Only a successful default-platform share notifies the page.
                                // Errors and cancels are shown as toasts and never reach the page.
                                mJsBridge.onShareSuccess();
                                ToastUtils.show("分享成功");
                                LoadingDialog.dismiss();
                            }

                            @Override
                            public void onError(String msg) {
                                super.onError(msg);
                                ToastUtils.show(msg);
                                LoadingDialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                super.onCancel();
                                ToastUtils.show("分享已取消");
                                LoadingDialog.dismiss();
                            }
                        });
                        return shareInfoEntity;
                    }
                })
                .compose(RxTransformers.shareSchedulers())
                .subscribe(new ListSubscriber<ShareInfoEntity>() {
                    @Override
                    public void onNext(@Nullable ShareInfoEntity shareInfoEntity) {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LoadingDialog.dismiss();
                        super.onError(e);
                    }
                });
    }

    @Override
    protected void onPageLoaded() {
        super.onPageLoaded();
        // The button bar is revealed after the first page load and is left visible on later loads.
        if (btnLayout.getVisibility() != View.VISIBLE) {
            btnLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void loadShareInfo() {
        // Same cache-then-fetch rule as shareWithInvite, but it renders through renderShareCard,
        // which always ends in the default-platform share.
        long now = System.currentTimeMillis() / 1000;
        // Reuse the cached share info while it has not expired
        if (shareUser != null) {
            ShareInfoEntity target = ShareHelper.selectShareInfo(shareUser, SharePlatform.PLATFORM_MORE);
            if (target.getExpireTime() == 0 || target.getExpireTime() > now) {
                renderShareCard(shareUser);
                return;
            }
        }
        AppInitializer.getShareUser(new HttpCallback<ShareUserEntity>() {

            @Override
            public void onSuccess(int code, String msg, @NonNull ShareUserEntity shareUserEntity) {
                shareUser = shareUserEntity;
                renderShareCard(shareUserEntity);
            }

            @Override
            public void onFailure(@NonNull Throwable e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }

    public void renderShareCard(ShareUserEntity shareUser) {
        LoadingDialog.show(this);
        // Always uses the PLATFORM_MORE entry, the same one the expiry check reads.
        final ShareInfoEntity shareInfoEntity = ShareHelper.selectShareInfo(shareUser, SharePlatform.PLATFORM_MORE);
        // Without data there is nothing to draw, so the dialog opened just above is closed before
        // returning.
        if (shareInfoEntity.getData() == null) {
            ToastUtils.show("分享失败");
            LoadingDialog.dismiss();
            return;
        }
        fillShareTips(shareInfoEntity);

        // Shorten long nicknames to keep the card layout intact
        final String nickname = AccountManager.getInstance().getNickname();
        // Names longer than 7 characters keep their first 7 plus "...". For example, "abcdefghij"
        // becomes "abcdefg...", while a 7-character name is left unchanged.
        String finalNickname = nickname.length() > 7 ? nickname.substring(0, 7) + "..." : nickname;
        mShareName.setText(String.format(getString(R.string.share_invite_name), finalNickname));
        mShareCode.setText(shareInfoEntity.getData().getInviteCode());

        mShareTextTitle.setText(shareInfoEntity.getData().getTitle());

        // The size is read before switching threads, so the background is decoded and
        // centre-cropped to the card's current dimensions.
        final int width = mShareLayout.getWidth();
        final int height = mShareLayout.getHeight();
        Observable.just(shareInfoEntity.getData().getBgImageUrl())
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String url) {
                        Bitmap bitmap = null;
                        try {
                            // Future.get() blocks until Glide has finished decoding, which is why
                            // this call sits inside the scheduled map step.
                            bitmap = Glide.with(App.getContext()).load(url).asBitmap().centerCrop().into(width, height).get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        // Interruption or load failure is swallowed here and surfaces as a null
                        // bitmap, which onSuccess turns into a failure toast.
                        return bitmap;
                    }
                })
                .compose(RxTransformers.bitmapSchedulers())
                .subscribe(new ResultSubscriber<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap source) {
                        if (source == null) {
                            LoadingDialog.dismiss();
                            ToastUtils.show("分享失败");
                            return;
                        }
                        // The background is set before the QR step because the final screenshot
                        // captures the whole layout.
                        mShareLayout.setBackground(new BitmapDrawable(getResources(), source));
                        loadQrcode(shareInfoEntity);
                    }

                    @Override
                    public void onFailure(@NonNull HttpRequestException e) {
                        LoadingDialog.dismiss();
                        ToastUtils.show("分享失败");
                    }
                });
    }

    public void renderShareCardForPlatform(ShareUserEntity shareUser, final SharePlatform pkey) {
        LoadingDialog.show(this);
        // Selects the entry matching the requested platform's share type rather than
        // PLATFORM_MORE.
        final ShareInfoEntity shareInfoEntity = ShareHelper.selectShareInfo(shareUser, pkey.shareType);
        if (shareInfoEntity.getData() == null) {
            ToastUtils.show("分享失败");
            LoadingDialog.dismiss();
            return;
        }
        fillShareTips(shareInfoEntity);

        // Shorten long nicknames to keep the card layout intact
        final String nickname = AccountManager.getInstance().getNickname();
        String finalNickname = nickname.length() > 7 ? nickname.substring(0, 7) + "..." : nickname;
        mShareName.setText(String.format(getString(R.string.share_invite_name), finalNickname));
        mShareCode.setText(shareInfoEntity.getData().getInviteCode());

        mShareTextTitle.setText(shareInfoEntity.getData().getTitle());

        final int width = mShareLayout.getWidth();
        final int height = mShareLayout.getHeight();
        Observable.just(shareInfoEntity.getData().getBgImageUrl())
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String url) {
                        Bitmap bitmap = null;
                        try {
                            bitmap = Glide.with(App.getContext()).load(url).asBitmap().centerCrop().into(width, height).get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        return bitmap;
                    }
                })
                .compose(RxTransformers.bitmapSchedulers())
                .subscribe(new ResultSubscriber<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap source) {
                        if (source == null) {
                            LoadingDialog.dismiss();
                            ToastUtils.show("分享失败");
                            return;
                        }
                        mShareLayout.setBackground(new BitmapDrawable(getResources(), source));
                        // The chain continues into loadQrcodeAndShare, which shares to the same
                        // pkey.
                        loadQrcodeAndShare(shareInfoEntity, pkey);
                    }

                    @Override
                    public void onFailure(@NonNull HttpRequestException e) {
                        LoadingDialog.dismiss();
                        ToastUtils.show("分享失败");
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_game;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkChangeEvent event) {
        // Network changes are forwarded to the page only once the bridge exists.
        Logger.log("NetworkChangeEvent " + event.isNetworkAvailable());
        if (mJsBridge != null) {
            if (event.isNetworkAvailable()) {
                mJsBridge.onNetRecoverCb();
            } else {
                mJsBridge.onNetDeadCb();
            }
        }
    }

    /**
     * The page-driven share event uses the PLATFORM_MORE card path, while the more event and the
     * share button use shareWithInvite.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WebGameShareEvent event) {
        loadShareInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WebGameRechargeEvent event) {
        showMoneyNotEnoughDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WebGameMoreEvent event) {
        shareWithInvite();
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Web history is walked back until the page is back at the start URL. From there, or with
        // no history, the leave confirmation is shown.
        if (mWebView != null && mWebView.canGoBack() && !TextUtils.equals(getStartUrl(), mWebView.getUrl())) {
            mWebView.goBack();
        } else {
            // Only the positive button finishes the activity, so cancelling keeps the game open.
            new MaterialDialog.Builder(this)
                    .content("确定离开游戏？")
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        // The on-screen back button goes through the same history-then-confirm logic as the system
        // back key.
        onBackPressed();
    }

    @OnClick(R.id.btn_refresh)
    public void onClickRefresh() {
        reload();
    }

    @OnClick(R.id.btn_share)
    public void onClickShare() {
        shareWithInvite();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate so the WebView exists, and allows game audio or video to
        // play without the user tapping first.
        getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is told it has returned to the foreground after the base class resumes.
        mJsBridge.onBackgroundRecoverCb();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page is told it has gone to the background once the base class has paused.
        mJsBridge.onEnterBackgroundCb();
    }
}
