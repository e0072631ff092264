// Stand-in for ConnectionBuddy (not served): the receiver that turns connectivity broadcasts into events for one listener.
package com.zplesac.connectionbuddy.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.ConnectionBuddyConfiguration;
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    private final Object owner;
    private final ConnectivityChangeListener listener;

    public NetworkChangeReceiver(Object owner, ConnectivityChangeListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectionBuddy buddy = ConnectionBuddy.getInstance();
        ConnectionBuddyConfiguration config = buddy.configuration;
        ConnectivityManager manager = (ConnectivityManager) config.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (connected) {
            int type = info.getType();
            if ((type == ConnectivityManager.TYPE_WIFI && !config.registerForWiFiChanges) || (type == ConnectivityManager.TYPE_MOBILE && !config.registerForMobileNetworkChanges)) {
                return;
            }
            if (config.notifyOnlyReliableEvents) {
                NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
                if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    return;
                }
            }
        }
        // Only a change from the state last sent is an event.
        if (config.networkEventsCache.isLastNetworkStateStored(owner) && config.networkEventsCache.getLastNetworkState(owner) == connected) {
            return;
        }
        config.networkEventsCache.cache.put(owner.toString(), connected);
        buddy.notifyConnectionChange(connected, listener);
    }
}
