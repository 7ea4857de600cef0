/*
 * Serializable invite state made of a time, an invite code and an int uIdInvite.
 * UserInviteInfoEntity holds one of these as inviteStatus.
 */
package com.cyvaza.cytetia.core.bo.invite;

import java.io.Serializable;

public class InviteStateEntity implements Serializable {

    /**
     * An int, unlike the long firstTime in InviteRecordEntity, so it cannot hold values beyond the
     * int range.
     */
    private int firstTime;

    private String inviteCode;

    private int uIdInvite;

    public int getFirstTime() {
        return firstTime;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public int getUIdInvite() {
        return uIdInvite;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setUIdInvite(int uIdInvite) {
        this.uIdInvite = uIdInvite;
    }
}
