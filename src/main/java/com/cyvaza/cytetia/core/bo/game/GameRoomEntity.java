/*
 * Serializable holder for a room's channel setup: appId, channel name and key, encryption key and
 * mode, dcaId and two profile ints. Every field is written by default Java serialization, because
 * none is transient, so encryKey and channelKey travel with any serialized copy.
 */
package com.cyvaza.cytetia.core.bo.game;

import java.io.Serializable;

public class GameRoomEntity implements Serializable {

    private String appId;
    private String channelName;
    private String channelKey;
    private String encryKey;
    private String encryMode;
    private int dcaId;
    /**
     * profile and profileInt are separate ints, and setting one leaves the other unchanged.
     */
    private int profile;
    private int profileInt;

    public String getAppId() {
        return appId;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getDcaId() {
        return dcaId;
    }

    public String getEncryKey() {
        return encryKey;
    }

    public String getEncryMode() {
        return encryMode;
    }

    public int getProfile() {
        return profile;
    }

    public int getProfileInt() {
        return profileInt;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setDcaId(int dcaId) {
        this.dcaId = dcaId;
    }

    public void setEncryKey(String encryKey) {
        this.encryKey = encryKey;
    }

    public void setEncryMode(String encryMode) {
        this.encryMode = encryMode;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public void setProfileInt(int profileInt) {
        this.profileInt = profileInt;
    }
}
