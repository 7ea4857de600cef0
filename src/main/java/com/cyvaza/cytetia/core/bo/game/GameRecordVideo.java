/*
 * Holds the video data for one game record, with overloads for building it with or without a
 * stored _id and a PK pairing. compareTo gives a descending order by _id, so sorting a list puts
 * the highest _id first. url is never set by a constructor and stays null until setUrl.
 */
package com.cyvaza.cytetia.core.bo.game;

import android.support.annotation.NonNull;

/**
 * 游戏记录的视频信息
 */
public class GameRecordVideo implements Comparable {
    /**
     * _id is public and also has get_id and set_id, so it can change without going through the
     * setter. It stays 0 unless the full constructor or set_id assigns it.
     */
    public long _id;
    private String url;
    private int gameResult;
    private long gameTime;
    private long gameId;
    private boolean isAppeal;
    private boolean isPk;
    private String videoPath;
    private int rarId;
    private int rasId;

    public GameRecordVideo() {
    }

    /**
     * Only this overload sets _id, and it fills every field except url.
     */
    public GameRecordVideo(long _id, long gameId, long gameTime, String videoPath, int gameResult,
                           boolean isAppeal, boolean isPk, int rasId, int rarId) {
        this._id = _id;
        this.gameId = gameId;
        this.videoPath = videoPath;
        this.gameResult = gameResult;
        this.gameTime = gameTime;
        this.isAppeal = isAppeal;
        this.isPk = isPk;
        this.rarId = rarId;
        this.rasId = rasId;
    }

    /**
     * Setting isAppeal to false just restates the default. isPk stays false, rasId and rarId stay
     * 0, and _id stays 0.
     */
    public GameRecordVideo(long gameId, long gameTime, String videoPath, int gameResult) {
        this.gameId = gameId;
        this.videoPath = videoPath;
        this.gameResult = gameResult;
        this.gameTime = gameTime;
        this.isAppeal = false;
    }

    /**
     * Sets the PK flag and both ids, leaving _id at 0 and isAppeal false.
     */
    public GameRecordVideo(long gameId, long gameTime, String videoPath, int gameResult,
                           boolean isPk, int rasId, int rarId) {
        this.gameId = gameId;
        this.videoPath = videoPath;
        this.gameResult = gameResult;
        this.gameTime = gameTime;
        this.isPk = isPk;
        this.rarId = rarId;
        this.rasId = rasId;
    }


    @Override
    public int compareTo(@NonNull Object o) {
        if (o instanceof GameRecordVideo) {
            GameRecordVideo gameRecordVideo = (GameRecordVideo) o;
            // The arguments are reversed, so the order is descending. With this._id 3 and
            // other._id 5, Long.compare(5, 3) returns 1, and this sorts after the other.
            return Long.compare(gameRecordVideo.get_id(), _id);
        }
        // Any non-GameRecordVideo argument compares as equal rather than throwing.
        return 0;
    }

    public long getGameId() {
        return gameId;
    }

    public int getGameResult() {
        return gameResult;
    }

    public long getGameTime() {
        return gameTime;
    }

    public int getRarId() {
        return rarId;
    }

    public int getRasId() {
        return rasId;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public long get_id() {
        return _id;
    }

    public boolean isAppeal() {
        return isAppeal;
    }

    public boolean isPk() {
        return isPk;
    }

    public void setAppeal(boolean appeal) {
        isAppeal = appeal;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public void setGameResult(int gameResult) {
        this.gameResult = gameResult;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public void setPk(boolean pk) {
        isPk = pk;
    }

    public void setRarId(int rarId) {
        this.rarId = rarId;
    }

    public void setRasId(int rasId) {
        this.rasId = rasId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void set_id(long _id) {
        this._id = _id;
    }
}
