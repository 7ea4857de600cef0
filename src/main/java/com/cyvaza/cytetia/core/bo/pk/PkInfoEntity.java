/*
 * Serializable description of one item: money values, int flags, timing, counts, a title, a
 * description and several image references, all with plain accessors. Its one piece of logic,
 * isCountdownTime, converts startTime from seconds into milliseconds and compares it with the
 * current clock. As a result, its answer changes as time passes even when no field changes.
 * PkBabyEntity holds one of these through getPkInfoEntity, and PkInfoList holds lists of them.
 */
package com.cyvaza.cytetia.core.bo.pk;

import com.cyvaza.cytetia.core.bo.home.BannerEntity;

import java.io.Serializable;
import java.util.List;

public class PkInfoEntity implements Serializable {

    private int money;
    private int moneyReal;
    private int extMoney;

    /**
     * isVirtual and isExchange are ints used as flags; nothing here limits them to 0 or 1.
     */
    private int isVirtual;
    private int isExchange;

    private int racId;
    private int startTime;
    private String title;
    private String imageGame;
    private String imageItem;
    /**
     * imageList holds plain strings while imageMulti holds BannerEntity objects. The two are
     * independent, and either may be null.
     */
    private List<String> imageList;
    private List<BannerEntity> imageMulti;
    private String desc;


    private int racNum;
    private int isExpress;
    /**
     * signUpNum, racNum and groupNum are independent counts; no relation between them is checked
     * here.
     */
    private int signUpNum;
    private int groupNum;
    private int firstTime;


    public String getDesc() {
        return desc;
    }

    public int getExtMoney() {
        return extMoney;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public String getImageGame() {
        return imageGame;
    }

    public String getImageItem() {
        return imageItem;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public List<BannerEntity> getImageMulti() {
        return imageMulti;
    }

    public int getIsExchange() {
        return isExchange;
    }

    public int getIsExpress() {
        return isExpress;
    }

    public int getIsVirtual() {
        return isVirtual;
    }

    // true while the start time (in seconds) is set and more than two seconds ahead
    public boolean isCountdownTime() {
        // The cast to long applies before the multiply, so it runs in long. In int arithmetic, any
        // startTime above 2147483 would overflow and turn negative.
        long time = (long) startTime * 1000L;
        // A startTime of 0 or below gives false at once. Worked cases: with startTime 5 seconds
        // ahead, the gap is about 5000, which exceeds 2000, so the result is true. At 2 seconds
        // ahead the gap is about 2000, which is not greater, so the result is false. A start time
        // in the past gives a negative gap and false.
        return (time > 0L) && (time - System.currentTimeMillis() > 2000L);
    }


    public int getMoney() {
        return money;
    }

    public int getMoneyReal() {
        return moneyReal;
    }

    public int getRacId() {
        return racId;
    }

    public int getRacNum() {
        return racNum;
    }

    public int getSignUpNum() {
        return signUpNum;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    public void setExtMoney(int extMoney) {
        this.extMoney = extMoney;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public void setImageGame(String imageGame) {
        this.imageGame = imageGame;
    }

    public void setImageItem(String imageItem) {
        this.imageItem = imageItem;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setImageMulti(List<BannerEntity> imageMulti) {
        this.imageMulti = imageMulti;
    }

    public void setIsExchange(int isExchange) {
        this.isExchange = isExchange;
    }

    public void setIsExpress(int isExpress) {
        this.isExpress = isExpress;
    }

    public void setIsVirtual(int isVirtual) {
        this.isVirtual = isVirtual;
    }


    public void setMoney(int money) {
        this.money = money;
    }

    public void setMoneyReal(int moneyReal) {
        this.moneyReal = moneyReal;
    }

    public void setRacId(int racId) {
        this.racId = racId;
    }

    public void setRacNum(int racNum) {
        this.racNum = racNum;
    }

    public void setSignUpNum(int signUpNum) {
        this.signUpNum = signUpNum;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
