// Stand-in for ConnectionBuddy (not served): the last connection state sent to each listener, by its key.
package com.zplesac.connectionbuddy.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LruConnectionBuddyCache {
    /** The stored states, by the listener's key (its toString()). */
    public final Map<String, Boolean> cache = new ConcurrentHashMap<>();

    /** Whether a state is stored for this listener. */
    public boolean isLastNetworkStateStored(Object owner) {
        return cache.containsKey(owner.toString());
    }

    /** The state stored for this listener (false when none). */
    public boolean getLastNetworkState(Object owner) {
        return Boolean.TRUE.equals(cache.get(owner.toString()));
    }
}
