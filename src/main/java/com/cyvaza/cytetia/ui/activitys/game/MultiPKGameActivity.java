/*
 * Runs the screen of a multi-player PK contest on top of BaseGameActivity. start passes the prize,
 * the video room and the sign-up info, and onCreate hides every overlay and enters the room. After
 * that, socket events delivered through EventBus on the main thread drive the UI. Race info sets
 * the round and whether the user plays or watches; turn and status events switch the onlooker
 * countdown and tips; catch results close the user's own try; and a finished or changed contest
 * calls endGame once. The race and sign-up ids from mSignInfo and mRaceInfo feed the hall
 * connection, sharing and a new sign-up.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.game.GameRoomEntity;
import com.cyvaza.cytetia.core.bo.pk.PkParticipateEntity;
import com.cyvaza.cytetia.core.bo.socket.RaceInfoEntity;
import com.cyvaza.cytetia.core.bo.socket.SocketGameUserEntity;
import com.cyvaza.cytetia.core.events.GameTimeOutEvent;
import com.cyvaza.cytetia.core.events.OperationPermissionEvent;
import com.cyvaza.cytetia.core.events.PKGameNewRoundEvent;
import com.cyvaza.cytetia.core.events.PKGameStatusChangeEvent;
import com.cyvaza.cytetia.core.events.PKPlayerListEvent;
import com.cyvaza.cytetia.core.events.PKRaceInfoEvent;
import com.cyvaza.cytetia.core.events.PKSignStatusEvent;
import com.cyvaza.cytetia.core.events.SharePKGameResultEvent;
import com.cyvaza.cytetia.core.events.SocketChangePlayerEvent;
import com.cyvaza.cytetia.core.events.SocketGameStatusEvent;
import com.cyvaza.cytetia.core.events.SocketWawaCaughtEvent;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.ui.activitys.common.BaseGameActivity;
import com.cyvaza.cytetia.ui.widget.PKGameRoundLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.observers.Subscribers;

import unnamed.AccountManager;
import unnamed.Countdown;
import unnamed.EventBusHelper;
import unnamed.GameAudioEffectManager;
import unnamed.HttpCallback;
import unnamed.PkApi;
import unnamed.PkGameLauncher;
import unnamed.SharePlatform;
import unnamed.ShareHelper;
import unnamed.SocketClient;
import unnamed.Unsubscribable;

/**
 * A PK contest on one machine: the players take turns in rounds. Players get the claw on their
 * turn; everyone else watches. At the end the result can be shared from the home screen.
 */
public class MultiPKGameActivity extends BaseGameActivity {

    RelativeLayout mVideoDisableTipsView;
    View mGameTipsLayout;
    View mInputLayout;
    View mRoundTipsLayout;
    RecyclerView mPlayerRecyclerView;
    ImageView mGameOnlookerView;
    PKGameRoundLayout mGameRoundView;
    TextView mOnlookerTime;
    TextView mTipsTextIndex;
    TextView mTipsText;
    ImageView mShareView;
    ImageView mSignUpView;

    /**
     * Sign-up result from the start intent; it is null when the extra is missing, and getRasId
     * then returns 0.
     */
    private PkParticipateEntity mSignInfo;
    /**
     * Latest race info pushed over the socket; once it carries a positive id, that id replaces the
     * sign-up's last race id.
     */
    private RaceInfoEntity mRaceInfo;
    /**
     * Built with true, so each row shows the player's state text.
     */
    private final PlayerAdapter mPlayerAdapter = new PlayerAdapter(true);
    /**
     * The running onlooker countdown, kept so that a new countdown or teardown can cancel it
     * first.
     */
    private Unsubscribable mOnlookerCountdown;
    /**
     * Set by endGame so that both end events, if both arrive, finish the contest only once.
     */
    private boolean mEnded;

