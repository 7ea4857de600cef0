/*
 * Serializable record of image and video references, video time and size, several int ids, a final
 * flag, start and stop times and a code string. The uId field has two accessor pairs,
 * getUId/setUId and getuId/setuId, which read and write the same value. Either spelling can
 * therefore be used, and the two stay in step. PkBabyEntity holds one of these through
 * getRarInfoEntity, and PkRarInfoList holds lists of them.
 */
package com.cyvaza.cytetia.core.bo.pk;

import java.io.Serializable;

public class PkRarInfoEntity implements Serializable {

    private String imageUrl;
    private String videoUrl;
    private String videoImageUrl;

    /**
     * videoTime and videoSize are plain ints; no unit conversion is done here.
     */
    private int videoTime;
    private int videoSize;

    private int dmId;
    /**
     * Exposed through getIsFinalPk and setIsFinalPk rather than through an is-prefixed getter.
     */
    private boolean isFinalPk;
    private int ratId;
    private int racId;
    private int rarId;
    private int uId;
    /**
     * startTime and stopTime are stored separately; nothing checks that stopTime comes after
     * startTime.
     */
    private int stopTime;
    private int startTime;
    private String code;

    public String getCode() {
        return code;
    }

    public int getDmId() {
        return dmId;
    }

    public String getImageUrl() {

        return imageUrl;
    }

    public boolean getIsFinalPk() {
        return isFinalPk;
    }

    public int getRacId() {
        return racId;
    }

    public int getRarId() {
        return rarId;
    }

    public int getRatId() {
        return ratId;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getStopTime() {
        return stopTime;
    }

    /**
     * Returns the same field as getuId below; the two getters differ only in letter case.
     */
    public int getUId() {
        return uId;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Lower-case spelling of getUId; both return the one uId field.
     */
    public int getuId() {
        return uId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDmId(int dmId) {
        this.dmId = dmId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsFinalPk(boolean isFinalPk) {
        this.isFinalPk = isFinalPk;
    }

    public void setRacId(int racId) {
        this.racId = racId;
    }

    public void setRarId(int rarId) {
        this.rarId = rarId;
    }

    public void setRatId(int ratId) {
        this.ratId = ratId;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(int stopTime) {
        this.stopTime = stopTime;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Writes the same field as setUId, so a value set through either one shows in both getters.
     */
    public void setuId(int uId) {
        this.uId = uId;
    }
}
