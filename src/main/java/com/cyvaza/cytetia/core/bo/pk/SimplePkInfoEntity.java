/*
 * Carries a short summary of a pk entry as four int fields, each with a plain getter and setter.
 * Unlike PkRecordEntity, it does not implement Serializable, and any field left unset reads as 0.
 */
package com.cyvaza.cytetia.core.bo.pk;

public class SimplePkInfoEntity {
    private int lastingRatId;
    private int racId;
    private int signUpNum;
    /**
     * startTime is an int and is stored exactly as given, with no conversion.
     */
    private int startTime;

    public int getLastingRatId() {
        return lastingRatId;
    }

    public int getRacId() {
        return racId;
    }

    public int getSignUpNum() {
        return signUpNum;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setLastingRatId(int lastingRatId) {
        this.lastingRatId = lastingRatId;
    }

    public void setRacId(int racId) {
        this.racId = racId;
    }

    public void setSignUpNum(int signUpNum) {
        this.signUpNum = signUpNum;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
