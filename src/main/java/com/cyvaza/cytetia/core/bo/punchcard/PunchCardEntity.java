/*
 * Mutable serializable record of one punch time, stored as an int of seconds; multiply by 1000L
 * for milliseconds.
 */
package com.cyvaza.cytetia.core.bo.punchcard;

import java.io.Serializable;

/**
 * time is the punch time in epoch seconds.
 */
public class PunchCardEntity implements Serializable {
    private int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
