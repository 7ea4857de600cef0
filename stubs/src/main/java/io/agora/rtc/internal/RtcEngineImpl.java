// Stand-in for the Agora live-video SDK 2.0 engine implementation (io.agora.rtc.internal.RtcEngineImpl).
// No network or decoding: channel state is kept in memory and callbacks are posted on the main thread.
package io.agora.rtc.internal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.Constants;
import io.agora.rtc.IAudioEffectManager;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

public class RtcEngineImpl extends RtcEngine {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<IRtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();
    private final Map<Integer, View> remoteViews = new HashMap<>();
    private final AudioEffectManagerImpl audioEffectManager = new AudioEffectManagerImpl();
    private String channel;

    @Override
    public void addHandler(IRtcEngineEventHandler h) {
        if (h != null && !handlers.contains(h)) {
            handlers.add(h);
        }
    }

    @Override
    public void removeHandler(IRtcEngineEventHandler h) {
        handlers.remove(h);
    }

    @Override
    public int setChannelProfile(int profile) {
        // The channel profile, role, video and encryption setters store nothing and always return
        // ERR_OK, so those settings have no effect on what this engine reports.
        return Constants.ERR_OK;
    }

    @Override
    public int setClientRole(int role) {
        return Constants.ERR_OK;
    }

    @Override
    public int enableVideo() {
        return Constants.ERR_OK;
    }

    @Override
    public int disableVideo() {
        return Constants.ERR_OK;
    }

    @Override
    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return Constants.ERR_OK;
    }

    @Override
    public int setEncryptionSecret(String secret) {
        return Constants.ERR_OK;
    }

    @Override
    public int setEncryptionMode(String mode) {
        return Constants.ERR_OK;
    }

    @Override
    public int joinChannel(String token, final String channelName, String optionalInfo, final int optionalUid) {
        if (TextUtils.isEmpty(channelName)) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        channel = channelName;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IRtcEngineEventHandler h : handlers) {
                    // optionalUid is echoed back as given, so 0 stays 0. The SDK assigns a nonzero
                    // uid when 0 is passed and reports that uid instead.
                    h.onJoinChannelSuccess(channelName, optionalUid, 0);
                }
                for (Integer uid : remoteViews.keySet()) {
                    fireFirstFrame(uid);
                }
            }
        });
        return Constants.ERR_OK;
    }

    @Override
    public int leaveChannel() {
        if (channel == null) {
            return Constants.ERR_OK;
        }
        channel = null;
        remoteViews.clear();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IRtcEngineEventHandler h : handlers) {
                    h.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
                }
            }
        });
        return Constants.ERR_OK;
    }

    @Override
    public int setupRemoteVideo(VideoCanvas remote) {
        if (remote == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (remote.view == null) {
            remoteViews.remove(remote.uid);
            return Constants.ERR_OK;
        }
        remoteViews.put(remote.uid, remote.view);
        if (channel != null) {
            final int uid = remote.uid;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fireFirstFrame(uid);
                }
            });
        }
        return Constants.ERR_OK;
    }

    private void fireFirstFrame(int uid) {
        if (channel == null || !remoteViews.containsKey(uid)) {
            return;
        }
        for (IRtcEngineEventHandler h : handlers) {
            h.onUserJoined(uid, 0);
            // These callbacks come from setupRemoteVideo or a later join, not from a remote user
            // actually joining and publishing. The frame size is always 640x480 and the elapsed
            // time is always 0.
            h.onFirstRemoteVideoDecoded(uid, 640, 480, 0);
        }
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean muted) {
        return Constants.ERR_OK;
    }

    @Override
    public IAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    public void release() {
        leaveChannel();
        handlers.clear();
        audioEffectManager.stopAllEffects();
    }

    // Inspection helpers for tests.

    public String getChannel() {
        return channel;
    }

    public View getRemoteView(int uid) {
        return remoteViews.get(uid);
    }
}
