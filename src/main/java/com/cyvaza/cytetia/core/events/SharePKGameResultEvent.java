/*
 * Carries a rasId and a type code, TYPE_DEFAULT 0 or TYPE_RESIGN 1, with getters only. Its
 * constructor also calls ShareHelper.
 */
package com.cyvaza.cytetia.core.events;

import unnamed.ShareHelper;

public class SharePKGameResultEvent {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_RESIGN = 1;

    private int type;

    private int rasId;

    /**
     * pk游戏结果分享事件
     */
    public SharePKGameResultEvent(int rasId, int type) {
        this.rasId = rasId;
        this.type = type;
        // This runs on every construction, so creating an instance calls
        // ShareHelper.setEnabled(false) even if the object is never used afterwards.
        ShareHelper.setEnabled(false);
    }

    public int getRasId() {
        return rasId;
    }

    public int getType() {
        return type;
    }
}
