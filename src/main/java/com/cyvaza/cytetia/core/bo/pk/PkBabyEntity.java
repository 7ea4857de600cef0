/*
 * Serializable record combining several int counters, ids and money values with three nested
 * objects: a PkInfoEntity, a PkRarInfoEntity and an ExpressStatusBean. The accessors are plain
 * pass-throughs, but two are named after types rather than fields. racInfo is read and written
 * through getPkInfoEntity and setPkInfoEntity, and rarInfo through getRarInfoEntity and
 * setRarInfoEntity. Anything that maps properties by field name sees racInfo and rarInfo, while
 * anything going by accessor name sees pkInfoEntity and rarInfoEntity.
 */
package com.cyvaza.cytetia.core.bo.pk;

import com.cyvaza.cytetia.core.bo.ExpressStatusBean;

import java.io.Serializable;

public class PkBabyEntity implements Serializable {

    private int withTime;
    /**
     * currDayNum and maxDayNum are stored independently; nothing here keeps currDayNum at or below
     * maxDayNum.
     */
    private int currDayNum;
    private int maxDayNum;
    /**
     * Reached only through getPkInfoEntity and setPkInfoEntity, since there is no getRacInfo
     * method.
     */
    private PkInfoEntity racInfo;
    private int isWith;
    private int ratId;
    private int racId;

    /**
     * extMoney and moneyReal are separate ints with no derived total. PkInfoEntity carries its own
     * extMoney and moneyReal, which are not synced with these.
     */
    private int extMoney;
    private int rasId;
    /**
     * Reached through getRarInfoEntity and setRarInfoEntity; null until set.
     */
    private PkRarInfoEntity rarInfo;
    private int moneyReal;
    /**
     * Written along with the rest of this object, so ExpressStatusBean must be serializable when
     * this field is set.
     */
    private ExpressStatusBean expressStatus;

    private int firstTime;
    private int withType;


    public int getCurrDayNum() {
        return currDayNum;
    }

    public ExpressStatusBean getExpressStatus() {
        return expressStatus;
    }

    public int getExtMoney() {
        return extMoney;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public int getIsWith() {
        return isWith;
    }

    public int getMaxDayNum() {
        return maxDayNum;
    }

    public int getMoneyReal() {
        return moneyReal;
    }

    public PkInfoEntity getPkInfoEntity() {
        return racInfo;
    }

    public int getRacId() {
        return racId;
    }

    public PkRarInfoEntity getRarInfoEntity() {
        return rarInfo;
    }

    public int getRasId() {
        return rasId;
    }

    public int getRatId() {
        return ratId;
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

    public void setExpressStatus(ExpressStatusBean expressStatusBean) {
        this.expressStatus = expressStatusBean;
    }

    public void setExtMoney(int extMoney) {
        this.extMoney = extMoney;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public void setIsWith(int isWith) {
        this.isWith = isWith;
    }

    public void setMaxDayNum(int maxDayNum) {
        this.maxDayNum = maxDayNum;
    }

    public void setMoneyReal(int moneyReal) {
        this.moneyReal = moneyReal;
    }

    public void setPkInfoEntity(PkInfoEntity pkInfoEntity) {
        this.racInfo = pkInfoEntity;
    }

    public void setRacId(int racId) {
        this.racId = racId;
    }

    public void setRarInfoEntity(PkRarInfoEntity pkRarInfoEntity) {
        this.rarInfo = pkRarInfoEntity;
    }

    public void setRasId(int rasId) {
        this.rasId = rasId;
    }

    public void setRatId(int ratId) {
        this.ratId = ratId;
    }

    public void setWithTime(int withTime) {
        this.withTime = withTime;
    }

    public void setWithType(int withType) {
        this.withType = withType;
    }
}
