// Stand-in for ConnectionBuddy (not served): connectivity state from ConnectivityManager, with change events sent to the registered listeners.
package com.zplesac.connectionbuddy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener;
import com.zplesac.connectionbuddy.models.ConnectivityEvent;
import com.zplesac.connectionbuddy.models.ConnectivityState;
import com.zplesac.connectionbuddy.receivers.NetworkChangeReceiver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConnectionBuddy {
    private static ConnectionBuddy instance;

    /** The registered receivers, by their listener's key (its toString()). */
    public final Map<String, NetworkChangeReceiver> networkReceiversHashMap = new ConcurrentHashMap<>();
    /** The configuration, stored once at start (App.onCreate). */
    public ConnectionBuddyConfiguration configuration;

    private ConnectionBuddy() {
    }

    public static synchronized ConnectionBuddy getInstance() {
        if (instance == null) {
            instance = new ConnectionBuddy();
        }
        return instance;
    }

    /** Whether the active network is connected. */
    public boolean hasNetworkConnection() {
        NetworkInfo info = ((ConnectivityManager) configuration.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Sends the listener the connection state as an event, on the main thread after the caller's current work: a
     * listener that announces itself while it starts up (BackendRepositoryImpl's init) hears it once it has started.
     */
    public void notifyConnectionChange(boolean connected, ConnectivityChangeListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onConnectionChange(new ConnectivityEvent(connected ? ConnectivityState.CONNECTED : ConnectivityState.DISCONNECTED)));
    }
}
