/*
 * Shows one PK contest taken from the start intent, finishing at once if the extra is missing.
 * bindPkInfo() fills the title, prices and either the countdown or the sign-up progress. It runs
 * again with fresh data when a CountDownFinishEvent arrives. loadLists() fills two horizontal
 * lists, games being played and recent catches, from separate requests. The click handlers sign
 * up, share, and open rule or note pages from the system config. Event-bus registration in
 * onCreate is paired with unregistering in onDestroy, which also cancels the countdown.
 */
package com.cyvaza.cytetia.ui.activitys.pk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.common.widget.ExpandListView;
import com.cyvaza.cytetia.core.bo.RecentCaughtDollEntity;
import com.cyvaza.cytetia.core.bo.SystemConfigEntity;
import com.cyvaza.cytetia.core.bo.pk.PkInfoEntity;
import com.cyvaza.cytetia.core.bo.pk.PkParticipateEntity;
import com.cyvaza.cytetia.core.bo.pk.PkRarInfoEntity;
import com.cyvaza.cytetia.core.bo.pk.PkRarInfoList;
import com.cyvaza.cytetia.core.bo.pk.PkRecentCatchList;
import com.cyvaza.cytetia.core.events.CountDownFinishEvent;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.ui.activitys.common.VideoPlayerActivity;
import com.cyvaza.cytetia.ui.activitys.h5.BrowserActivity;
import com.cyvaza.cytetia.ui.activitys.pk.adapters.CatchItemViewBinder;
import com.cyvaza.cytetia.ui.activitys.pk.adapters.PlayingGameItemViewBinder;
import com.cyvaza.cytetia.ui.widget.CountDownTimeView;
import com.cyvaza.cytetia.ui.widget.CustomScrollView;
import com.cyvaza.cytetia.ui.widget.SquareBannerFrameLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import unnamed.AppInitializer;
import unnamed.BabyImageAdapter;
import unnamed.CommonDialog;
import unnamed.ConfigLoader;
import unnamed.EventBusHelper;
import unnamed.GameApi;
import unnamed.HttpCallback;
import unnamed.PkApi;
import unnamed.PkGameLauncher;
import unnamed.SharePlatform;
import unnamed.ShareHelper;
import unnamed.ShareUserApi;

/**
 * A PK contest's prize: banner, prices, countdown or sign-up progress, the games being played,
 * the recent winners, the rules, and the sign-up button.
 */
public class MerchandiseDetailActivity extends BaseLayoutActivity {

    SquareBannerFrameLayout mBanner;
    CustomRecyclerView mPlayingGameRecyclerView;
    CustomRecyclerView mCatchRecyclerView;
    ExpandListView mListView;
    View mTitleLayout1;
    View mTitleLayout2;
    CustomScrollView mScrollView;
    TextView mGameNameView;
    TextView mGamePriceView;
    TextView mGameTotalPriceView;
    TextView mGameNumView;
    View mLastCatchEmptyView;
    View mPlayingGameEmptyView;
    TextView mCatchTitle;
    CustomImageView mRuleImageView;
    CountDownTimeView mCountDownTimeView;
    View mCountdownLayout;
    TextView mBottomPrice;
    RoundCornerProgressBar mProgressBar;
    TextView mParticipateNumTip;
    View mProgressLayout;
    TextView mBtnParticipate;
    TextView mOriginPrice;

    /**
     * Starts as the intent extra and is replaced by the refetched contest after a countdown ends;
     * sign-up and the list requests use its rac id.
     */
    private PkInfoEntity mPkInfo;
    /**
     * These lists are final and given to their adapters, so the list callbacks clear and refill
     * them in place instead of replacing them.
     */
    private final Items mPlayingItems = new Items();
    private final Items mCatchItems = new Items();
    private MultiTypeAdapter mPlayingAdapter;
    private MultiTypeAdapter mCatchAdapter;
    /**
     * Kept so a second not-enough-money failure opens no new dialog while this one shows.
     */
    private CommonDialog mDialog;

