package h0.a.a;

import a0.d.a.d;
import a0.d.a.f;
import a0.d.a.g_2;

import android.content.ComponentName;
import android.os.RemoteException;

import c0.s.c.h;

public final class b extends f {

    public final c b;

    public b(c holder) {
        super();
        this.b = holder;
    }

    @Override
    public void a(ComponentName name, d newClient) {
            h.e(name, "name");
            h.e(newClient, "newClient");
            // Stored on the shared holder first, so the steps below see the new client.
            this.b.b = newClient;
            try {
                // A RemoteException from this call is swallowed and the connection setup
                // continues.
                newClient.a.F3(0L);
            } catch (RemoteException e) {
                // Failure here is ignored.
            }

            c holder = this.b;
            d client = holder.b;
            // An existing holder.a is kept; only when it is null is a new one requested from the
            // client.
            g_2 clientStore = client == null ? null : holder.a;
            if (clientStore == null && holder.b != null) {
                d client2 = holder.b;
                clientStore = client2 == null ? null : client2.b(null);
            }
            holder.a = clientStore;
    }


    @Override
    public void onBindingDied(ComponentName name) {
        h.e(name, "name");
        // Only the client is cleared; holder.a keeps its last value.
        this.b.b = null;
    }


    @Override
    public void onServiceDisconnected(ComponentName name) {
        h.e(name, "name");
        this.b.b = null;
    }
}
