// Stand-in for ConnectionBuddy (not served): its configuration and the builder App.onCreate fills.
package g.i.a;

import android.content.Context;

public final class c {
    public final Context a;
    /** The state last sent to each listener. */
    public final g.i.a.b e = new g.i.a.b();
    /** Send a listener the current state as soon as it registers. */
    public final boolean f;
    final boolean registerForWiFiChanges;
    final boolean registerForMobileNetworkChanges;
    /** Send a connected event only once the network is validated. */
    final boolean notifyOnlyReliableEvents;

    public c(b builder, c0.s.c.f marker) {
        this.a = builder.a;
        this.f = builder.e;
        this.registerForWiFiChanges = builder.b;
        this.registerForMobileNetworkChanges = builder.c;
        this.notifyOnlyReliableEvents = builder.f;
    }

    public static final class b {
        final Context a;
        /** Wi-Fi events. */
        public boolean b;
        /** Mobile network events. */
        public boolean c;
        /** Notify on registration. */
        public boolean e;
        /** Only validated connections count. */
        public boolean f;

        public b(Context context) {
            this.a = context.getApplicationContext();
        }
    }
}
