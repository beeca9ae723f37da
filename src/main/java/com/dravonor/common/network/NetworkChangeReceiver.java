/*
 * A single shared receiver: register() subscribes it to connectivity broadcasts on the application
 * that AutoSizeConfig holds, and each broadcast hands the active network's info to every listener
 * added so far. unregister() undoes the registration.
 */
package com.dravonor.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * Watches connectivity on the application context and tells the listeners each change.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final NetworkChangeReceiver INSTANCE = new NetworkChangeReceiver();
    private final List<NetworkStateListener> listeners = new ArrayList<>();
    /**
     * Makes register and unregister no-ops when repeated, so the receiver is registered at most
     * once and is never unregistered while not registered.
     */
    private boolean registered;

    public static NetworkChangeReceiver getInstance() {
        return INSTANCE;
    }

    public void addListener(NetworkStateListener listener) {
        listeners.add(listener);
    }

    public void register() {
        if (!registered) {
            AutoSizeConfig.getInstance().getApplication()
                    .registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            AutoSizeConfig.getInstance().getApplication().unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Iterates over a copy, so a listener that adds another listener during its callback
        // doesn't disturb the loop.
        for (NetworkStateListener listener : new ArrayList<>(listeners)) {
            // The active network info is null when no network is active, so listeners get null on
            // a disconnect.
            listener.onNetworkChanged(manager.getActiveNetworkInfo());
        }
    }
}
