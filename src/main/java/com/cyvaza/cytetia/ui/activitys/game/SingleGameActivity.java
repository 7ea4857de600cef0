/*
 * Runs the room for one claw machine: entering it, starting a game with coins or a ticket, showing
 * other players, reporting results, and sharing an invite card. onCreate reads the doll and an
 * optional room from the intent, binds prices and lists, and enters the room, fetching it first
 * when none was passed. After that, socket updates arrive as EventBus events handled on the main
 * thread. Player-change, machine-status and error events update mCurrentPlayer, mMachineBusy and
 * mStarting, and then call updateStartButton, which derives the button and player-strip state from
 * them. A start goes through requestStart, which sets mStarting until an OperationPermissionEvent
 * or a SocketErrorEvent clears it.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.common.widget.ExpandListView;
import com.cyvaza.cytetia.common.widget.MaxHeightLinearLayout;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.RecentCaughtDollEntity;
import com.cyvaza.cytetia.core.bo.ShareInfoEntity;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.game.GameRoomEntity;
import com.cyvaza.cytetia.core.bo.game.GameTicketEntity;
import com.cyvaza.cytetia.core.bo.game.GameTicketList;
import com.cyvaza.cytetia.core.bo.socket.SocketCmdData;
import com.cyvaza.cytetia.core.bo.socket.SocketGameUserEntity;
import com.cyvaza.cytetia.core.events.OperationPermissionEvent;
import com.cyvaza.cytetia.core.events.RefreshDollRecentListEvent;
import com.cyvaza.cytetia.core.events.SocketChangePlayerEvent;
import com.cyvaza.cytetia.core.events.SocketErrorEvent;
import com.cyvaza.cytetia.core.events.SocketMachineStatusEvent;
import com.cyvaza.cytetia.core.events.SocketWawaCaughtEvent;
import com.cyvaza.cytetia.core.events.UpdateMachineStatusEvent;
import com.cyvaza.cytetia.ui.activitys.common.BaseGameActivity;
import com.cyvaza.cytetia.ui.activitys.common.VideoPlayerActivity;
import com.cyvaza.cytetia.ui.activitys.pk.adapters.CatchItemViewBinder;
import com.cyvaza.cytetia.ui.widget.CustomScrollView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import unnamed.AccountManager;
import unnamed.AppInitializer;
import unnamed.BabyImageAdapter;
import unnamed.ClickListener;
import unnamed.CommonDialog;
import unnamed.DensityUtils;
import unnamed.EventBusHelper;
import unnamed.GameApi;
import unnamed.GameAudioEffectManager;
import unnamed.HttpCallback;
import unnamed.ListUtils;
import unnamed.SharePlatform;
import unnamed.QrCodeUtils;
import unnamed.ScreenshotUtils;
import unnamed.ShareHelper;
import unnamed.ShareListener;
import unnamed.SocketClient;
import unnamed.ToastUtils;

/**
 * One claw machine: watch it, start a game with coins or a ticket, play, and see the result. Below
 * the video are the doll's images and its latest catches.
 */
public class SingleGameActivity extends BaseGameActivity {

    CustomImageView mGameAvatar;
    TextView mGameNicknameView;
    View mGamePlayLayout;
    View mGameStartLayout;
    View mGameInfoLayout;
    View mClearableLayout;
    LinearLayout mStartGameButton;
    TextView mStartGameText;
    TextView mTvRemainMoney;
    TextView mTvGameCost;
    CustomRecyclerView mCatchRecyclerView;
    ExpandListView mWawaInfoListView;
    TextView mUseTicketTipsView;
    View mLastCatchSectionView;
    View mLastCatchEmptyView;
    View mWawaInfoSectionView;
    View mVideoDisableTipsView;
    View mGameCommentBtn;
    View mGameCommentBtnIcon;
    CustomScrollView mScrollView;
    View mActionBar1;
    View mActionBar2;
    FrameLayout mVideoMask;
    FrameLayout mBottomLayout;
    TextView mPriceText;
    TextView mOldPriceText;
    TextView mTicketStartBtn;
    TextView mBottomStartBtn;
    TextView mTitle;
    View mShareLayout;
    TextView mShareName;
    TextView mShareCode;
    TextView mShareTextTitle;
    MaxHeightLinearLayout mShareTipListLayout;
    ImageView mShareQrcode;