    public static void start(Context context, WawaEntity wawaEntity, GameRoomEntity room, PkParticipateEntity signInfo) {
        Intent intent = new Intent(context, MultiPKGameActivity.class);
        intent.putExtra("game_info", wawaEntity);
        intent.putExtra("game_video_room", room);
        intent.putExtra("sign_info", signInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_pk_game;
    }

    @Override
    protected boolean isPkGame() {
        return true;
    }

    @Override
    protected int getRasId() {
        // 0 means no sign-up, and onClickShare treats that as nothing to share.
        return mSignInfo == null ? 0 : mSignInfo.getRasId();
    }

    /**
     * Prefers the live race id over the one recorded at sign-up, e.g. race info with id 42 wins
     * over a last info of 40. Returns 0 when neither is known, and the long from race info is
     * narrowed to int.
     */
    private int getRacId() {
        if (mRaceInfo != null && mRaceInfo.getRacId() > 0) {
            return (int) mRaceInfo.getRacId();
        }
        return mSignInfo == null || mSignInfo.getLastInfo() == null ? 0 : mSignInfo.getLastInfo().getRacId();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WawaEntity wawa = (WawaEntity) getIntent().getSerializableExtra("game_info");
        GameRoomEntity room = (GameRoomEntity) getIntent().getSerializableExtra("game_video_room");
        mSignInfo = (PkParticipateEntity) getIntent().getSerializableExtra("sign_info");
        // Without the prize or the room there is nothing to enter, so the screen closes before any
        // view is set up.
        if (wawa == null || room == null) {
            finish();
            return;
        }
        mPlayerRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mPlayerRecyclerView.setAdapter(mPlayerAdapter);
        // Every overlay starts hidden; race info and socket events reveal the ones that apply.
        mVideoDisableTipsView.setVisibility(View.GONE);
        mRoundTipsLayout.setVisibility(View.GONE);
        mGameTipsLayout.setVisibility(View.GONE);
        mInputLayout.setVisibility(View.GONE);
        mGameOnlookerView.setVisibility(View.GONE);
        mOnlookerTime.setVisibility(View.GONE);
        mSignUpView.setVisibility(View.GONE);
        mGameRoundView.setNumber(1);
        enterRoom(wawa, room);
    }

    @Override
    protected void playIdleMusic() {
        if (!mMuted && !isFinishing()) {
            GameAudioEffectManager.getInstance().playPkGameBgm(GameAudioEffectManager.getInstance().pickRandomOffBgm());
        }
    }

    @Override
    protected void onSocketReady(SocketClient.SocketBinder socket) {
        super.onSocketReady(socket);
        // Only a sign-up that carries a hall address connects, and it sends the race and sign-up
        // ids known at that moment.
        if (mSignInfo != null && mSignInfo.getSocketHall() != null) {
            socket.connectHall(mSignInfo.getSocketHall(), getRacId(), getRasId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PKRaceInfoEvent event) {
        mRaceInfo = event.getEntity();
        // mRaceInfo is already overwritten at this point, so a null entity makes getRacId fall
        // back to the sign-up's last race.
        if (mRaceInfo == null) {
            return;
        }
        // Rounds below 1 from the server show as 1.
        mGameRoundView.setNumber(Math.max(1, mRaceInfo.getRoundNum()));
        // isPlayer 1 marks a contestant; any other value makes the user an onlooker with the
        // watching label.
        boolean player = mRaceInfo.getIsPlayer() == 1;
        mGameOnlookerView.setVisibility(player ? View.GONE : View.VISIBLE);
        mOnlookerTime.setVisibility(player ? View.GONE : View.VISIBLE);
        if (!player) {
            mOnlookerTime.setText(R.string.pk_onlooking);
        }
        showRoundTips(mRaceInfo.getIsFinalPk() == 1 ? getString(R.string.pk_final) : getString(R.string.pk_group));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PKGameNewRoundEvent event) {
        showRoundTips(getString(R.string.pk_new_round));
    }

    private void showRoundTips(String text) {
        mRoundTipsLayout.setVisibility(View.VISIBLE);
        // Uses the latest round, at least 1, so round 0 or missing race info shows as round 1.
        int round = mRaceInfo == null ? 1 : Math.max(1, mRaceInfo.getRoundNum());
        mTipsTextIndex.setText(getString(R.string.pk_round_index, round));
        mTipsText.setText(text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PKPlayerListEvent event) {
        // The adapter copies the entries, so later changes to the event's list do not show until
        // the next event.
        mPlayerAdapter.setPlayers(event.getList());
    }

    /**
     * Another player of the group holds the claw: the onlooker image with their countdown.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketGameStatusEvent event) {
        // The base handler runs first. The countdown starts only on another player's turn with
        // time left, so the user's own turn never shows the onlooker image here.
        super.onEventMainThread(event);
        if (event.getPlayerId() != AccountManager.getInstance().getUid() && event.getCountDown() > 0) {
            showOnlookerCountdown(event.getCountDown());
        }
    }

    /**
     * Shows the onlooker image with a countdown from the given seconds; 0 hides both.
     */
    private void showOnlookerCountdown(int seconds) {
        // Cancels the previous countdown first, so ticks from an older turn cannot overwrite the
        // label.
        if (mOnlookerCountdown != null) {
            mOnlookerCountdown.unsubscribe();
            mOnlookerCountdown = null;
        }
        mGameOnlookerView.setVisibility(seconds > 0 ? View.VISIBLE : View.GONE);
        mOnlookerTime.setVisibility(seconds > 0 ? View.VISIBLE : View.GONE);
        if (seconds > 0) {
            // Each value the countdown emits is written to the label with an s suffix.
            mOnlookerCountdown = Countdown.from(seconds).subscribe(Subscribers.create(new Action1<Object>() {
                @Override
                public void call(Object left) {
                    mOnlookerTime.setText(left + "s");
                }
            }));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketChangePlayerEvent event) {
        SocketGameUserEntity player = event.getPlayer();
        // When nobody is at the machine or there is no player data, both the countdown and the
        // turn tips are hidden.
        if (!event.isOnGame() || player == null) {
            showOnlookerCountdown(0);
            mGameTipsLayout.setVisibility(View.GONE);
            return;
        }
        mGameTipsLayout.setVisibility(View.VISIBLE);
        // The user's own turn clears the onlooker countdown; another player's turn leaves the
        // countdown started by the status event running.
        if (player.getUId() == AccountManager.getInstance().getUid()) {
            showOnlookerCountdown(0);
            showSystemTips(getString(R.string.pk_your_turn));
        } else {
            showSystemTips(getString(R.string.pk_player_turn, player.getNickName()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OperationPermissionEvent event) {
        mInputLayout.setVisibility(View.VISIBLE);
        GameAudioEffectManager.getInstance().pausePkGameBgm();
        onGameStarted();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameTimeOutEvent event) {
        // Only a try that is in progress is closed; otherwise a time-out changes nothing.
        if (mIsPlaying) {
            mInputLayout.setVisibility(View.GONE);
            // The current game id fills both id arguments, and result 0 marks the try as not
            // caught.
            onGameFinished(mGameId, 0, mGameId);
            showSystemTips(getString(R.string.pk_time_out));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketWawaCaughtEvent event) {
        SocketGameUserEntity user = event.getUser();
        // A result without a user counts as the user's own, so it still closes the user's try.
        boolean mine = user == null || user.getUId() == AccountManager.getInstance().getUid();
        // While the result is pending, the status tip shows only for the user's own try, and
        // nothing else changes.
        if (event.getCaughtState() == SocketWawaCaughtEvent.CAUGHT_STATE_WAITING) {
            mGameStatusTips.setVisibility(mine ? View.VISIBLE : View.GONE);
            return;
        }
        boolean caught = event.getCaughtState() == SocketWawaCaughtEvent.CAUGHT_STATE_CAUGHT;
        mGameStatusTips.setVisibility(View.GONE);
        if (mine) {
            mInputLayout.setVisibility(View.GONE);
            // Result 1 means caught and 0 means missed; the event's game id fills both id
            // arguments.
            onGameFinished(event.getGameId(), caught ? 1 : 0, event.getGameId());
            if (caught && !mMuted) {
                GameAudioEffectManager.getInstance().playGameSuccessSound();
            } else if (!mMuted) {
                GameAudioEffectManager.getInstance().playGameFailSound();
            }
            showSystemTips(getString(caught ? R.string.pk_you_caught : R.string.pk_you_missed));
        } else if (user != null) {
            showSystemTips(getString(caught ? R.string.game_other_caught : R.string.pk_other_missed, user.getNickName()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PKSignStatusEvent event) {
        // Only the finished sign-up status ends the contest; all other statuses are ignored.
        if (event.getEntity() != null && event.getEntity().getStatus() == PkGameLauncher.STATUS_FINISHED) {
            endGame();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PKGameStatusChangeEvent event) {
        // Any status change ends this screen's contest; the mEnded flag absorbs repeated events.
        endGame();
    }

    /**
     * The contest is over: queue the result share for the home screen and offer a new sign-up.
     */
    private void endGame() {
        if (mEnded) {
            return;
        }
        mEnded = true;
        // mIsPlaying is cleared first, so a late time-out event no longer closes a try.
        mIsPlaying = false;
        stopCountdown();
        showOnlookerCountdown(0);
        mInputLayout.setVisibility(View.GONE);
        GameAudioEffectManager.getInstance().pausePkGameBgm();
        // The share event carries the sign-up id, which is 0 when there is no sign-up.
        EventBusHelper.post(new SharePKGameResultEvent(getRasId(), SharePKGameResultEvent.TYPE_DEFAULT));
        mSignUpView.setVisibility(View.VISIBLE);
        showRoundTips(getString(R.string.pk_game_over));
    }

    public void onClickShare() {
        // With no sign-up there is nothing to share, so no request is made.
        if (getRasId() == 0) {
            return;
        }
        PkApi.getShareUser(getRasId(), new HttpCallback<ShareUserEntity>() {
            @Override
            public void onSuccess(int code, String msg, ShareUserEntity data) {
                // The reply can arrive after the screen has closed, and then nothing is shared.
                if (data != null && !isFinishing()) {
                    ShareHelper.share(MultiPKGameActivity.this, SharePlatform.SHARE_PK_GAME_RESULT, data);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                showToast(error.getMessage());
            }
        });
    }

    public void onClickSignUp() {
        // Captured before the request, so the launch uses the race id that was signed up for even
        // if race info changes in the meantime.
        final int racId = getRacId();
        PkApi.signUp(this, racId, new HttpCallback<PkParticipateEntity>() {
            @Override
            public void onSuccess(int code, String msg, PkParticipateEntity data) {
                PkGameLauncher.launch(MultiPKGameActivity.this, data, racId);
                finish();
            }

            @Override
            public void onFailure(Throwable error) {
                // The not-enough-money code gets its own message; any other failure shows the
                // error's own text.
                if (error instanceof HttpRequestException && ((HttpRequestException) error).getCode() == PkApi.CODE_NOT_ENOUGH_MONEY) {
                    showToast(getString(R.string.money_not_enough));
                } else {
                    showToast(error.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels any running countdown before the base teardown, so no tick writes to a view that
        // is being destroyed.
        showOnlookerCountdown(0);
        super.onDestroy();
    }

    @Override
    protected void onVideoStateChanged(boolean available) {
        if (mVideoDisableTipsView != null) {
            mVideoDisableTipsView.setVisibility(available ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The contest's players with their state (waiting, playing, caught, out); the waiting room
     * (WaitForGameStartActivity) shows them without it.
     */
    static class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The adapter's own copy of the shown players, replaced whole by setPlayers.
         */
        private final List<SocketGameUserEntity> players = new ArrayList<>();
        /**
         * When false, the status text of every row stays empty.
         */
        private final boolean showStatus;

        PlayerAdapter(boolean showStatus) {
            this.showStatus = showStatus;
        }

        void setPlayers(List<SocketGameUserEntity> list) {
            players.clear();
            // A null list simply clears the rows.
            if (list != null) {
                players.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_pk_player_item, parent, false);
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract; the row views
            // are looked up by id on each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SocketGameUserEntity player = players.get(position);
            ((CustomImageView) holder.itemView.findViewById(R.id.avatar)).setAvatarUrl(player.getAvatar());
            ((TextView) holder.itemView.findViewById(R.id.nickname)).setText(player.getNickName());
            // The status code indexes this array. A code out of range, or -1 when status is
            // hidden, leaves the text empty, e.g. status 5 with four entries shows nothing.
            String[] states = holder.itemView.getResources().getStringArray(R.array.pk_player_status);
            int status = showStatus ? player.getStatus() : -1;
            ((TextView) holder.itemView.findViewById(R.id.status)).setText(status >= 0 && status < states.length ? states[status] : "");
        }

        @Override
        public int getItemCount() {
            return players.size();
        }
    }
}
