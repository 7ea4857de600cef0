/*
 * Adds a selection state to either of two item kinds, so both can share one selectable list. Each
 * constructor fills one entity and leaves the other null.
 */
package com.cyvaza.cytetia.core.bo;

import com.cyvaza.cytetia.core.bo.pk.PkBabyEntity;

import java.io.Serializable;

/**
 * Wraps a caught doll (WawaEntity) or a PK prize (PkBabyEntity) for the selectable lists. The
 * other entity stays null. state 0 = unselected, 1 = selected.
 */
public class WawaEntityWrap implements Serializable {
    public static final int STATE_UNSELECTED = 0;
    public static final int STATE_SELECTED = 1;

    /**
     * Test which of wawaEntity and pkBabyEntity is non-null before reading, because only the one
     * passed to the constructor is set.
     */
    private WawaEntity wawaEntity;
    private PkBabyEntity pkBabyEntity;
    /**
     * Starts at 0, STATE_UNSELECTED, because neither constructor sets it.
     */
    private int state;

    public WawaEntityWrap(WawaEntity wawaEntity) {
        this.wawaEntity = wawaEntity;
    }

    public WawaEntityWrap(PkBabyEntity pkBabyEntity) {
        this.pkBabyEntity = pkBabyEntity;
    }

    public PkBabyEntity getPkBabyEntity() {
        return pkBabyEntity;
    }

    public int getState() {
        return state;
    }

    public WawaEntity getWawaEntity() {
        return wawaEntity;
    }

    public void setState(int state) {
        this.state = state;
    }
}