    public static void start(Context context, PkInfoEntity pkInfo) {
        Intent intent = new Intent(context, MerchandiseDetailActivity.class);
        // The key must match the one read in onCreate, or the screen finishes at once.
        intent.putExtra("game_info", pkInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchandise_detail;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the null check; the early finish() still leads to onDestroy, which
        // unregisters.
        EventBusHelper.register(this);
        mPkInfo = (PkInfoEntity) getIntent().getSerializableExtra("game_info");
        if (mPkInfo == null) {
            finish();
            return;
        }
        mPlayingAdapter = new MultiTypeAdapter(mPlayingItems);
        mPlayingAdapter.register(PkRarInfoEntity.class, new PlayingGameItemViewBinder(new PlayingGameItemViewBinder.PlayingGameItemClickListener() {
            @Override
            public void onItemClick(PkRarInfoEntity data) {
                PkGameLauncher.enterRoom(MerchandiseDetailActivity.this, data.getDmId());
            }
        }));
        mPlayingGameRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mPlayingGameRecyclerView.setAdapter(mPlayingAdapter);
        mCatchAdapter = new MultiTypeAdapter(mCatchItems);
        mCatchAdapter.register(RecentCaughtDollEntity.class, new CatchItemViewBinder(new CatchItemViewBinder.CatchItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecentCaughtDollEntity data) {
                VideoPlayerActivity.start(MerchandiseDetailActivity.this, data.getVideoUrl());
            }
        }));
        mCatchRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mCatchRecyclerView.setAdapter(mCatchAdapter);
        // Only the first title bar shows until the page is scrolled.
        mTitleLayout2.setVisibility(View.GONE);
        mScrollView.setOnScrollChangeListener(new CustomScrollView.ScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // The bars swap once the scroll passes half the banner height, e.g. beyond 300 px
                // for a 600 px banner.
                boolean scrolled = t > mBanner.getHeight() / 2;
                mTitleLayout1.setVisibility(scrolled ? View.GONE : View.VISIBLE);
                mTitleLayout2.setVisibility(scrolled ? View.VISIBLE : View.GONE);
            }
        });
        SystemConfigEntity config = ConfigLoader.getConfig();
        // The rule image is set only when the config has a url for it.
        if (config != null && !TextUtils.isEmpty(config.getUrlPkImage())) {
            mRuleImageView.setImageUrl(config.getUrlPkImage());
        }
        bindPkInfo(mPkInfo);
        loadLists();
    }

    private void bindPkInfo(PkInfoEntity item) {
        if (item.getImageMulti() != null) {
            mBanner.setBannerImages(item.getImageMulti());
        }
        mListView.setAdapter(new BabyImageAdapter(item.getImageList()));
        mGameNameView.setText(item.getTitle());
        mGamePriceView.setText(String.valueOf(item.getMoneyReal()));
        mBottomPrice.setText(getString(R.string.pk_price_per_user, item.getMoneyReal()));
        // Total is the per-user price times the player count, e.g. 10 × 8 = 80.
        mGameTotalPriceView.setText(getString(R.string.pk_total_price, item.getMoneyReal() * item.getRacNum()));
        mGameNumView.setText(item.getRacNum() + "人赛");
        // The original price is shown struck through only when above the real price; INVISIBLE
        // keeps its space so the row does not shift.
        if (item.getMoney() > item.getMoneyReal()) {
            mOriginPrice.setVisibility(View.VISIBLE);
            mOriginPrice.setText(item.getMoney() + "币/人");
            mOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            mOriginPrice.setVisibility(View.INVISIBLE);
        }
        // bindPkInfo() can run again after a countdown, so it cancels any running countdown and
        // hides both layouts before choosing one.
        mCountDownTimeView.cancelCountDown();
        mCountdownLayout.setVisibility(View.GONE);
        mProgressLayout.setVisibility(View.GONE);
        if (item.isCountdownTime()) {
            mCountdownLayout.setVisibility(View.VISIBLE);
            // The start time is multiplied by 1000, seconds to milliseconds; the button stays
            // disabled until the contest is bound again.
            mCountDownTimeView.startCountDown(item.getStartTime() * 1000L);
            mBtnParticipate.setEnabled(false);
            mBtnParticipate.setText("即将开始");
        } else {
            mProgressLayout.setVisibility(View.VISIBLE);
            mBtnParticipate.setEnabled(true);
            mBtnParticipate.setText("马上报名");
            mProgressBar.setMax(item.getRacNum());
            // Progress is capped at the player count: 9 sign-ups for 8 places fill the bar at 8
            // while the text reads 9/8.
            mProgressBar.setProgress(Math.min(item.getRacNum(), item.getSignUpNum()));
            mParticipateNumTip.setText(Html.fromHtml(String.format("已报名<font color='#FF1E2D'>%d/%d</font>人",
                    item.getSignUpNum(), item.getRacNum())));
        }
    }

    private void loadLists() {
        GameApi.getPlayingGames(mPkInfo.getRacId(), new HttpCallback<PkRarInfoList>() {
            @Override
            public void onSuccess(int code, String msg, PkRarInfoList data) {
                // Results are dropped once the activity is finishing.
                if (isFinishing() || mPlayingGameRecyclerView == null) {
                    return;
                }
                mPlayingItems.clear();
                if (data != null && data.getList() != null) {
                    mPlayingItems.addAll(data.getList());
                }
                mPlayingAdapter.notifyDataSetChanged();
                // The empty view also shows for a null response, since the list was cleared first.
                mPlayingGameEmptyView.setVisibility(mPlayingItems.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        GameApi.getPkRecentCatches(mPkInfo.getRacId(), new HttpCallback<PkRecentCatchList>() {
            @Override
            public void onSuccess(int code, String msg, PkRecentCatchList data) {
                if (isFinishing() || mCatchRecyclerView == null) {
                    return;
                }
                mCatchItems.clear();
                if (data != null && data.getList() != null) {
                    mCatchItems.addAll(data.getList());
                }
                mCatchAdapter.notifyDataSetChanged();
                mLastCatchEmptyView.setVisibility(mCatchItems.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountDownFinishEvent event) {
        // Any CountDownFinishEvent refetches this contest; the new entity replaces mPkInfo for
        // later calls and is bound again.
        PkApi.getPkInfo(this, mPkInfo.getRacId(), new HttpCallback<PkInfoEntity>() {
            @Override
            public void onSuccess(int code, String msg, PkInfoEntity data) {
                if (data != null && !isFinishing()) {
                    mPkInfo = data;
                    bindPkInfo(data);
                }
            }
        });
    }

    public void onClickParticipate() {
        PkApi.signUp(this, mPkInfo.getRacId(), new HttpCallback<PkParticipateEntity>() {
            @Override
            public void onSuccess(int code, String msg, PkParticipateEntity data) {
                // The sign-up result and rac id go to PkGameLauncher.
                PkGameLauncher.launch(MerchandiseDetailActivity.this, data, mPkInfo.getRacId());
            }

            @Override
            public void onFailure(Throwable error) {
                // Only an HttpRequestException with the not-enough-money code opens the dialog;
                // any other failure shows its message as a toast.
                if (error instanceof HttpRequestException && ((HttpRequestException) error).getCode() == PkApi.CODE_NOT_ENOUGH_MONEY) {
                    showNotEnoughDialog();
                } else {
                    showToast(error.getMessage());
                }
            }
        });
    }

    private void showNotEnoughDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = CommonDialog.showMoneyNotEnough(this);
    }

    public void onClickBack() {
        finish();
    }

    public void onClickShare() {
        // The share data is fetched first, and sharing starts only if it came back and the
        // activity is still open.
        ShareUserApi.getShareUser(this, new HttpCallback<com.cyvaza.cytetia.core.bo.ShareUserEntity>() {
            @Override
            public void onSuccess(int code, String msg, com.cyvaza.cytetia.core.bo.ShareUserEntity data) {
                if (data != null && !isFinishing()) {
                    ShareHelper.share(MerchandiseDetailActivity.this, SharePlatform.DEFAULT, data);
                }
            }
        });
    }

    public void onClickNotes(View view) {
        SystemConfigEntity config = ConfigLoader.getConfig();
        // Without a config nothing opens.
        if (config == null) {
            return;
        }
        String url = null;
        int id = view.getId();
        // Maps the tapped view to its config url; any other id leaves url null, which openUrl()
        // ignores.
        if (id == R.id.note_fairness) {
            url = config.getUrlPkJust();
        } else if (id == R.id.note_peisong) {
            url = config.getUrlPkDelivery();
        } else if (id == R.id.note_quanyi) {
            url = config.getUrlPkProtection();
        } else if (id == R.id.note_zpin) {
            url = config.getUrlPkGenuine();
        }
        openUrl(url);
    }

    public void onClickGameRule() {
        SystemConfigEntity config = ConfigLoader.getConfig();
        openUrl(config == null ? null : config.getUrlPkRule());
    }

    private void openUrl(String url) {
        // Null or empty urls are ignored, so callers can pass missing config values straight in.
        if (!TextUtils.isEmpty(url)) {
            BrowserActivity.start(this, url);
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled and the bus unregistered before the activity is torn down.
        if (mCountDownTimeView != null) {
            mCountDownTimeView.cancelCountDown();
        }
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}
