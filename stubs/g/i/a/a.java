// Stand-in for ConnectionBuddy (not served): connectivity state from ConnectivityManager, with change events sent to the registered listeners.
package g.i.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class a {
    private static a instance;

    /** The registered receivers, by their listener's key (its toString()). */
    public final Map<String, e> a = new ConcurrentHashMap<>();
    /** The configuration, stored once at start (App.onCreate). */
    public c b;

    private a() {
    }

    public static synchronized a a() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    /** Whether the active network is connected. */
    public boolean c() {
        NetworkInfo info = ((ConnectivityManager) b.a.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Sends the listener the connection state as an event, on the main thread after the caller's current work: a
     * listener that announces itself while it starts up (BackendRepositoryImpl's init) hears it once it has started.
     */
    public void d(boolean connected, g.i.a.f.a listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.a(new g.i.a.g.a(connected ? g.i.a.g.b.CONNECTED : g.i.a.g.b.DISCONNECTED)));
    }
}
