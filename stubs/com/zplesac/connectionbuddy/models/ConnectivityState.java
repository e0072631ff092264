// Stand-in for ConnectionBuddy (not served): the connection state an event carries, with its value.
package com.zplesac.connectionbuddy.models;

public enum ConnectivityState {
    DISCONNECTED(0),
    CONNECTED(1);

    public final int value;

    ConnectivityState(int value) {
        this.value = value;
    }
}
