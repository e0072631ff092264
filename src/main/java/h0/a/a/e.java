package h0.a.a;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import c0.s.c.h;

/**
 * Service that returns the same {@link Binder} to every client that binds to it.
 */
public final class e extends Service {

    /**
     * Shared binder handed to every client.
     * */
    public static final Binder e = new Binder();

    @Override
    public final IBinder onBind(Intent intent) {
        h.e(intent, "intent");
            // The intent is never inspected beyond the null check.
            return e;
    }
}
