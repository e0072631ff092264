package app.di;

import android.content.Context;

import app.audio.route.AudioEventListener;
import app.audio.route.RouteMonitor;
import f0.b.b.n.a;

import org.koin.ext.KClassExtKt;

/**
 * Each call creates a new RouteMonitor. Its listener comes from the caller's parameters, and its
 * Context comes from the registered entries.
 */
public final class RecorderFactory extends c0.s.c.i implements c0.s.b.p {

    public static final RecorderFactory INSTANCE = new RecorderFactory();

    public RecorderFactory() {
        super(2);
    }

    @Override
    public RouteMonitor f(Object receiver, Object parameters) {
        try {
            a scope = (a) receiver;
            f0.b.b.k.a definitionParameters = (f0.b.b.k.a) parameters;
            c0.w.b clazz = c0.s.c.r.a(AudioEventListener.class);
            // the listener is handed over as the first injected parameter
            if (definitionParameters.a.size() <= 0) {
                // The message names the missing index and the expected type.
                throw new f0.b.b.g.g_2("Can't get injected parameter #0 from " + definitionParameters + " for type '" + KClassExtKt.getFullName(clazz)
                        + "'");
            }
            // A parameter #0 that is not an AudioEventListener fails here with ClassCastException.
            // Any extra parameters are ignored.
            AudioEventListener listener = (AudioEventListener) definitionParameters.a.get(0);
            return new RouteMonitor((Context) scope.a(c0.s.c.r.a(Context.class), null, null), listener);
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, is rethrown unchanged, so callers see the original
            // exception rather than a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * This never returns. The RuntimeException return type exists only so callers can write "throw
     * sneakyThrow(...)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
