/*
 * Runs one claw-machine session from start to end. onCreate wires the views, buttons, mute state
 * and the record service; a subclass then calls enterRoom with the machine and video room, which
 * joins the video channel, binds the socket service and reaches onSocketReady to connect the room.
 * Socket traffic arrives as EventBus events on the main thread: a status event supplies the game
 * id and countdown, the subclass calls onGameStarted and onGameFinished around a turn, and a catch
 * tap or the countdown reaching zero sends CATCH. Recording runs from onGameStarted to
 * onGameFinished, and onDestroy releases the socket, services, video channel and sounds in turn.
 */
package com.cyvaza.cytetia.ui.activitys.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.WorkerThread;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.game.GameCamera;
import com.cyvaza.cytetia.core.bo.game.GameOperation;
import com.cyvaza.cytetia.core.bo.game.GameRecordVideo;
import com.cyvaza.cytetia.core.bo.game.GameRoomEntity;
import com.cyvaza.cytetia.core.bo.socket.SocketCmd;
import com.cyvaza.cytetia.core.bo.socket.SocketCmdData;
import com.cyvaza.cytetia.core.bo.socket.SocketGameUserEntity;
import com.cyvaza.cytetia.core.events.GetLastGameInfoEvent;
import com.cyvaza.cytetia.core.events.KickOutEvent;
import com.cyvaza.cytetia.core.events.MuteEvent;
import com.cyvaza.cytetia.core.events.NetworkChangeEvent;
import com.cyvaza.cytetia.core.events.SocketAuthErrorEvent;
import com.cyvaza.cytetia.core.events.SocketCommentEvent;
import com.cyvaza.cytetia.core.events.SocketConnectEvent;
import com.cyvaza.cytetia.core.events.SocketGameStatusEvent;
import com.cyvaza.cytetia.core.events.SocketOnlookerEvent;
import com.cyvaza.cytetia.core.events.SocketUserTurnoverEvent;
import com.cyvaza.cytetia.core.service.RecordService;
import com.cyvaza.cytetia.core.service.SocketClientService;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;
import com.cyvaza.cytetia.ui.dialogs.UserRelationDialog;
import com.cyvaza.cytetia.ui.widget.MaxHeightRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cytetia.videorotate.RotateJniHelper;
import io.agora.rtc.IRtcEngineEventHandler;
import unnamed.AccountManager;
import unnamed.AppSettings;
import unnamed.ConfigLoader;
import unnamed.Countdown;
import unnamed.EventBusHelper;
import unnamed.GameAudioEffectManager;
import unnamed.GameRecordVideoManager;
import unnamed.HttpCallback;
import unnamed.Logger;
import unnamed.SocketClient;
import unnamed.Unsubscribable;
import unnamed.UserApi;
import unnamed.VideoUploadManager;

/**
 * A machine's room: live video of its cameras, the game socket, the claw controls, the countdown,
 * onlookers, comments, sounds and the screen recording. Subclasses supply the machine and the room
 * and react to the game's turns and results.
 */
public abstract class BaseGameActivity extends BaseLayoutActivity {

    /**
     * Static and public, so it outlives the screen and is visible app-wide; set in enterRoom and
     * reset to 0 in onDestroy only while it still holds this screen's machine, so an older room
     * closing late does not clear a newer one's id.
     */
    public static int currentDmId;

    /**
     * Request code for the screen-capture consent result, matched in onActivityResult.
     */
    private static final int REQUEST_MEDIA_PROJECTION = 1001;

    protected View mGameActionLayout;
    protected FrameLayout mGameVideoContainer;
    protected View mOperateLeft;
    protected View mOperateRight;
    protected View mOperateUp;
    protected View mOperateDown;
    protected ImageView mSwitchCameraIv;
    protected FrameLayout mGameVideoLayout;
    protected TextView mGameTimeView;
    protected ImageView mGameConfirmBg;
    protected ImageView mGameConfirm;
    protected ImageView mGameStatusTips;
    protected View mCommentLayout;
    protected View mCommentTipsLayout;
    public MaxHeightRecyclerView mCommentRecyclerView;
    protected TextView mTvSystemTips;
    public ViewGroup mOnlookerLayout;
    public TextView mTvOnlookerNum;
    public CustomImageView mAvatar1;
    public CustomImageView mAvatar2;
    public CustomImageView mAvatar3;

