/*
 * Holds one ReceiperEntity that the constructor sets and setEntity can replace later, so getEntity
 * returns whatever was assigned last.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.ReceiperEntity;

public class DelExpressSuccessEvent {
    private ReceiperEntity entity;

    public DelExpressSuccessEvent(ReceiperEntity entity) {
        this.entity = entity;
    }

    public ReceiperEntity getEntity() {
        return entity;
    }

    public void setEntity(ReceiperEntity entity) {
        this.entity = entity;
    }
}
