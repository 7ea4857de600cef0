/*
 * Carries one boolean for network availability, set by the constructor and read through
 * isNetworkAvailable; no setter changes it.
 */
package com.cyvaza.cytetia.core.events;

/**
 * 网络状态改变事件
 */

public class NetworkChangeEvent {
    private boolean isNetworkAvailable;

    public NetworkChangeEvent(boolean isNetworkAvailable) {
        this.isNetworkAvailable = isNetworkAvailable;
    }

    public boolean isNetworkAvailable() {
        return isNetworkAvailable;
    }
}
