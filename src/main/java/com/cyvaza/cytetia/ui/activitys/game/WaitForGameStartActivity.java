/*
 * Runs the PK waiting room for one race: it binds the socket service, joins that race's hall, and
 * moves one screen through three stages (sign-ups, sorting, ready countdown) as EventBus events
 * arrive on the main thread. Join and cancel events ask the hall for a fresh sign list, which
 * comes back as PKSignListEvent and fills the counters and player row. A race-info event switches
 * to sorting and then starts the countdown. A sign-status event or a game-start event ends in
 * launchGame, which runs at most once thanks to mLaunched, leaves the hall, opens the game and
 * finishes. onDestroy undoes the binding and countdown, and only for an exit without launch does
 * it stop audio and post GetLastGameInfoEvent.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.bo.pk.PkLastInfo;
import com.cyvaza.cytetia.core.bo.pk.PkParticipateEntity;
import com.cyvaza.cytetia.core.bo.socket.RaceInfoEntity;
import com.cyvaza.cytetia.core.bo.socket.SocketCmdData;
import com.cyvaza.cytetia.core.bo.socket.SocketPKGameSignStatusEntity;
import com.cyvaza.cytetia.core.events.GetLastGameInfoEvent;
import com.cyvaza.cytetia.core.events.PKGameStartEvent;
import com.cyvaza.cytetia.core.events.PKNewUserSignEvent;
import com.cyvaza.cytetia.core.events.PKRaceInfoEvent;
import com.cyvaza.cytetia.core.events.PKSignListEvent;
import com.cyvaza.cytetia.core.events.PKSignStatusEvent;
import com.cyvaza.cytetia.core.events.PKUserCancelSignEvent;
import com.cyvaza.cytetia.core.events.SocketAuthErrorEvent;
import com.cyvaza.cytetia.core.events.SocketCommentEvent;
import com.cyvaza.cytetia.core.service.SocketClientService;
import com.cyvaza.cytetia.ui.activitys.common.BaseGameActivity;
import com.cyvaza.cytetia.ui.widget.MaxHeightRecyclerView;
import com.cyvaza.cytetia.ui.widget.NoTouchFrameLayout;
import com.cyvaza.cytetia.ui.widget.ProgressRectangle;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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
 * The PK waiting room: sign-ups fill up, players are grouped, a ready countdown runs, then the
 * contest's game opens.
 */
public class WaitForGameStartActivity extends BaseLayoutActivity {

    View mCommentLayout;
    ViewGroup mTipsLayout;
    ViewGroup mWaitUserJoinLayout;
    ViewGroup mPrepareStartLayout;
    ViewGroup mSortingLayout;
    RecyclerView mPlayerRecyclerView;
    MaxHeightRecyclerView mCommentRecyclerView;
    TextView mSignUpPlayer;
    TextView mWorsePlayer;
    TextView mTotalPlayer;
    TextView mEnoughPlayerTips;
    ProgressRectangle mProgressView;
    NoTouchFrameLayout mPlayerInfoMaskLayout;
    ImageView mSortingIcon;
    View mGameVideoContainer;
    View mCommentTipsLayout;
    View mStatusTipsLayout;
    ViewGroup mControlLayout;
    ImageView mShareView;
    ImageView commentView;
    FrameLayout mVideoLayout;

