// Stand-in for ConnectionBuddy (not served): the last connection state sent to each listener, by its key.
package g.i.a;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class b {
    public final Store b = new Store();

    /** Whether a state is stored for this listener. */
    public boolean b(Object owner) {
        return b.states.containsKey(owner.toString());
    }

    /** The state stored for this listener (false when none). */
    public boolean a(Object owner) {
        return Boolean.TRUE.equals(b.states.get(owner.toString()));
    }

    public static final class Store {
        final Map<String, Boolean> states = new ConcurrentHashMap<>();

        public void b(String key, boolean connected) {
            states.put(key, connected);
        }
    }
}
