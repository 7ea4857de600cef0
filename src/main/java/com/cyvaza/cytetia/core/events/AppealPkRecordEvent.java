/*
 * Carries one PkRecordEntity in a public final field that only the constructor assigns.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.pk.PkRecordEntity;

public class AppealPkRecordEvent {
    public final PkRecordEntity pkRecord;

    public AppealPkRecordEvent(PkRecordEntity pkRecord) {
        this.pkRecord = pkRecord;
    }
}
