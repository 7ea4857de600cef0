/*
 * Holds one record in the pk feature as a mutable bean in which all 22 private fields have a
 * matching getter and setter, none of which validates its input. Two fields nest related objects,
 * a PkInfoEntity and a UserInfoEntity. getRasCode is the only getter that changes a value on the
 * way out. The class implements Serializable, and PkRecordList carries a list of these records.
 */
package com.cyvaza.cytetia.core.bo.pk;

import com.cyvaza.cytetia.core.bo.UserInfoEntity;

import java.io.Serializable;

public class PkRecordEntity implements Serializable {
    /**
     * Int fields that are never set read as 0, so a record with no data cannot be told apart from
     * one whose values really are zero.
     */
    private int appealTime;
    private int extMoney;
    private int firstTime;
    /**
     * isAppeal, isSignUp and isWith are ints rather than booleans, so any int passes through the
     * setters unchanged, with no limit to 0 or 1.
     */
    private int isAppeal;
    private int isSignUp;
    private int isWith;
    private int moneyReal;
    /**
     * moneyText is stored apart from the numeric moneyReal and extMoney, so setting one never
     * updates the others.
     */
    private String moneyText;
    private int racId;
    /**
     * This object is kept and returned by reference, so changes made through the object getRacInfo
     * returns also show in this record.
     */
    private PkInfoEntity racInfo;
    private int rarId;
    private String rasCode;
    private int rasId;
    private int ratId;
    private int result;
    private String videoImageUrl;
    /**
     * videoSize is the only long field here, so sizes above Integer.MAX_VALUE (2147483647) fit
     * without overflow.
     */
    private long videoSize;
    private int videoTime;
    private String videoUrl;
    private UserInfoEntity winUserInfo;
    private int withTime;
    private int withType;

    public int getAppealTime() {
        return appealTime;
    }

    public int getExtMoney() {
        return extMoney;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public int getIsAppeal() {
        return isAppeal;
    }

    public int getIsSignUp() {
        return isSignUp;
    }

    public int getIsWith() {
        return isWith;
    }

    public int getMoneyReal() {
        return moneyReal;
    }

    public String getMoneyText() {
        return moneyText;
    }

    public int getRacId() {
        return racId;
    }

    public PkInfoEntity getRacInfo() {
        return racInfo;
    }

    public int getRarId() {
        return rarId;
    }

    public String getRasCode() {
        // A null rasCode, whether unset or set to null, reads back as "", so callers can call
        // String methods on it without a null check. The stored field itself stays null.
        return rasCode == null ? "" : rasCode;
    }

    public int getRasId() {
        return rasId;
    }

    public int getRatId() {
        return ratId;
    }

    public int getResult() {
        return result;
    }

    public String getVideoImageUrl() {
        // Unlike getRasCode, this and getVideoUrl return null when the value was never set.
        return videoImageUrl;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Like getRacInfo, this returns the stored object itself, so edits through it change this
     * record.
     */
    public UserInfoEntity getWinUserInfo() {
        return winUserInfo;
    }

    public int getWithTime() {
        return withTime;
    }

    public int getWithType() {
        return withType;
    }

    public void setAppealTime(int appealTime) {
        this.appealTime = appealTime;
    }

    public void setExtMoney(int extMoney) {
        this.extMoney = extMoney;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public void setIsAppeal(int isAppeal) {
        this.isAppeal = isAppeal;
    }

    public void setIsSignUp(int isSignUp) {
        this.isSignUp = isSignUp;
    }

    public void setIsWith(int isWith) {
        this.isWith = isWith;
    }

    public void setMoneyReal(int moneyReal) {
        this.moneyReal = moneyReal;
    }

    public void setMoneyText(String moneyText) {
        this.moneyText = moneyText;
    }

    public void setRacId(int racId) {
        this.racId = racId;
    }

    public void setRacInfo(PkInfoEntity racInfo) {
        this.racInfo = racInfo;
    }

    public void setRarId(int rarId) {
        this.rarId = rarId;
    }

    public void setRasCode(String rasCode) {
        this.rasCode = rasCode;
    }

    public void setRasId(int rasId) {
        this.rasId = rasId;
    }

    public void setRatId(int ratId) {
        this.ratId = ratId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWinUserInfo(UserInfoEntity winUserInfo) {
        this.winUserInfo = winUserInfo;
    }

    public void setWithTime(int withTime) {
        this.withTime = withTime;
    }

    public void setWithType(int withType) {
        this.withType = withType;
    }


}
