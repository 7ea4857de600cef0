/*
 * Has the same shape as AppealGameRecordEvent, one final GameRecordEntity set by the constructor,
 * but is a separate type.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.game.GameRecordEntity;

public class AppealGameRecordSuccessEvent {
    public final GameRecordEntity gameRecord;

    public AppealGameRecordSuccessEvent(GameRecordEntity gameRecord) {
        this.gameRecord = gameRecord;
    }
}
