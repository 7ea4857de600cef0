/*
 * Carries a flat set of twenty-five int counters, rankings, amounts and times, each with a
 * matching getter and setter and no derived values or checks, so whatever is stored is returned
 * unchanged.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

/**
 * Implements Serializable with no custom hooks, so default Java serialization writes every one of
 * these int fields.
 */
public class UserInfoStatEntity implements Serializable {

    /**
     * Every field defaults to 0 until set, so a read cannot tell a real zero from a value that was
     * never assigned.
     */
    private int integralNum;
    /**
     * Nothing here relates crawlSuccessNum to crawlNum, or pkCrawlSuccessNum to pkCrawlNum. A
     * caller dividing one by the other, for example 3 / 0, must first guard against the divisor
     * being 0.
     */
    private int crawlNum;
    private int pkCrawlNum;
    private int crawlSuccessNum;
    private int pkCrawlSuccessNum;
    /**
     * The sort fields mix two suffix styles, such as sortWeekNum and sortDayNum beside
     * sortCrawlWeek and sortCrawlDay. The accessors copy each spelling exactly, so any code
     * binding by property name must use these forms.
     */
    private int sortNum;
    private int sortWeekNum;
    private int sortDayNum;
    private int sortCrawlNum;
    private int sortCrawlWeek;
    private int sortCrawlDay;
    private int sortPkCrawlNum;
    private int sortPkCrawlWeek;
    private int sortPkCrawlDay;
    private int sortPkNum;
    private int sortPkWeekNum;
    private int sortPkDayNum;
    /**
     * likeNum, followNum and fansNum are independent ints; none is recomputed from the others or
     * from any list.
     */
    private int likeNum;
    private int followNum;
    private int fansNum;
    /**
     * inviteMoney is an int, so it holds whole units only and a value such as 12.5 cannot be
     * represented.
     */
    private int inviteMoney;
    /**
     * lastNum and lastTime, like endTime below, are 32-bit ints with no unit or range fixed by
     * this class.
     */
    private int lastNum;
    private int lastTime;
    private int endTime;
    private int ticketNum;

    /**
     * Getters return the stored field directly, so values are read back exactly as set, including
     * negatives.
     */
    public int getCrawlNum() {
        return crawlNum;
    }

    public int getCrawlSuccessNum() {
        return crawlSuccessNum;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getIntegralNum() {
        return integralNum;
    }

    public int getInviteMoney() {
        return inviteMoney;
    }

    public int getLastNum() {
        return lastNum;
    }

    public int getLastTime() {
        return lastTime;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getPkCrawlNum() {
        return pkCrawlNum;
    }

    public int getPkCrawlSuccessNum() {
        return pkCrawlSuccessNum;
    }

    public int getSortCrawlDay() {
        return sortCrawlDay;
    }

    public int getSortCrawlNum() {
        return sortCrawlNum;
    }

    public int getSortCrawlWeek() {
        return sortCrawlWeek;
    }

    public int getSortDayNum() {
        return sortDayNum;
    }

    public int getSortNum() {
        return sortNum;
    }

    public int getSortPkCrawlDay() {
        return sortPkCrawlDay;
    }

    public int getSortPkCrawlNum() {
        return sortPkCrawlNum;
    }

    public int getSortPkCrawlWeek() {
        return sortPkCrawlWeek;
    }

    public int getSortPkDayNum() {
        return sortPkDayNum;
    }

    public int getSortPkNum() {
        return sortPkNum;
    }

    public int getSortPkWeekNum() {
        return sortPkWeekNum;
    }

    public int getSortWeekNum() {
        return sortWeekNum;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    /**
     * Setters assign without validation; any int, negative or out of range, is accepted and kept.
     */
    public void setCrawlNum(int crawlNum) {
        this.crawlNum = crawlNum;
    }

    public void setCrawlSuccessNum(int crawlSuccessNum) {
        this.crawlSuccessNum = crawlSuccessNum;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setIntegralNum(int integralNum) {
        this.integralNum = integralNum;
    }

    public void setInviteMoney(int inviteMoney) {
        this.inviteMoney = inviteMoney;
    }

    public void setLastNum(int lastNum) {
        this.lastNum = lastNum;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setPkCrawlNum(int pkCrawlNum) {
        this.pkCrawlNum = pkCrawlNum;
    }

    public void setPkCrawlSuccessNum(int pkCrawlSuccessNum) {
        this.pkCrawlSuccessNum = pkCrawlSuccessNum;
    }

    public void setSortCrawlDay(int sortCrawlDay) {
        this.sortCrawlDay = sortCrawlDay;
    }

    public void setSortCrawlNum(int sortCrawlNum) {
        this.sortCrawlNum = sortCrawlNum;
    }

    public void setSortCrawlWeek(int sortCrawlWeek) {
        this.sortCrawlWeek = sortCrawlWeek;
    }

    public void setSortDayNum(int sortDayNum) {
        this.sortDayNum = sortDayNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setSortPkCrawlDay(int sortPkCrawlDay) {
        this.sortPkCrawlDay = sortPkCrawlDay;
    }

    public void setSortPkCrawlNum(int sortPkCrawlNum) {
        this.sortPkCrawlNum = sortPkCrawlNum;
    }

    public void setSortPkCrawlWeek(int sortPkCrawlWeek) {
        this.sortPkCrawlWeek = sortPkCrawlWeek;
    }

    public void setSortPkDayNum(int sortPkDayNum) {
        this.sortPkDayNum = sortPkDayNum;
    }

    public void setSortPkNum(int sortPkNum) {
        this.sortPkNum = sortPkNum;
    }

    public void setSortPkWeekNum(int sortPkWeekNum) {
        this.sortPkWeekNum = sortPkWeekNum;
    }

    public void setSortWeekNum(int sortWeekNum) {
        this.sortWeekNum = sortWeekNum;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }
}
