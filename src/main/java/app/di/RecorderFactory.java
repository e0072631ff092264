/*
 * Builds a RouteMonitor from the scope's Context plus an AudioEventListener, which the caller must
 * pass as the first injection parameter. Any failure is rethrown unchanged.
 */
package app.di;

import android.content.Context;

import app.audio.route.AudioEventListener;
import app.audio.route.RouteMonitor;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.core.error.NoParameterFoundException;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import org.koin.ext.KClassExtKt;

public final class RecorderFactory extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final RecorderFactory INSTANCE = new RecorderFactory();

    public RecorderFactory() {
        super(2);
    }

    @Override
    public RouteMonitor invoke(Object receiver, Object parameters) {
        try {
            Scope scope = (Scope) receiver;
            DefinitionParameters definitionParameters = (DefinitionParameters) parameters;
            KClass clazz = Reflection.getOrCreateKotlinClass(AudioEventListener.class);
            // the listener is handed over as the first injected parameter
            if (definitionParameters.getValues().size() <= 0) {
                throw new NoParameterFoundException("Can't get injected parameter #0 from " + definitionParameters + " for type '" + KClassExtKt.getFullName(clazz)
                        + "'");
            }
            // Only index 0 is read, so extra parameters are ignored. A first value of another type
            // fails here with a ClassCastException.
            AudioEventListener listener = (AudioEventListener) definitionParameters.getValues().get(0);
            return new RouteMonitor((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), listener);
        } catch (Throwable thrown) {
            // Rethrows whatever was caught without wrapping it, so callers see the original
            // exception type.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to T hides checked exceptions from the compiler. The RuntimeException
     * return type exists only so the call site can be written as a throw statement.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
