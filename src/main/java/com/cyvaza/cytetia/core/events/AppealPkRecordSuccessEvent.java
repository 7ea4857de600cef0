/*
 * Has the same shape as AppealPkRecordEvent, one final PkRecordEntity set by the constructor, but
 * is a separate type.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.pk.PkRecordEntity;

public class AppealPkRecordSuccessEvent {
    public final PkRecordEntity pkRecord;

    public AppealPkRecordSuccessEvent(PkRecordEntity pkRecord) {
        this.pkRecord = pkRecord;
    }
}
