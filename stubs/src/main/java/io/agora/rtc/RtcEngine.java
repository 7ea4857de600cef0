// Stand-in for the Agora live-video SDK 2.0 (io.agora.rtc.RtcEngine). The real SDK is an AAR with native code
// that cannot run on the JVM; this one renders nothing real but lets the app run: joinChannel calls back
// onJoinChannelSuccess, setupRemoteVideo attaches the given view to that uid and reports its first frame,
// and the audio effect manager records what is played (see internal.AudioEffectManagerImpl).
package io.agora.rtc;

import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceView;

import io.agora.rtc.internal.RtcEngineImpl;
import io.agora.rtc.video.VideoCanvas;

public abstract class RtcEngine {

    private static RtcEngineImpl instance;

    /**
     * The SDK's create is declared to throw Exception, but this one is not, and it never checks
     * appId. A second call returns the same engine with the new handler added.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (instance == null) {
            instance = new RtcEngineImpl();
        }
        instance.addHandler(handler);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    /** A plain SurfaceView with a dark background standing for the decoded video. */
    public static SurfaceView CreateRendererView(Context context) {
        SurfaceView view = new SurfaceView(context);
        view.setBackgroundColor(Color.rgb(0x22, 0x22, 0x2a));
        return view;
    }

    public abstract void addHandler(IRtcEngineEventHandler handler);

    public abstract void removeHandler(IRtcEngineEventHandler handler);

    public abstract int setChannelProfile(int profile);

    public abstract int setClientRole(int role);

    public abstract int enableVideo();

    public abstract int disableVideo();

    public abstract int setVideoProfile(int profile, boolean swapWidthAndHeight);

    public abstract int setEncryptionSecret(String secret);

    public abstract int setEncryptionMode(String encryptionMode);

    public abstract int joinChannel(String token, String channelName, String optionalInfo, int optionalUid);

    public abstract int leaveChannel();

    public abstract int setupRemoteVideo(VideoCanvas remote);

    public abstract int muteAllRemoteAudioStreams(boolean muted);

    public abstract IAudioEffectManager getAudioEffectManager();
}
