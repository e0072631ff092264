/*
 * Builds a ConsentManager on each invoke from the PreferencesHelper resolved out of the receiving
 * Koin scope. Any exception from the cast, the lookup or the constructor is caught and passed on
 * exactly as it was thrown.
 */
package app.di;

import app.consent.ConsentManager;
import app.preferences.PreferencesHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Builds ConsentManager from the PreferencesHelper entry. The parameters argument is ignored.
 */
public final class ConsentManagerFactory extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final ConsentManagerFactory INSTANCE = new ConsentManagerFactory();

    public ConsentManagerFactory() {
        super(2);
    }

    @Override
    public ConsentManager invoke(Object receiver, Object parameters) {
        try {
            Scope scope = (Scope) receiver;
            return new ConsentManager((PreferencesHelper) scope.get(Reflection.getOrCreateKotlinClass(PreferencesHelper.class), null, null));
        } catch (Throwable thrown) {
            // The IOException of an unreadable stored consent is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to the type variable is erased, so a checked exception leaves without a throws
     * clause. The method never returns; its RuntimeException result type only lets callers write
     * throw before the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
