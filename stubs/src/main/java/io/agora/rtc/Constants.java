// Stand-in for the Agora live-video SDK 2.0 (io.agora.rtc.Constants): the constants the app uses.
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
    public static final int VIDEO_PROFILE_360P = 30;
    public static final int ERR_OK = 0;
    public static final int ERR_INVALID_ARGUMENT = 2;
}
