/*
 * Wraps one RtcEngine for watching a room's live video as audience. joinChannel creates the engine
 * on first use, configures it from the room and joins. The one internal event handler given to the
 * engine forwards its callbacks to every handler added through addEventHandler. mChannel changes
 * only under the object lock, in joinChannel, leaveChannel and exit. exit tears down in order:
 * leave, drop the handlers, forget the engine, destroy it; after that, the next call creates a
 * fresh engine.
 */
package com.cyvaza.cytetia;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.cyvaza.cytetia.core.bo.game.GameRoomEntity;

import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import unnamed.Logger;

/**
 * Owns the live-video engine: joins and leaves a machine's channel and fans the engine's events out to
 * the registered handlers. Engine calls are made on the caller's thread (the main thread in the app).
 */
public class WorkerThread extends Thread {

    private final Context mContext;
    private RtcEngine mRtcEngine;
    private String mChannel;
    /**
     * Copy-on-write, so a handler can add or remove itself while a callback is being dispatched;
     * each dispatch iterates over a snapshot.
     */
    private final CopyOnWriteArrayList<IRtcEngineEventHandler> mHandlers = new CopyOnWriteArrayList<>();

    /**
     * The only handler the engine knows. It forwards these seven callbacks to each registered
     * handler in registration order; engine callbacks not overridden here reach no registered
     * handler.
     */
    private final IRtcEngineEventHandler mEngineEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Logger.debug("onJoinChannelSuccess " + channel + " " + uid);
            for (IRtcEngineEventHandler h : mHandlers) {
                h.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            for (IRtcEngineEventHandler h : mHandlers) {
                h.onLeaveChannel(stats);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (IRtcEngineEventHandler h : mHandlers) {
                h.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (IRtcEngineEventHandler h : mHandlers) {
                h.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (IRtcEngineEventHandler h : mHandlers) {
                h.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onConnectionLost() {
            for (IRtcEngineEventHandler h : mHandlers) {
                h.onConnectionLost();
            }
        }

        @Override
        public void onError(int err) {
            Logger.debug("rtc engine error " + err);
            for (IRtcEngineEventHandler h : mHandlers) {
                h.onError(err);
            }
        }
    };

    public WorkerThread(Context context) {
        super("WorkerThread");
        // Keeps the application context when there is one, so the engine does not hold on to an
        // activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public synchronized RtcEngine getRtcEngine() {
        return ensureRtcEngine(null);
    }

    /**
     * appId is used only when this call creates the engine; later ids are ignored. A new engine is
     * set to live broadcasting, the audience role and video on.
     */
    private RtcEngine ensureRtcEngine(String appId) {
        if (mRtcEngine == null) {
            mRtcEngine = RtcEngine.create(mContext, appId == null ? "" : appId, mEngineEventHandler);
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            mRtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
            mRtcEngine.enableVideo();
        }
        return mRtcEngine;
    }

    public void addEventHandler(IRtcEngineEventHandler handler) {
        // Null and an already registered handler are ignored, so a screen that registers twice
        // still gets each event once.
        if (handler != null && !mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    public void removeEventHandler(IRtcEngineEventHandler handler) {
        mHandlers.remove(handler);
    }

    /**
     * Joins the room's channel as an audience member. A channel already joined is left first.
     */
    public synchronized void joinChannel(GameRoomEntity room, int uid) {
        RtcEngine engine = ensureRtcEngine(room.getAppId());
        // Only one channel is joined at a time: the old one is left before the new settings are
        // applied.
        if (mChannel != null) {
            engine.leaveChannel();
        }
        // A profile of 0 or below falls back to the 360p preset.
        engine.setVideoProfile(room.getProfileInt() > 0 ? room.getProfileInt() : Constants.VIDEO_PROFILE_360P, false);
        // The encryption mode is applied only together with a non-empty key.
        if (!TextUtils.isEmpty(room.getEncryKey())) {
            engine.setEncryptionSecret(room.getEncryKey());
            if (!TextUtils.isEmpty(room.getEncryMode())) {
                engine.setEncryptionMode(room.getEncryMode());
            }
        }
        // Recorded before the join call, so getChannel reports the channel even before
        // onJoinChannelSuccess arrives.
        mChannel = room.getChannelName();
        engine.joinChannel(room.getChannelKey(), room.getChannelName(), "", uid);
    }

    public synchronized void leaveChannel(String channel) {
        // With no engine or no channel there is nothing to leave; the channel is cleared either
        // way.
        if (mRtcEngine != null && mChannel != null) {
            mRtcEngine.leaveChannel();
        }
        mChannel = null;
    }

    public String getChannel() {
        return mChannel;
    }

    /**
     * Makes a renderer view for the camera uid; the caller adds it to its container.
     */
    public SurfaceView setupRemoteVideo(Context context, int uid) {
        SurfaceView view = RtcEngine.CreateRendererView(context);
        // Creates the engine here, without a room's app id, if none exists yet.
        getRtcEngine().setupRemoteVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        return view;
    }

    public void removeRemoteVideo(int uid) {
        if (mRtcEngine != null) {
            // A canvas with a null view unbinds the uid's video from its view; no engine is
            // created here.
            mRtcEngine.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
    }

    public synchronized void exit() {
        leaveChannel(mChannel);
        mHandlers.clear();
        // The reference is dropped before destroy, so a later call builds a new engine instead of
        // using the destroyed one.
        mRtcEngine = null;
        RtcEngine.destroy();
    }
}
