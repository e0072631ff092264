// Stand-in for ConnectionBuddy (not served): a connectivity change event.
package com.zplesac.connectionbuddy.models;

public final class ConnectivityEvent {
    public final ConnectivityState state;

    public ConnectivityEvent(ConnectivityState state) {
        this.state = state;
    }
}
