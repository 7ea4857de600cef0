/*
 * Describes race state for the socket layer as a Serializable bean. Three identifiers and the
 * group start time are longs, while the final-pk flag, the player flag and the round count are
 * ints. Each field is read and written through its own getter and setter with no validation.
 */
package com.cyvaza.cytetia.core.bo.socket;

import java.io.Serializable;

public class RaceInfoEntity implements Serializable {
    /**
     * groupStartTime is a long, so it can hold values past the int range that the other beans use
     * for their times.
     */
    private long groupStartTime;
    private int isFinalPk;
    private int isPlayer;
    private long racId;
    private long ragId;
    private long ratId;
    private int roundNum;

    public long getGroupStartTime() {
        return groupStartTime;
    }

    /**
     * isFinalPk and isPlayer are ints, not booleans, so any int value is kept exactly as set.
     */
    public int getIsFinalPk() {
        return isFinalPk;
    }

    public int getIsPlayer() {
        return isPlayer;
    }

    public long getRacId() {
        return racId;
    }

    public long getRagId() {
        return ragId;
    }

    public long getRatId() {
        return ratId;
    }

    public int getRoundNum() {
        return roundNum;
    }

    public void setGroupStartTime(long groupStartTime) {
        this.groupStartTime = groupStartTime;
    }

    public void setIsFinalPk(int isFinalPk) {
        this.isFinalPk = isFinalPk;
    }

    public void setIsPlayer(int isPaly) {
        this.isPlayer = isPaly;
    }

    public void setRacId(long racId) {
        this.racId = racId;
    }

    public void setRagId(int ragId) {
        this.ragId = ragId;
    }

    public void setRatId(long ratId) {
        this.ratId = ratId;
    }

    public void setRoundNum(int roundNum) {
        this.roundNum = roundNum;
    }
}
