// Façade: androidx.browser.customtabs.CustomTabsClient under its shrunken name; a wrapper of the client the library
// hands to the connection (its constructor is not public). Field a stands for the client's service: F3 is warmup.
package a0.d.a;

import android.os.RemoteException;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsSession;

public final class d {
    public final CustomTabsClient client;
    /** mService */
    public final Service a;

    /** ICustomTabsService, as far as the tree calls it. */
    public static final class Service {
        public final CustomTabsClient client;

        public Service(CustomTabsClient client) {
            this.client = client;
        }

        /** warmup */
        public boolean F3(long flags) throws RemoteException {
            return client.warmup(flags);
        }
    }

    public d(CustomTabsClient client) {
        this.client = client;
        this.a = new Service(client);
    }

    /** newSession */
    public g_2 b(CustomTabsCallback callback) {
        CustomTabsSession session = client.newSession(callback);
        return session == null ? null : new g_2(session);
    }
}
