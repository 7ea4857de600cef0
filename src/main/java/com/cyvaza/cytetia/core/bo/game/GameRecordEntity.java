/*
 * Serializable record of one game, with plain getters and setters for each field. It holds ids,
 * counters, money as both text and an int, timing values, video sizes and URLs, and an optional
 * nested DollInfoEntity. No setter validates or derives anything, so each field keeps whatever was
 * last set. With no serialVersionUID declared, the JVM computes one from the class shape, so
 * adding or removing a field makes earlier serialized forms unreadable.
 */
package com.cyvaza.cytetia.core.bo.game;

import com.cyvaza.cytetia.core.bo.DollInfoEntity;

import java.io.Serializable;

public class GameRecordEntity implements Serializable {

    /**
     * moneyText and moneyReal are set separately, and nothing keeps them consistent with each
     * other.
     */
    private String moneyText;
    private int currDayNum;
    private int dcrId;
    private int dollId;
    /**
     * These int time values are stored as given. No unit is fixed here, and a value past
     * Integer.MAX_VALUE cannot be held.
     */
    private int firstTime;
    private int maxDayNum;
    private int moneyReal;
    private int result;
    private int stopTime;
    private int videoSize;
    private int videoTime;
    private int withType;
    private int withTime;
    private String videoImageUrl;
    private String videoUrl;
    private String dcrCode;
    /**
     * The appeal flag is kept as an int rather than a boolean, so callers decide which values
     * count as set.
     */
    private int isAppeal;
    /**
     * If dollInfo is not null, Java serialization needs DollInfoEntity to be Serializable, or a
     * NotSerializableException is thrown.
     */
    private DollInfoEntity dollInfo;

    public int getCurrDayNum() {
        return currDayNum;
    }

    public String getDcrCode() {
        return dcrCode;
    }

    public int getDcrId() {
        return dcrId;
    }

    public int getDollId() {
        return dollId;
    }

    public DollInfoEntity getDollInfo() {
        return dollInfo;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public int getIsAppeal() {
        return isAppeal;
    }

    public int getMaxDayNum() {
        return maxDayNum;
    }

    public int getMoneyReal() {
        return moneyReal;
    }

    public String getMoneyText() {
        return moneyText;
    }

    public int getResult() {
        return result;
    }

    public int getStopTime() {
        return stopTime;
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

    public int getWithTime() {
        return withTime;
    }

    public int getWithType() {
        return withType;
    }

    public void setCurrDayNum(int currDayNum) {
        this.currDayNum = currDayNum;
    }

    public void setDcrCode(String dcrCode) {
        this.dcrCode = dcrCode;
    }

    public void setDcrId(int dcrId) {
        this.dcrId = dcrId;
    }

    public void setDollId(int dollId) {
        this.dollId = dollId;
    }

    public void setDollInfo(DollInfoEntity dollInfo) {
        this.dollInfo = dollInfo;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public void setIsAppeal(int isAppeal) {
        this.isAppeal = isAppeal;
    }

    public void setMaxDayNum(int maxDayNum) {
        this.maxDayNum = maxDayNum;
    }

    public void setMoneyReal(int moneyReal) {
        this.moneyReal = moneyReal;
    }

    public void setMoneyText(String moneyText) {
        this.moneyText = moneyText;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setStopTime(int stopTime) {
        this.stopTime = stopTime;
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

    public void setWithTime(int withTime) {
        this.withTime = withTime;
    }

    public void setWithType(int withType) {
        this.withType = withType;
    }
}
