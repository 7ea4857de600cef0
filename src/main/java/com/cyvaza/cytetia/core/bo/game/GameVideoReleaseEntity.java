/*
 * Plain holder for one game video release: the dcrId, image and video keys, the video MD5 string,
 * and size and time as longs. It is neither Serializable nor Parcelable.
 */
package com.cyvaza.cytetia.core.bo.game;

/**
 * 游戏视频发布记录
 */
public class GameVideoReleaseEntity {

    /**
     * dcrId is a long here but an int in GameRecordEntity. Copying from there widens without loss,
     * while copying back needs a narrowing cast.
     */
    private long dcrId;
    private String imageKey;
    private String videoKey;
    private String videoMd5;
    private long videoSize;
    private long videoTime;

    public long getDcrId() {
        return dcrId;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public String getVideoMd5() {
        return videoMd5;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public void setDcrId(long dcrId) {
        this.dcrId = dcrId;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }

    public void setVideoMd5(String videoMd5) {
        this.videoMd5 = videoMd5;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }
}
