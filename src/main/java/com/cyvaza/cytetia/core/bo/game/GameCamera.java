/*
 * Serializable holder for a camera's dcaId, its direction and a position, with plain getters and
 * setters.
 */
package com.cyvaza.cytetia.core.bo.game;

import java.io.Serializable;

public class GameCamera implements Serializable {

    private int dcaId;
    /**
     * If this field is not null, it is serialized with the camera, so GameOperation must be
     * serializable too.
     */
    private GameOperation direction;
    private int postion;

    public int getDcaId() {
        return dcaId;
    }

    public GameOperation getDirection() {
        return direction;
    }

    public int getPostion() {
        return postion;
    }

    public void setDcaId(int dcaId) {
        this.dcaId = dcaId;
    }

    public void setDirection(GameOperation direction) {
        this.direction = direction;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
