/*
 * Turns connectivity-change broadcasts into a NetworkChangeEvent on the event bus: true when some
 * network is connected, false otherwise. Each broadcast with the connectivity action posts one
 * event. Below API 21 only the Wi-Fi and mobile network types are checked. From API 21 every
 * network the ConnectivityManager reports is scanned.
 */
package com.cyvaza.cytetia.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.cyvaza.cytetia.core.events.NetworkChangeEvent;

import unnamed.EventBusHelper;
import unnamed.Logger;

public class NetStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Broadcasts with any other action post nothing.
        if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // The no-connectivity flag is only logged; the posted result comes from querying the
            // networks below.
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            Logger.debug("EXTRA_NO_CONNECTIVITY = " + noConnectivity);
            // getAllNetworks and getNetworkInfo(Network) are used only from API 21, so older
            // versions query by network type.
            if (Build.VERSION.SDK_INT < 21) {
                ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mGprs = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if ((mWifi != null && mWifi.isConnected()) || (mGprs != null && mGprs.isConnected())) {
                    EventBusHelper.post(new NetworkChangeEvent(true));
                    return;
                }
                EventBusHelper.post(new NetworkChangeEvent(false));
            } else {
                StringBuilder sb = new StringBuilder();
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = cm.getAllNetworks();
                // No networks at all means disconnected, so false is posted without looping.
                if (networks == null || networks.length == 0) {
                    EventBusHelper.post(new NetworkChangeEvent(false));
                    return;
                }
                // The first connected network ends the scan with true; false is posted only when
                // none is connected.
                for (int i = 0; i < networks.length; i++) {
                    NetworkInfo netWorkInfo = cm.getNetworkInfo(networks[i]);
                    if (netWorkInfo != null && netWorkInfo.isConnected()) {
                        EventBusHelper.post(new NetworkChangeEvent(true));
                        return;
                    }
                }
                EventBusHelper.post(new NetworkChangeEvent(false));
            }
        }
    }
}
