// Stand-in for ConnectionBuddy (not served): its configuration and the builder App.onCreate fills.
package com.zplesac.connectionbuddy;

import android.content.Context;

import com.zplesac.connectionbuddy.cache.LruConnectionBuddyCache;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConnectionBuddyConfiguration {
    public final Context context;
    /** The state last sent to each listener. */
    public final LruConnectionBuddyCache networkEventsCache = new LruConnectionBuddyCache();
    /** Send a listener the current state as soon as it registers. */
    public final boolean notifyImmediately;
    public final boolean registerForWiFiChanges;
    public final boolean registerForMobileNetworkChanges;
    /** Send a connected event only once the network is validated. */
    public final boolean notifyOnlyReliableEvents;

    public ConnectionBuddyConfiguration(Builder builder, DefaultConstructorMarker marker) {
        this.context = builder.context;
        this.notifyImmediately = builder.notifyImmediately;
        this.registerForWiFiChanges = builder.registerForWiFiChanges;
        this.registerForMobileNetworkChanges = builder.registerForMobileNetworkChanges;
        this.notifyOnlyReliableEvents = builder.notifyOnlyReliableEvents;
    }

    public static final class Builder {
        final Context context;
        /** Wi-Fi events. */
        public boolean registerForWiFiChanges;
        /** Mobile network events. */
        public boolean registerForMobileNetworkChanges;
        /** Notify on registration. */
        public boolean notifyImmediately;
        /** Only validated connections count. */
        public boolean notifyOnlyReliableEvents;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