    protected WawaEntity mWawaEntity;
    protected GameRoomEntity mGameRoom;
    protected SocketClient.SocketBinder mSocket;
    /**
     * True from onGameStarted until the catch or onGameFinished; sendOperation and
     * onClickGameConfirm do nothing while it is false.
     */
    protected boolean mIsPlaying;
    /**
     * Set only from this user's SocketGameStatusEvent; it stays 0 until then and is carried in
     * every command and in the recording.
     */
    protected int mGameId;
    protected boolean mMuted;
    /**
     * A countdown received before onGameStarted, kept until that call starts it; a value of 0 or
     * below is never started.
     */
    private int mPendingCountDown;

    private WorkerThread mWorkerThread;
    private final List<GameCamera> mCameras = new ArrayList<>();
    /**
     * Position in mCameras; reads use it modulo the list size.
     */
    private int mCameraIndex;
    /**
     * Stays -1 until showCamera runs; the RTC callbacks compare incoming uids with it.
     */
    private int mCurrentDcaId = -1;
    private SurfaceView mVideoView;
    /**
     * Makes enterRoom run once per screen even if a subclass calls it again.
     */
    private boolean mRoomEntered;
    /**
     * True only when bindService succeeded, so onDestroy never unbinds when the socket client was
     * built locally.
     */
    private boolean mSocketBound;
    private Unsubscribable mCountdown;
    private final List<SocketGameUserEntity> mOnlookers = new ArrayList<>();
    private CommentAdapter mCommentAdapter;

    private RecordService mRecordService;
    private boolean mRecordBound;
    /**
     * True only between a successful startRecording and saveRecording, so a turn without a
     * recording saves nothing.
     */
    private boolean mRecording;
    /**
     * The consent result and the record service can arrive in either order, so both
     * onActivityResult and mRecordConnection hand the projection to the service when the other is
     * already there.
     */
    private MediaProjection mMediaProjection;