    /**
     * The player the socket last reported as on the machine; it is null whenever the last player
     * event said nobody was playing.
     */
    private SocketGameUserEntity mCurrentPlayer;
    /**
     * Set by both player-change and machine-status events; true while anyone is using the machine.
     */
    private boolean mMachineBusy;
    /**
     * Set only after a start command was actually sent, and cleared by the permission or error
     * event; it blocks repeated start requests.
     */
    private boolean mStarting;
    private MultiTypeAdapter mCatchAdapter;
    /**
     * Final list handed to mCatchAdapter; loadRecentCatches clears and refills it in place, so the
     * adapter keeps the same backing list.
     */
    private final Items mCatchItems = new Items();
    /**
     * The single dialog slot shared by the money-not-enough dialog and the result dialog.
     */
    private CommonDialog mDialog;

    public static void start(Context context, WawaEntity wawaEntity) {
        // Without a room, onCreate fetches one through GameApi.enterRoom.
        start(context, wawaEntity, null);
    }

    public static void start(Context context, WawaEntity wawaEntity, GameRoomEntity room) {
        Intent intent = new Intent(context, SingleGameActivity.class);
        // These extra keys must match the ones onCreate reads.
        intent.putExtra("game_info", wawaEntity);
        intent.putExtra("game_video_room", room);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_game;
    }

