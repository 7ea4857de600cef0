/*
 * Bound service that gives each binding client the binder of a new SocketClient, disconnecting the
 * previous one first. onDestroy disconnects whichever client is current.
 */
package com.cyvaza.cytetia.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import unnamed.SocketClient;
import unnamed.Logger;

public class SocketClientService extends Service {

    private SocketClient connection;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug("onBind executed");
        // Only one connection is kept, so a new bind replaces and disconnects the old one.
        if (connection != null) {
            connection.getBinder().disconnect();
        }
        connection = new SocketClient();
        return connection.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("onCreate() executed");
    }

    @Override
    public void onDestroy() {
        Logger.debug("onDestroy() executed");
        if (connection != null) {
            connection.getBinder().disconnect();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("onStartCommand() executed");
        return super.onStartCommand(intent, flags, startId);
    }

}
