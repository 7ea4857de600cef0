/*
 * Wraps one RaceInfoEntity and implements Serializable, but serializing an instance fails unless
 * that entity is serializable too.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.socket.RaceInfoEntity;

import java.io.Serializable;

public class PKRaceInfoEvent implements Serializable {
    RaceInfoEntity entity;

    public PKRaceInfoEvent(RaceInfoEntity entity) {
        this.entity = entity;
    }

    public RaceInfoEntity getEntity() {
        return entity;
    }
}