    private final ServiceConnection mSocketConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof SocketClient.SocketBinder) {
                mSocket = (SocketClient.SocketBinder) service;
            } else {
                // The host gave no binder (no service process): run the client in this screen.
                mSocket = new SocketClient().getBinder();
            }
            // Both branches reach onSocketReady, including the direct call enterRoom makes with
            // null arguments when binding fails.
            onSocketReady(mSocket);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mSocket = null;
        }
    };

    private final ServiceConnection mRecordConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof RecordService.LocalBinder) {
                mRecordService = ((RecordService.LocalBinder) service).getService();
                if (mMediaProjection != null) {
                    mRecordService.setProjection(mMediaProjection);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mRecordService = null;
        }
    };

    private final IRtcEngineEventHandler mVideoHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            // RTC callbacks are moved to the UI thread before mCurrentDcaId is read or any view is
            // touched.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the camera currently shown counts: with camera 2 shown, camera 1 going
                    // offline leaves the video state unchanged.
                    if (uid == mCurrentDcaId) {
                        onVideoStateChanged(true);
                    }
                }
            });
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (uid == mCurrentDcaId) {
                        onVideoStateChanged(false);
                    }
                }
            });
        }
    };

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered last in onDestroy, so every event handler below is live
        // for the whole screen.
        EventBusHelper.register(this);
        mCommentAdapter = new CommentAdapter();
        // The views used from here on must already be set by super.onCreate; a null one fails at
        // once with a NullPointerException.
        mCommentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCommentRecyclerView.setAdapter(mCommentAdapter);
        // Controls, status tips and onlookers start hidden until a turn starts or onlookers are
        // reported.
        mGameActionLayout.setVisibility(View.GONE);
        mGameStatusTips.setVisibility(View.GONE);
        mOnlookerLayout.setVisibility(View.GONE);
        setupOperateButton(mOperateUp, GameOperation.UP);
        setupOperateButton(mOperateDown, GameOperation.DOWN);
        setupOperateButton(mOperateLeft, GameOperation.LEFT);
        setupOperateButton(mOperateRight, GameOperation.RIGHT);
        // Muted at start only when both hold, the hour lies in the light-mute window and the
        // setting is on; e.g. 23:00 with the setting on starts muted, 21:00 does not.
        mMuted = isLightMuteTime() && AppSettings.getInstance().isLightMuteEnabled();
        // The record service is bound at once, independent of entering a room, so the binding
        // exists before any turn; mRecordBound lets onDestroy unbind it.
        bindService(new Intent(this, RecordService.class), mRecordConnection, Context.BIND_AUTO_CREATE);
        mRecordBound = true;
        // With the config's screen-record flag at 1, capture consent is asked for right away,
        // before any game.
        if (ConfigLoader.getConfig().getIsRecordScreen() == 1) {
            requestRecordPermission();
        }
    }

    /**
     * Enters the room once the machine and its video room are known: video, socket, sounds.
     */
    protected void enterRoom(WawaEntity wawa, GameRoomEntity room) {
        // A second call, or one made while finishing, is ignored; the first call's machine and
        // room stay in effect.
        if (mRoomEntered || isFinishing()) {
            return;
        }
        mRoomEntered = true;
        mWawaEntity = wawa;
        mGameRoom = room;
        currentDmId = wawa.getDmId();
        mCameras.clear();
        // Null cameras and those with dcaId -1 are skipped; e.g. ids [3, -1, 5] leave two cameras,
        // which shows the switch icon.
        for (GameCamera camera : wawa.getDcaIdLists()) {
            if (camera != null && camera.getDcaId() != -1) {
                mCameras.add(camera);
            }
        }
        mSwitchCameraIv.setVisibility(mCameras.size() > 1 ? View.VISIBLE : View.GONE);
        joinVideo();
        // bindService returning false means no service was reached; calling onServiceConnected
        // with null then builds a local SocketClient, so the room still connects.
        mSocketBound = bindService(new Intent(this, SocketClientService.class), mSocketConnection, Context.BIND_AUTO_CREATE);
        if (!mSocketBound) {
            mSocketConnection.onServiceConnected(null, null);
        }
        GameAudioEffectManager.getInstance().prepareSounds(this);
        playIdleMusic();
        // Shown on entering during the light-mute window while AppSettings has not yet marked the
        // question as asked.
        if (isLightMuteTime() && !AppSettings.getInstance().isLightMuteAsked()) {
            LightMuteDialogActivity.start(this);
        }
    }

    /**
     * The socket is bound: connect to the room (subclasses may also connect the hall).
     */
    protected void onSocketReady(SocketClient.SocketBinder socket) {
        // Subclasses that override this must call super to connect the room; with no machine set
        // nothing connects.
        if (mWawaEntity != null) {
            socket.connectRoom(mWawaEntity.getSocket(), mWawaEntity.getDmId(), getRasId());
        }
    }

    /**
     * 0 by default; a subclass's value goes into connectRoom, every command and each recording.
     */
    protected int getRasId() {
        return 0;
    }

    /**
     * Chooses the in-game music in playGameBgm and marks the saved recording.
     */
    protected abstract boolean isPkGame();

    private void joinVideo() {
        // The worker thread is created on first use and shared through App; if it still cannot be
        // created, or no room is known, the video is reported unavailable and nothing is joined.
        if (App.getApp().getWorkerThread() == null) {
            App.getApp().initWorkerThread();
        }
        mWorkerThread = App.getApp().getWorkerThread();
        if (mWorkerThread == null || mGameRoom == null) {
            onVideoStateChanged(false);
            return;
        }
        mWorkerThread.addEventHandler(mVideoHandler);
        mWorkerThread.joinChannel(mGameRoom, AccountManager.getInstance().getUid());
        try {
            // Throwable is caught because a missing native library surfaces as an Error, not an
            // Exception; video then plays without rotation.
            RotateJniHelper.init(mWorkerThread.getRtcEngine());
        } catch (Throwable e) {
            Logger.debug("video rotate unavailable: " + e);
        }
        // The first usable camera is shown, or the room's own dcaId when the machine listed none.
        showCamera(mCameras.isEmpty() ? mGameRoom.getDcaId() : mCameras.get(0).getDcaId());
    }

    private void showCamera(int dcaId) {
        if (mWorkerThread == null) {
            return;
        }
        // The old view and its remote stream are removed before the new one is set up, so only one
        // camera is rendered at a time.
        if (mVideoView != null) {
            mGameVideoContainer.removeView(mVideoView);
            mWorkerThread.removeRemoteVideo(mCurrentDcaId);
        }
        mCurrentDcaId = dcaId;
        mVideoView = mWorkerThread.setupRemoteVideo(this, dcaId);
        // Index 0 puts the video beneath the container's other children.
        mGameVideoContainer.addView(mVideoView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GameCamera camera = getCurrentCamera();
        try {
            RotateJniHelper.setCurrentUid(dcaId);
            // Rotation follows getCurrentCamera(), that is mCameraIndex, and is on only when that
            // camera's getPostion() is 1; with no camera list it is off.
            RotateJniHelper.enableRotate(camera != null && camera.getPostion() == 1);
        } catch (Throwable e) {
            Logger.debug("video rotate unavailable: " + e);
        }
    }

    protected GameCamera getCurrentCamera() {
        // The modulo keeps the index inside the list; an empty list gives null.
        return mCameras.isEmpty() ? null : mCameras.get(mCameraIndex % mCameras.size());
    }

    public void onClickSwitchCamera() {
        if (mCameras.size() < 2) {
            return;
        }
        // Wraps around: with three cameras, index 2 goes back to 0.
        mCameraIndex = (mCameraIndex + 1) % mCameras.size();
        showCamera(mCameras.get(mCameraIndex).getDcaId());
    }

    /**
     * Video shown (first frame) or lost; subclasses show or hide their "video disabled" tips.
     */
    protected void onVideoStateChanged(boolean available) {
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupOperateButton(View button, final GameOperation operation) {
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event is consumed, ACTION_DOWN included, since a view that does not
                // consume the down event receives no later UP or CANCEL; a press sends action 1
                // and its release action 2.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setPressed(true);
                        sendOperation(operation, 1);
                        if (!mMuted) {
                            GameAudioEffectManager.getInstance().playGameMoveSound();
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        sendOperation(operation, 2);
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    /**
     * Sends a press (1) or release (2) of a direction, turned by the current camera's direction.
     */
    protected void sendOperation(GameOperation operation, int action) {
        // Dropped silently when not playing or without a socket; unlike sendCmd it sends without
        // checking the connection or showing a toast.
        if (!mIsPlaying || mSocket == null) {
            return;
        }
        GameCamera camera = getCurrentCamera();
        SocketCmdData data = newCmdData();
        // The camera's direction is null when the machine listed no cameras; turn() receives it
        // either way.
        data.setOperation(operation.turn(camera == null ? null : camera.getDirection()));
        data.setAction(action);
        mSocket.send(SocketClient.newCmd(SocketClient.CMD_OPERATE, data));
    }

    protected SocketCmdData newCmdData() {
        // dmId is left unset without a machine, and gameId is 0 until a status event for this user
        // arrives.
        SocketCmdData data = new SocketCmdData();
        if (mWawaEntity != null) {
            data.setDmId(mWawaEntity.getDmId());
        }
        data.setGameId(mGameId);
        data.setRasId(getRasId());
        return data;
    }

    protected boolean sendCmd(String name, SocketCmdData data) {
        // Returns false with a toast when the socket is missing or not connected; otherwise it
        // returns the result of send().
        if (mSocket == null || !mSocket.isConnected()) {
            showToast("正在连接游戏服务器，请稍候");
            return false;
        }
        return mSocket.send(SocketClient.newCmd(name, data));
    }

    /**
     * Catch: sends CATCH and ends the player's control of the claw.
     */
    public void onClickGameConfirm() {
        if (!mIsPlaying) {
            return;
        }
        // mIsPlaying is cleared first, so a second tap or the countdown reaching 0 afterwards
        // stops at the guard and CATCH is sent once.
        mIsPlaying = false;
        stopCountdown();
        GameAudioEffectManager.getInstance().stopCountDownSound();
        if (!mMuted) {
            GameAudioEffectManager.getInstance().playCatchSound();
        }
        mGameConfirm.setEnabled(false);
        // The turn ends locally even when no socket is there to carry CATCH.
        if (mSocket != null) {
            mSocket.send(SocketClient.newCmd(SocketClient.CMD_CATCH, newCmdData()));
        }
    }

    /**
     * The user holds the claw: controls shown, the recording starts.
     */
    protected void onGameStarted() {
        mIsPlaying = true;
        mGameConfirm.setEnabled(true);
        mGameActionLayout.setVisibility(View.VISIBLE);
        mGameStatusTips.setVisibility(View.GONE);
        GameAudioEffectManager.getInstance().stopOutOffGameSound();
        if (!mMuted) {
            GameAudioEffectManager.getInstance().playGameBgm(isPkGame());
        }
        // A countdown that arrived before the turn started begins now and is consumed, so it
        // cannot start twice.
        if (mPendingCountDown > 0) {
            startCountdown(mPendingCountDown);
            mPendingCountDown = 0;
        }
        // The recording is tagged with mGameId as known at this moment; it stays 0 if no status
        // event for this user came first.
        startRecording();
    }

    /**
     * The turn is over (result or timeout): controls hidden, recording stopped and stored.
     */
    protected void onGameFinished(int gameId, int result, int rarId) {
        // Can follow a catch that already cleared mIsPlaying; stopping the countdown again does
        // nothing since stopCountdown checks for null.
        mIsPlaying = false;
        stopCountdown();
        mGameActionLayout.setVisibility(View.GONE);
        mGameTimeView.setText("");
        GameAudioEffectManager.getInstance().stopAllGameMusic();
        // Saving uses the gameId passed in, not mGameId.
        saveRecording(gameId, result, rarId);
        playIdleMusic();
    }

    protected void playIdleMusic() {
        if (!mMuted && !isFinishing()) {
            GameAudioEffectManager.getInstance().playOutOffGameSound();
        }
    }

    protected void startCountdown(int seconds) {
        // Any running countdown is stopped first, so a new status event replaces it rather than
        // running beside it.
        stopCountdown();
        mCountdown = Countdown.from(seconds).subscribe(new rx.Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            // Errors are swallowed: the display keeps its last value and no catch is triggered.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                // Each item is the seconds left as an Integer; at 10 the warning sound starts, and
                // at 0 the claw catches through onCountdownFinished.
                int left = (Integer) o;
                if (mGameTimeView == null) {
                    return;
                }
                mGameTimeView.setText(left + "s");
                if (left == 10 && !mMuted) {
                    GameAudioEffectManager.getInstance().playCountDownSound();
                }
                if (left == 0) {
                    onCountdownFinished();
                }
            }
        });
    }

    protected void stopCountdown() {
        if (mCountdown != null) {
            mCountdown.unsubscribe();
            mCountdown = null;
        }
    }

    /**
     * The time is up: the claw catches by itself.
     */
    protected void onCountdownFinished() {
        onClickGameConfirm();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketGameStatusEvent event) {
        // Only events for this user with a positive gameId count; other players' turns in the room
        // are ignored here.
        if (event.getPlayerId() == AccountManager.getInstance().getUid() && event.getGameId() > 0) {
            mGameId = event.getGameId();
            // When already playing, the countdown starts now; otherwise it is kept for
            // onGameStarted. E.g. countDown 30 before the start waits, while 0 during play stores
            // 0, which onGameStarted skips.
            if (event.getCountDown() > 0 && mIsPlaying) {
                startCountdown(event.getCountDown());
            } else {
                mPendingCountDown = event.getCountDown();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketOnlookerEvent event) {
        // The list is replaced wholesale; only the first three onlookers get avatars, and the rest
        // count only in the number.
        mOnlookers.clear();
        if (event.getLookerList() != null) {
            mOnlookers.addAll(event.getLookerList());
        }
        // Visibility follows the reported number, not the list size, so a count with an empty list
        // shows the number without avatars.
        mOnlookerLayout.setVisibility(event.getNumber() > 0 ? View.VISIBLE : View.GONE);
        mTvOnlookerNum.setText(getString(R.string.game_onlooker_number, event.getNumber()));
        CustomImageView[] avatars = {mAvatar1, mAvatar2, mAvatar3};
        for (int i = 0; i < avatars.length; i++) {
            if (i < mOnlookers.size()) {
                avatars[i].setVisibility(View.VISIBLE);
                avatars[i].setAvatarUrl(mOnlookers.get(i).getAvatar());
            } else {
                avatars[i].setVisibility(View.GONE);
            }
        }
    }

    public void onclickOnlookerAvatar(View view) {
        // Any view other than avatar_1 or avatar_2 maps to index 2; an index beyond the list does
        // nothing.
        int index = view.getId() == R.id.avatar_1 ? 0 : view.getId() == R.id.avatar_2 ? 1 : 2;
        if (index < mOnlookers.size()) {
            showUserDialog(mOnlookers.get(index));
        }
    }

    protected void showUserDialog(SocketGameUserEntity user) {
        if (user != null && !isFinishing()) {
            // The dialog opens only if the screen is still alive when the user info arrives.
            UserApi.getOtherUserInfo(user.getUId(), new HttpCallback<UserInfoEntity>() {
                @Override
                public void onSuccess(int code, String msg, UserInfoEntity data) {
                    if (!isFinishing()) {
                        new UserRelationDialog(BaseGameActivity.this, data).show();
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketUserTurnoverEvent event) {
        // Server text wins; otherwise an enter or leave line is built from the nickname, and with
        // neither nothing is shown.
        String text = event.getContent();
        if (TextUtils.isEmpty(text) && event.getUser() != null) {
            text = event.getUser().getNickName() + (event.isEnter() ? " 进入了房间" : " 离开了房间");
        }
        showSystemTips(text);
    }

    protected void showSystemTips(String text) {
        // Empty text leaves the previous tip in place.
        if (!TextUtils.isEmpty(text)) {
            mTvSystemTips.setVisibility(View.VISIBLE);
            mTvSystemTips.setText(text);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketCommentEvent event) {
        String name = event.getUser() == null ? "" : event.getUser().getNickName();
        addComment(name, event.getContent());
    }

    protected void addComment(String name, String content) {
        // A nameless comment shows the content alone; otherwise name and content are joined with a
        // full-width colon.
        mCommentAdapter.add(TextUtils.isEmpty(name) ? content : name + "：" + content);
        // Scrolls to the newest row after each add.
        mCommentRecyclerView.scrollToPosition(mCommentAdapter.getItemCount() - 1);
    }

    public void onClickComment() {
        final EditText input = new EditText(this);
        input.setHint(R.string.game_comment_hint);
        new AlertDialog.Builder(this)
                .setView(input)
                .setPositiveButton(R.string.game_comment_send, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // Trimmed before sending, so whitespace-only input is dropped by
                        // sendComment.
                        sendComment(input.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.game_cancel, null)
                .show();
    }

    protected void sendComment(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        SocketCmdData data = newCmdData();
        data.setContent(content);
        sendCmd(SocketClient.CMD_COMMENT, data);
    }

    public void onClickCommentLayout() {
        onClickComment();
    }

    /**
     * Shows or hides the comments and system tips.
     */
    public void onClickCommentControlView(View view) {
        // Toggles visibility; the button is selected while the layer is hidden.
        boolean show = mCommentTipsLayout.getVisibility() != View.VISIBLE;
        mCommentTipsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        view.setSelected(!show);
    }

    public void onClickVideoContainer(View view) {
        // A tap on the video only shows the layer, never hides it.
        mCommentTipsLayout.setVisibility(View.VISIBLE);
    }

    public void onClickBack() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketConnectEvent event) {
        // Video state follows the socket: any state other than connected reports the video as
        // unavailable.
        onVideoStateChanged(event.getSocketState() == SocketClient.STATE_CONNECTED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkChangeEvent event) {
        // Losing the network only marks the video unavailable; when it returns, the socket
        // reconnects, the channel is joined again and the current camera's view is rebuilt.
        if (!event.isNetworkAvailable()) {
            onVideoStateChanged(false);
        } else {
            if (mSocket != null) {
                mSocket.reconnect();
            }
            if (mWorkerThread != null && mGameRoom != null) {
                mWorkerThread.joinChannel(mGameRoom, AccountManager.getInstance().getUid());
                // showCamera replaces the old view, so repeated network changes do not stack
                // views.
                showCamera(mCurrentDcaId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketAuthErrorEvent event) {
        showToast(getString(R.string.game_auth_error));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KickOutEvent event) {
        showToast(getString(R.string.game_kick_out));
        // finish() is called before MainActivity starts with logout, so the room screen does not
        // stay underneath.
        finish();
        MainActivity.startWithLogout(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MuteEvent event) {
        // Muting stops every sound at once; unmuting resumes the turn's music while playing, or
        // the idle music otherwise.
        mMuted = event.isMute();
        if (mMuted) {
            GameAudioEffectManager.getInstance().stopAll();
        } else if (mIsPlaying) {
            GameAudioEffectManager.getInstance().playGameBgm(isPkGame());
        } else {
            playIdleMusic();
        }
    }

    private static boolean isLightMuteTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The window spans midnight, 22:00 to 07:59 local time: hour 7 is inside, hour 8 is not.
        return hour >= 22 || hour < 8;
    }

    /**
     * Asks for screen capture (once per screen) so the next games are recorded.
     */
    protected void requestRecordPermission() {
        // MediaProjection exists from API 21; on older devices, and once consent is granted, the
        // request is skipped.
        if (mMediaProjection != null || Build.VERSION.SDK_INT < 21) {
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager != null) {
            try {
                // A missing handler for the capture intent throws a RuntimeException; it is logged
                // and recording stays off.
                startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
            } catch (RuntimeException e) {
                Logger.debug("screen capture unavailable: " + e);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK && data != null
                && Build.VERSION.SDK_INT >= 21) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // Denial or a missing intent leaves mMediaProjection null, so startRecording does
            // nothing.
            mMediaProjection = manager == null ? null : manager.getMediaProjection(resultCode, data);
            if (mRecordService != null && mMediaProjection != null) {
                mRecordService.setProjection(mMediaProjection);
            }
        }
    }

    private void startRecording() {
        if (mRecordService == null || mMediaProjection == null || Build.VERSION.SDK_INT < 21) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The capture size is the current display's pixel size and density, read at each start.
        mRecordService.setScreenParams(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
        // mRecording holds whether the service actually started, which saveRecording checks.
        mRecording = mRecordService.startRecording(mGameId);
    }

    private void saveRecording(int gameId, int result, int rarId) {
        if (!mRecording || mRecordService == null || Build.VERSION.SDK_INT < 21) {
            return;
        }
        // Cleared before stopping, so a second finish cannot store the same file twice.
        mRecording = false;
        mRecordService.stopRecording();
        String path = mRecordService.getOutputPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The timestamp is taken when saving, after the turn, not when it started.
        GameRecordVideo video = new GameRecordVideo(gameId, System.currentTimeMillis(), path, result,
                isPkGame(), getRasId(), rarId);
        GameRecordVideoManager.insert(video);
        // Every recording with a path is stored locally; only a non-zero result is also uploaded.
        if (result != 0) {
            VideoUploadManager.getInstance().upload(gameId, rarId, getRasId(), path);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: countdown, socket disconnect before unbinding, record service, video
        // handler and channel, then sounds.
        stopCountdown();
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket = null;
        }
        if (mSocketBound) {
            unbindService(mSocketConnection);
            mSocketBound = false;
        }
        if (mRecordBound) {
            unbindService(mRecordConnection);
            mRecordBound = false;
        }
        if (mWorkerThread != null) {
            mWorkerThread.removeEventHandler(mVideoHandler);
            mWorkerThread.removeRemoteVideo(mCurrentDcaId);
            mWorkerThread.leaveChannel(mGameRoom == null ? null : mGameRoom.getChannelName());
        }
        if (mRoomEntered) {
            GameAudioEffectManager.getInstance().stopAll();
        }
        if (mWawaEntity != null && currentDmId == mWawaEntity.getDmId()) {
            currentDmId = 0;
        }
        // GetLastGameInfoEvent goes out on every close, whether or not a room was entered.
        EventBusHelper.post(new GetLastGameInfoEvent());
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * The room's comments and system lines, one text per row (the PK waiting room's too).
     */
    public static class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds at most 50 lines; the 51st add removes the oldest and refreshes the whole list,
         * since every position shifts by one.
         */
        private final List<String> items = new ArrayList<>();

        public void add(String text) {
            items.add(text);
            if (items.size() > 50) {
                items.remove(0);
                notifyDataSetChanged();
            } else {
                notifyItemInserted(items.size() - 1);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_game_comment_item, parent, false);
            // An empty anonymous holder is enough because the row's text view is looked up on each
            // bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.comment_text)).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
