package saschpe.android.customtabs;

import a0.d.a.d;
import a0.d.a.f;
import a0.d.a.g_2;

import android.content.ComponentName;
import android.os.RemoteException;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceConnection extends f {

    public final CustomTabsHelper helper;

    public ServiceConnection(CustomTabsHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void a(ComponentName name, d newClient) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(newClient, "newClient");
            // Stored on the shared helper first, so the steps below see the new client.
            this.helper.client = newClient;
            try {
                // A RemoteException from this call is swallowed and the connection setup
                // continues.
                newClient.a.F3(0L);
            } catch (RemoteException e) {
                // Failure here is ignored.
            }

            CustomTabsHelper helper = this.helper;
            d client = helper.client;
            // An existing helper.session is kept; only when it is null is a new one requested from
            // the client.
            g_2 session = client == null ? null : helper.session;
            if (session == null && helper.client != null) {
                d client2 = helper.client;
                session = client2 == null ? null : client2.b(null);
            }
            helper.session = session;
    }


    @Override
    public void onBindingDied(ComponentName name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Only the client is cleared; helper.session keeps its last value.
        this.helper.client = null;
    }


    @Override
    public void onServiceDisconnected(ComponentName name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.helper.client = null;
    }
}
