package saschpe.android.customtabs;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Service that returns the same {@link Binder} to every client that binds to it.
 */
public final class KeepAliveService extends Service {

    /**
     * Shared binder handed to every client.
     * */
    public static final Binder binder = new Binder();

    @Override
    public final IBinder onBind(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The intent is never inspected beyond the null check.
        return binder;
    }
}
