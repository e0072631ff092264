// Stand-in for ConnectionBuddy (not served): the receiver that turns connectivity broadcasts into events for one listener.
package g.i.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

public final class e extends BroadcastReceiver {
    private final Object owner;
    private final g.i.a.f.a listener;

    public e(Object owner, g.i.a.f.a listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        a buddy = a.a();
        c config = buddy.b;
        ConnectivityManager manager = (ConnectivityManager) config.a.getSystemService(Context.CONNECTIVITY_SERVICE);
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
        if (config.e.b(owner) && config.e.a(owner) == connected) {
            return;
        }
        config.e.b.b(owner.toString(), connected);
        buddy.d(connected, listener);
    }
}
