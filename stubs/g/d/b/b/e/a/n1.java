// Stand-in for Mobile Ads (not served): the SDK's settings-manager client that App.onCreate initializes.
package g.d.b.b.e.a;

import android.content.Context;

public final class n1 {
    private static n1 instance;

    public final Object b_3 = new Object();
    public Manager c;
    /** Initializing. */
    public boolean d;
    /** Initialized. */
    public boolean e;
    /** Initialization status. */
    public m1 g_3;

    public static synchronized n1 a() {
        if (instance == null) {
            instance = new n1();
        }
        return instance;
    }

    public void c(Context context) {
        if (c == null) {
            c = new Manager();
        }
    }

    public String b() {
        return "stand-in";
    }

    /** The settings manager: there is no ads service behind it, so initializing completes at once. */
    public final class Manager {
        private Manager() {
        }

        /** There are no adapters to initialize, so the listener is never called. */
        public void p1(uc listener) {
        }

        public void c() {
            d = false;
            e = true;
        }

        /** Nothing is handed to a service here. */
        public void v2(String appId, g.d.b.b.c.b<?> wrapper) {
        }
    }
}
