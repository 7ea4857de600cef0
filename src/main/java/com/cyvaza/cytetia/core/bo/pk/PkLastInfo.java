/*
 * Serializable set of five int ids plus an int status, with plain get and set methods and no
 * validation. PkParticipateEntity holds one of these as lastInfo.
 */
package com.cyvaza.cytetia.core.bo.pk;

import java.io.Serializable;

public class PkLastInfo implements Serializable {

    private int dmId;

    private int racId;

    private int ragId;

    private int rasId;

    private int ratId;

    /**
     * A bare int; nothing here defines or limits its values, so callers decide what each number
     * means.
     */
    private int status;

    public int getDmId() {
        return dmId;
    }

    public int getRacId() {
        return racId;
    }

    public int getRagId() {
        return ragId;
    }

    public int getRasId() {
        return rasId;
    }

    public int getRatId() {
        return ratId;
    }

    public int getStatus() {
        return status;
    }

    public void setDmId(int dmId) {
        this.dmId = dmId;
    }

    public void setRacId(int racId) {
        this.racId = racId;
    }

    public void setRagId(int ragId) {
        this.ragId = ragId;
    }

    public void setRasId(int rasId) {
        this.rasId = rasId;
    }

    public void setRatId(int ratId) {
        this.ratId = ratId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