    /**
     * Comes from the "sign_info" extra and may be null; a sign-status event replaces its last info
     * before launching.
     */
    private PkParticipateEntity mSignInfo;
    /**
     * 0 means no race id was passed; onCreate then falls back to the race id in the sign info's
     * last info.
     */
    private int mRacId;
    private SocketClient.SocketBinder mSocket;
    /**
     * True only when bindService succeeded, so unbindService is called only for a real binding.
     */
    private boolean mBound;
    /**
     * Set once by launchGame; it blocks a second launch, stops a pending countdown from starting,
     * and makes onDestroy skip hall disconnect and audio stop.
     */
    private boolean mLaunched;
    /**
     * Handle of the running ready countdown; replaced when a new countdown starts and released in
     * onDestroy.
     */
    private Unsubscribable mCountdown;
    private TextView mReadyText;
    private final MultiPKGameActivity.PlayerAdapter mPlayerAdapter = new MultiPKGameActivity.PlayerAdapter(false);
    private final BaseGameActivity.CommentAdapter mCommentAdapter = new BaseGameActivity.CommentAdapter();

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A binder of any other type, including the null passed when binding failed, is
            // replaced by a new SocketClient's binder, so mSocket is set even then.
            mSocket = service instanceof SocketClient.SocketBinder ? (SocketClient.SocketBinder) service
                    : new SocketClient().getBinder();
            // Joining the hall needs the socket hall and ras id from the sign info; without sign
            // info no hall is joined and no hall events can arrive.
            if (mSignInfo != null) {
                mSocket.connectHall(mSignInfo.getSocketHall(), mRacId, mSignInfo.getRasId());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so sign-list requests and comments are no longer sent.
            mSocket = null;
        }
    };

    /**
     * Puts the sign info and race id into the extras that onCreate reads back; a context that is
     * not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(Context context, PkParticipateEntity signInfo, int racId) {
        Intent intent = new Intent(context, WaitForGameStartActivity.class);
        intent.putExtra("sign_info", signInfo);
        intent.putExtra("rac_id", racId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_for_game_start;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        mSignInfo = (PkParticipateEntity) getIntent().getSerializableExtra("sign_info");
        mRacId = getIntent().getIntExtra("rac_id", 0);
        // Example: started with race id 0 and a last info whose race id is 42, mRacId becomes 42;
        // with no sign info it stays 0.
        if (mRacId == 0 && mSignInfo != null && mSignInfo.getLastInfo() != null) {
            mRacId = mSignInfo.getLastInfo().getRacId();
        }
        mReadyText = (TextView) findViewById(R.id.ready_countdown_text);
        mPlayerRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mPlayerRecyclerView.setAdapter(mPlayerAdapter);
        mCommentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCommentRecyclerView.setAdapter(mCommentAdapter);
        showStage(mWaitUserJoinLayout);
        mEnoughPlayerTips.setVisibility(View.GONE);
        // If bindService returns false, the connection callback is called by hand with nulls so
        // the fallback binder is made and the hall is still joined.
        mBound = bindService(new Intent(this, SocketClientService.class), mConnection, Context.BIND_AUTO_CREATE);
        if (!mBound) {
            mConnection.onServiceConnected(null, null);
        }
        GameAudioEffectManager.getInstance().prepareSounds(this);
        GameAudioEffectManager.getInstance().playPkGameBgm(GameAudioEffectManager.getInstance().pickRandomOffBgm());
    }

    /**
     * Exactly one of the three stage layouts is visible; passing any other group hides all three.
     */
    private void showStage(ViewGroup stage) {
        mWaitUserJoinLayout.setVisibility(stage == mWaitUserJoinLayout ? View.VISIBLE : View.GONE);
        mSortingLayout.setVisibility(stage == mSortingLayout ? View.VISIBLE : View.GONE);
        mPrepareStartLayout.setVisibility(stage == mPrepareStartLayout ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PKSignListEvent event) {
        // Example: num 7 and total 10 give 3 missing players, 70 percent progress and no "enough"
        // tip; num 12 and total 10 give 0 missing, 100 percent and the tip shown; total 0 gives 0
        // percent with no division.
        int num = event.getNum();
        int total = event.getTotalNum();
        mSignUpPlayer.setText(String.valueOf(num));
        mTotalPlayer.setText(String.valueOf(total));
        mWorsePlayer.setText(String.valueOf(Math.max(0, total - num)));
        mProgressView.setProgress(total > 0 ? Math.min(100, num * 100 / total) : 0);
        mEnoughPlayerTips.setVisibility(total > 0 && num >= total ? View.VISIBLE : View.GONE);
        mPlayerAdapter.setPlayers(event.getList());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PKNewUserSignEvent event) {
        // The event itself carries no list; the hall answers with a PKSignListEvent that refreshes
        // the screen.
        requestSignList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PKUserCancelSignEvent event) {
        requestSignList();
    }

    private void requestSignList() {
        // Before the service connects nothing is sent, and the list waits for the next join or
        // cancel.
        if (mSocket != null) {
            SocketCmdData data = new SocketCmdData();
            data.setRacId(mRacId);
            data.setRasId(mSignInfo == null ? 0 : mSignInfo.getRasId());
            mSocket.sendHall(SocketClient.newCmd(SocketClient.CMD_SIGN_LIST, data));
        }
    }

    /**
     * Grouped: the sorting stage, then the ready countdown to the group's start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PKRaceInfoEvent event) {
        RaceInfoEntity info = event.getEntity();
        if (info == null) {
            return;
        }
        showStage(mSortingLayout);
        // Seconds until the group starts, as the group start time in epoch seconds minus the
        // current time. Example: 30 seconds ahead gives a 30-second countdown; a start time
        // already passed gives 3; 90 seconds ahead is capped at 60.
        long seconds = info.getGroupStartTime() - System.currentTimeMillis() / 1000;
        if (seconds <= 0) {
            seconds = 3;
        }
        final int total = (int) Math.min(seconds, 60);
        // The sorting stage stays up for one second before the countdown; the check inside drops
        // the runnable if the activity is finishing or the game was already launched in that
        // second.
        mSortingLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !mLaunched) {
                    startReadyCountdown(total);
                }
            }
        }, 1000);
    }

    private void startReadyCountdown(int seconds) {
        showStage(mPrepareStartLayout);
        GameAudioEffectManager.getInstance().playPkReadyStart();
        // Cancels an earlier countdown so a repeated race-info event does not run two at once.
        if (mCountdown != null) {
            mCountdown.unsubscribe();
        }
        mCountdown = Countdown.from(seconds).subscribe(new rx.Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                // Each value the countdown emits is shown as text in the ready view.
                if (mReadyText != null) {
                    mReadyText.setText(String.valueOf(o));
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PKSignStatusEvent event) {
        SocketPKGameSignStatusEntity status = event.getEntity();
        // Statuses without a positive dm id are ignored, and without sign info there is nothing to
        // launch with.
        if (status == null || status.getDmId() <= 0 || mSignInfo == null) {
            return;
        }
        // Builds the last info the launcher needs from the socket status, copying each id across.
        PkLastInfo lastInfo = new PkLastInfo();
        lastInfo.setDmId(status.getDmId());
        lastInfo.setRacId(status.getRacId());
        lastInfo.setRagId(status.getRagId());
        lastInfo.setRasId(status.getRasId());
        lastInfo.setRatId(status.getRatId());
        // A waiting status is passed on as grouped; any other status is kept as is.
        lastInfo.setStatus(status.getStatus() == PkGameLauncher.STATUS_WAITING ? PkGameLauncher.STATUS_GROUPED : status.getStatus());
        mSignInfo.setLastInfo(lastInfo);
        launchGame(mSignInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PKGameStartEvent event) {
        // This event carries no game data, so the latest participation is fetched over HTTP; only
        // a result whose last info has a positive dm id launches, and launchGame's guard makes
        // this and the sign-status path start the game once between them.
        PkApi.getLastParticipate(new HttpCallback<PkParticipateEntity>() {
            @Override
            public void onSuccess(int code, String msg, PkParticipateEntity data) {
                if (data != null && data.getLastInfo() != null && data.getLastInfo().getDmId() > 0) {
                    launchGame(data);
                }
            }
        });
    }

    private void launchGame(PkParticipateEntity signInfo) {
        if (mLaunched) {
            return;
        }
        mLaunched = true;
        if (mSocket != null) {
            // The hall is left before handing over, which is why onDestroy skips the disconnect
            // once launched.
            mSocket.disconnectHall();
        }
        PkGameLauncher.launch(this, signInfo, mRacId);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketAuthErrorEvent event) {
        // An auth error closes the room; onDestroy then leaves the hall and stops the audio.
        showToast(getString(R.string.game_auth_error));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketCommentEvent event) {
        // The nickname gets a full-width colon as prefix; a comment with no user shows its content
        // alone.
        String name = event.getUser() == null ? "" : event.getUser().getNickName() + "：";
        mCommentAdapter.add(name + event.getContent());
    }

    public void onClickCommentLayout() {
        onClickComment();
    }

    public void onClickComment() {
        final EditText input = new EditText(this);
        input.setHint(R.string.game_comment_hint);
        new AlertDialog.Builder(this)
                .setView(input)
                .setPositiveButton(R.string.game_comment_send, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // Trimmed input; blank text, or no socket yet, sends nothing and the
                        // dialog just closes.
                        String content = input.getText().toString().trim();
                        if (!TextUtils.isEmpty(content) && mSocket != null) {
                            SocketCmdData data = new SocketCmdData();
                            data.setRacId(mRacId);
                            data.setContent(content);
                            mSocket.sendHall(SocketClient.newCmd(SocketClient.CMD_COMMENT, data));
                        }
                    }
                })
                .setNegativeButton(R.string.game_cancel, null)
                .show();
    }

    public void onClickShare(View view) {
        if (mSignInfo == null) {
            return;
        }
        // Fetches the share data for this sign-up's ras id and shares it only if the activity is
        // not finishing by the time the answer arrives; a failure shows its message.
        PkApi.getShareUser(mSignInfo.getRasId(), new HttpCallback<ShareUserEntity>() {
            @Override
            public void onSuccess(int code, String msg, ShareUserEntity data) {
                if (data != null && !isFinishing()) {
                    ShareHelper.share(WaitForGameStartActivity.this, SharePlatform.DEFAULT, data);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                showToast(error.getMessage());
            }
        });
    }

    public void onClickVideoFrame(View view) {
        mCommentTipsLayout.setVisibility(View.VISIBLE);
    }

    public void onClickBack() {
        finish();
    }

    public void onClickCommentControlView(View view) {
        // Toggles the comment tips; the control view is marked selected while the tips are hidden.
        boolean show = mCommentTipsLayout.getVisibility() != View.VISIBLE;
        mCommentTipsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        view.setSelected(!show);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer writes to this activity's views.
        if (mCountdown != null) {
            mCountdown.unsubscribe();
        }
        // launchGame already left the hall, so the disconnect happens here only for an exit
        // without launch.
        if (mSocket != null && !mLaunched) {
            mSocket.disconnectHall();
        }
        if (mBound) {
            unbindService(mConnection);
        }
        // Only an exit without launch stops all sounds and posts GetLastGameInfoEvent; after a
        // launch the audio is not stopped here.
        if (!mLaunched) {
            GameAudioEffectManager.getInstance().stopAll();
            EventBusHelper.post(new GetLastGameInfoEvent());
        }
        // Unregistered last so no event handler runs on a destroyed activity.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}
