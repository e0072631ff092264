// Façade: androidx.browser.customtabs.CustomTabsServiceConnection under its shrunken name; the real
// onCustomTabsServiceConnected runs the shrunken a (which saschpe.android.customtabs.ServiceConnection
// overrides) with the client wrapped.
package a0.d.a;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

public abstract class f extends CustomTabsServiceConnection {
    /** onCustomTabsServiceConnected */
    public abstract void a(ComponentName name, d client);

    @Override
    public final void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        a(name, new d(client));
    }
}
