/*
 * Holds a sign-up status for the socket layer as seven int fields, including a status value and a
 * UID. Each field has a plain getter and setter, and the class does not implement Serializable.
 */
package com.cyvaza.cytetia.core.bo.socket;

public class SocketPKGameSignStatusEntity {

    private int dmId;
    private int racId;
    private int ragId;
    private int rasId;
    private int ratId;
    /**
     * No set of allowed status values is enforced here, so any int is stored.
     */
    private int status;
    /**
     * The accessors for this field are getUID and setUID, with the casing kept as it is in the
     * field name.
     */
    private int UID;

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

    public int getUID() {
        return UID;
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

    public void setUID(int UID) {
        this.UID = UID;
    }
}
