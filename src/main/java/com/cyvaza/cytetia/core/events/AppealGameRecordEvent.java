/*
 * Carries one GameRecordEntity in a public final field that only the constructor assigns.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.game.GameRecordEntity;

public class AppealGameRecordEvent {
    public final GameRecordEntity gameRecord;

    public AppealGameRecordEvent(GameRecordEntity gameRecord) {
        this.gameRecord = gameRecord;
    }
}