    @Override
    protected boolean isPkGame() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WawaEntity wawa = (WawaEntity) getIntent().getSerializableExtra("game_info");
        GameRoomEntity room = (GameRoomEntity) getIntent().getSerializableExtra("game_video_room");
        // Nothing can be shown without a doll, so the activity closes before any view is touched.
        if (wawa == null) {
            finish();
            return;
        }
        // mWawaEntity must be set before bindWawa and setupLists, which read it through getPrice
        // and getDollInfo.
        mWawaEntity = wawa;
        bindWawa(wawa);
        setupLists();
        mGamePlayLayout.setVisibility(View.GONE);
        mVideoDisableTipsView.setVisibility(View.GONE);
        mActionBar2.setVisibility(View.GONE);
        mScrollView.setOnScrollChangeListener(new CustomScrollView.ScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // For a 600 px video layout, scrolling past 300 px swaps to the second action bar;
                // at 300 px or less the first one shows.
                boolean scrolled = t > mGameVideoLayout.getHeight() / 2;
                mActionBar1.setVisibility(scrolled ? View.GONE : View.VISIBLE);
                mActionBar2.setVisibility(scrolled ? View.VISIBLE : View.GONE);
            }
        });
        // A room passed by the caller skips the network enter request.
        if (room != null) {
            enterRoom(wawa, room);
        } else {
            GameApi.enterRoom(wawa.getDmId(), new HttpCallback<GameRoomEntity>() {
                @Override
                public void onSuccess(int code, String msg, GameRoomEntity data) {
                    enterRoom(wawa, data);
                }

                @Override
                public void onFailure(Throwable error) {
                    showToast(error.getMessage());
                    mVideoDisableTipsView.setVisibility(View.VISIBLE);
                }
            });
        }
        // Recent catches load in parallel with entering the room.
        loadRecentCatches();
    }

    private void bindWawa(WawaEntity wawa) {
        int price = getPrice();
        if (wawa.getDollInfo() != null) {
            mTitle.setText(wawa.getDollInfo().getName());
        }
        mPriceText.setText(String.valueOf(price));
        mTvGameCost.setText(getString(R.string.game_cost, price));
        // The charged price is getMoneyReal, and getMoney is shown struck through only when it is
        // higher; for example, real 8 and money 10 shows 8 with 10 crossed out.
        if (wawa.getDollInfo() != null && wawa.getDollInfo().getMoney() > price) {
            mOldPriceText.setVisibility(View.VISIBLE);
            mOldPriceText.setText(getString(R.string.game_cost, wawa.getDollInfo().getMoney()));
            mOldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            mOldPriceText.setVisibility(View.GONE);
        }
        refreshBalance();
        updateStartButton();
    }

    private int getPrice() {
        // Returns 0 when there is no entity or no doll info.
        return mWawaEntity == null || mWawaEntity.getDollInfo() == null ? 0 : mWawaEntity.getDollInfo().getMoneyReal();
    }

    private void refreshBalance() {
        mTvRemainMoney.setText(getString(R.string.game_remain_money, AccountManager.getInstance().getWawaCoinCount()));
    }

    private void setupLists() {
        List<String> images = mWawaEntity.getDollInfo() == null ? null : mWawaEntity.getDollInfo().getImageList();
        mWawaInfoListView.setAdapter(new BabyImageAdapter(images));
        // The image section is hidden when the image list is null or empty.
        mWawaInfoSectionView.setVisibility(ListUtils.isEmpty(images) ? View.GONE : View.VISIBLE);
        mCatchAdapter = new MultiTypeAdapter(mCatchItems);
        mCatchAdapter.register(RecentCaughtDollEntity.class, new CatchItemViewBinder(new CatchItemViewBinder.CatchItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecentCaughtDollEntity data) {
                VideoPlayerActivity.start(SingleGameActivity.this, data.getVideoUrl());
            }
        }));
        mCatchRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mCatchRecyclerView.setAdapter(mCatchAdapter);
    }

    private void loadRecentCatches() {
        GameApi.getRecentCatches(mWawaEntity.getDmId(), 0, "", new HttpCallback<ListEntity<RecentCaughtDollEntity>>() {
            @Override
            public void onSuccess(int code, String msg, ListEntity<RecentCaughtDollEntity> data) {
                // The response can arrive after the activity has started finishing, in which case
                // nothing is updated.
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
    public void onEventMainThread(RefreshDollRecentListEvent event) {
        loadRecentCatches();
    }

    private void updateStartButton() {
        // The machine counts as taken by someone else when it is busy and either the player is
        // unknown (null) or the player's uid differs from ours; when it is not busy, start stays
        // enabled even if a player is still set.
        boolean otherPlaying = mMachineBusy && (mCurrentPlayer == null
                || mCurrentPlayer.getUId() != AccountManager.getInstance().getUid());
        mStartGameText.setText(otherPlaying ? R.string.game_machine_busy : R.string.game_start);
        mBottomStartBtn.setText(otherPlaying ? R.string.game_machine_busy : R.string.game_start);
        mStartGameButton.setEnabled(!otherPlaying);
        mBottomStartBtn.setEnabled(!otherPlaying);
        // The player strip needs both a known player and a busy machine.
        if (mCurrentPlayer != null && mMachineBusy) {
            mGamePlayLayout.setVisibility(View.VISIBLE);
            mGameAvatar.setAvatarUrl(mCurrentPlayer.getAvatar());
            mGameNicknameView.setText(mCurrentPlayer.getNickName());
        } else {
            mGamePlayLayout.setVisibility(View.GONE);
        }
    }

    public void onClickStartGame(View view) {
        // A game in progress or a pending start ignores further taps.
        if (mIsPlaying || mStarting) {
            return;
        }
        // Compares the cached coin count with the price; the server can still refuse, which
        // arrives as SocketErrorEvent with CODE_MONEY_NOT_ENOUGH.
        if (AccountManager.getInstance().getWawaCoinCount() < getPrice()) {
            showMoneyNotEnoughDialog();
            return;
        }
        requestStart(null);
    }

    private void requestStart(GameTicketEntity ticket) {
        SocketCmdData data = newCmdData();
        if (ticket != null) {
            data.setTkrId(ticket.getTkrId());
        }
        // mStarting and the "starting" text change only if sendCmd reports the command was sent;
        // otherwise the button stays usable.
        if (sendCmd(SocketClient.CMD_START_GAME, data)) {
            mStarting = true;
            mStartGameText.setText(R.string.game_starting);
        }
    }

    public void onClickUseTicket() {
        if (mIsPlaying || mStarting) {
            return;
        }
        AppInitializer.getGameTickets("", new HttpCallback<GameTicketList>() {
            @Override
            public void onSuccess(int code, String msg, GameTicketList data) {
                GameTicketEntity ticket = null;
                // Current time in seconds, for comparison with getStopTime.
                long now = System.currentTimeMillis() / 1000;
                if (data != null && data.getList() != null) {
                    for (GameTicketEntity t : data.getList()) {
                        // Takes the first ticket with status 0 whose stop time is 0 or in the
                        // future; a stop time of 0 passes whatever the time, and with now 999, a
                        // stop time of 1000 passes while 999 does not.
                        if (t.getStatus() == 0 && (t.getStopTime() == 0 || t.getStopTime() > now)) {
                            ticket = t;
                            break;
                        }
                    }
                }
                if (ticket == null) {
                    showToast(getString(R.string.game_no_ticket));
                } else {
                    requestStart(ticket);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                showToast(error.getMessage());
            }
        });
    }

    private void showMoneyNotEnoughDialog() {
        // If either kind of dialog is already showing, no second one is stacked.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = CommonDialog.showMoneyNotEnough(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketErrorEvent event) {
        // Any socket error ends the pending start and re-evaluates the button before the message
        // is shown.
        mStarting = false;
        updateStartButton();
        if (event.getCode() == SocketErrorEvent.CODE_MONEY_NOT_ENOUGH) {
            showMoneyNotEnoughDialog();
        } else if (event.getMsg() != null) {
            showToast(event.getMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketChangePlayerEvent event) {
        mMachineBusy = event.isOnGame();
        // The player is kept only while the event says a game is on.
        mCurrentPlayer = event.isOnGame() ? event.getPlayer() : null;
        updateStartButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketMachineStatusEvent event) {
        mWawaEntity.setStatus(event.getMachineStatus());
        // Only STATUS_USAGING counts as busy; the updated entity is then re-posted as
        // UpdateMachineStatusEvent.
        mMachineBusy = event.getMachineStatus() == WawaEntity.STATUS_USAGING;
        updateStartButton();
        EventBusHelper.post(new UpdateMachineStatusEvent(mWawaEntity));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OperationPermissionEvent event) {
        // Permission ends the pending start, hides both start panels and refreshes user info
        // before the base class's onGameStarted runs.
        mStarting = false;
        mGameStartLayout.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.GONE);
        AppInitializer.refreshUserInfo();
        onGameStarted();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketWawaCaughtEvent event) {
        SocketGameUserEntity user = event.getUser();
        // An event without a user is treated as ours.
        boolean mine = user == null || user.getUId() == AccountManager.getInstance().getUid();
        // The waiting state only shows the status tip, and only for our own game.
        if (event.getCaughtState() == SocketWawaCaughtEvent.CAUGHT_STATE_WAITING) {
            if (mine) {
                mGameStatusTips.setVisibility(View.VISIBLE);
            }
            return;
        }
        boolean caught = event.getCaughtState() == SocketWawaCaughtEvent.CAUGHT_STATE_CAUGHT;
        // For another player, only a catch is announced and the catch list reloaded; a miss is
        // ignored.
        if (!mine) {
            if (caught && user != null) {
                showSystemTips(getString(R.string.game_other_caught, user.getNickName()));
                loadRecentCatches();
            }
            return;
        }
        mGameStatusTips.setVisibility(View.GONE);
        // The catch flag is passed as 1 for caught and 0 for missed.
        onGameFinished(event.getGameId(), caught ? 1 : 0, 0);
        mGameStartLayout.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.VISIBLE);
        refreshBalance();
        if (!mMuted && caught) {
            GameAudioEffectManager.getInstance().playGameSuccessSound();
        } else if (!mMuted) {
            GameAudioEffectManager.getInstance().playGameFailSound();
        }
        if (caught) {
            // Posting this event also reloads this activity's own catch list through the
            // subscriber above.
            EventBusHelper.post(new RefreshDollRecentListEvent(mWawaEntity.getDollId()));
            showResultDialog(getString(R.string.game_caught_success), getString(R.string.game_ok), false);
        } else {
            // Only the miss dialog's positive button starts again, and it goes through
            // onClickStartGame, so the same guards and coin check apply.
            showResultDialog(getString(R.string.game_not_caught), getString(R.string.game_try_again), true);
        }
    }

    private void showResultDialog(String message, String positive, final boolean again) {
        if (isFinishing()) {
            return;
        }
        // Any open dialog, including the money-not-enough one, is replaced by the result.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new CommonDialog(this, false)
                .setMessage(message)
                .setPositiveText(positive)
                .setNegativeText(getString(R.string.game_cancel))
                .setPositiveListener(new ClickListener() {
                    @Override
                    public boolean onClick() {
                        if (again) {
                            onClickStartGame(mStartGameButton);
                        }
                        return true;
                    }
                });
        mDialog.show();
    }

    @Override
    protected void onVideoStateChanged(boolean available) {
        if (mVideoDisableTipsView != null) {
            mVideoDisableTipsView.setVisibility(available ? View.GONE : View.VISIBLE);
        }
    }

    public void onclickGamePlayerInfo() {
        showUserDialog(mCurrentPlayer);
    }

    public void onClickRecharge() {
        RechargeActivity.start(this);
    }

    public void onClickShareBtn() {
        AppInitializer.getShareUser(new HttpCallback<ShareUserEntity>() {
            @Override
            public void onSuccess(int code, String msg, ShareUserEntity data) {
                if (!isFinishing() && data != null) {
                    shareCard(data);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                ToastUtils.show(error.getMessage());
            }
        });
    }

    /**
     * Fills the off-screen share card (name, invite code, tips, QR code), captures it and shares it.
     */
    private void shareCard(ShareUserEntity shareUser) {
        // Uses the share info chosen for PLATFORM_MORE; missing info or missing data stops with a
        // toast.
        ShareInfoEntity info = ShareHelper.selectShareInfo(shareUser, SharePlatform.PLATFORM_MORE);
        if (info == null || info.getData() == null) {
            ToastUtils.show("分享失败");
            return;
        }
        String nickname = AccountManager.getInstance().getNickname();
        // Nicknames longer than 7 characters are cut, so "abcdefghij" becomes "abcdefg...".
        mShareName.setText(getString(R.string.share_invite_name, nickname.length() > 7 ? nickname.substring(0, 7) + "..." : nickname));
        mShareCode.setText(info.getData().getInviteCode());
        mShareTextTitle.setText(info.getData().getTitle());
        List<String> tips = info.getData().getTextList() == null ? new ArrayList<String>() : info.getData().getTextList();
        // Walks the card's fixed tip rows, fills one row per tip and hides the unused rows; tips
        // beyond the row count are dropped.
        for (int i = 0; i < mShareTipListLayout.getChildCount(); i++) {
            View item = mShareTipListLayout.getChildAt(i);
            if (i < tips.size()) {
                ((TextView) item.findViewById(R.id.tips_text)).setText(tips.get(i));
                item.setVisibility(View.VISIBLE);
            } else {
                item.setVisibility(View.GONE);
            }
        }
        // The QR code is 120 dp square; if creation returns null, the image view keeps what it
        // had.
        int size = DensityUtils.dp2px(this, 120);
        Bitmap qr = QrCodeUtils.createQrCode(info.getUrl(), size, size);
        if (qr != null) {
            mShareQrcode.setImageBitmap(qr);
        }
        // The off-screen card may not be measured yet (width 0), so the screen width is used
        // instead, with a 4:3 height; for example, 1080 px wide gives 1440 px tall.
        int width = mShareLayout.getWidth() > 0 ? mShareLayout.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = mShareLayout.getHeight() > 0 ? mShareLayout.getHeight() : width * 4 / 3;
        Bitmap bitmap = ScreenshotUtils.capture(mShareLayout, width, height);
        ShareHelper.shareImage(this, SharePlatform.DEFAULT, info, bitmap, new ShareListener.Simple());
    }
}
