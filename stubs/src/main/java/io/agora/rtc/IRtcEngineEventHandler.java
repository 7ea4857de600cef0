// Stand-in for the Agora live-video SDK 2.0 (io.agora.rtc.IRtcEngineEventHandler): the engine's callbacks,
// all no-ops to override.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onConnectionLost() {
    }

    public void onError(int err) {
    }

    /**
     * Only two of the SDK's RtcStats fields exist here; the byte, bitrate and CPU figures are
     * absent.
     */
    public static class RtcStats {
        public int totalDuration;
        public int users;
    }
}
