/*
 * Bundles an ActivityInfo with a WawaListEntity so both travel together as one value.
 */
package com.cyvaza.cytetia.core.bo.game;

import com.cyvaza.cytetia.core.bo.WawaListEntity;

public class GameActivityPageData {
    public final ActivityInfo activityInfo;
    public final WawaListEntity wawaList;

    /**
     * Both references are fixed here, but the objects they point to can still change.
     */
    public GameActivityPageData(ActivityInfo activityInfo, WawaListEntity wawaList) {
        this.activityInfo = activityInfo;
        this.wawaList = wawaList;
    }
}
