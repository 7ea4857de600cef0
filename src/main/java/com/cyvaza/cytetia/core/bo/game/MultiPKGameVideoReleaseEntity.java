/*
 * Adds rarId and rasId, the same two ids GameRecordVideo holds, to a release record.
 */
package com.cyvaza.cytetia.core.bo.game;

public class MultiPKGameVideoReleaseEntity extends GameVideoReleaseEntity {

    private int rarId;
    private int rasId;

    public int getRarId() {
        return rarId;
    }

    public int getRasId() {
        return rasId;
    }

    public void setRarId(int rarId) {
        this.rarId = rarId;
    }

    public void setRasId(int rasId) {
        this.rasId = rasId;
    }
}
