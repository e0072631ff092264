package app.di;

import app.consent.ConsentManager;
import app.preferences.PreferencesHelper;
import f0.b.b.n.a;

/**
 * Builds ConsentManager from the PreferencesHelper entry. The parameters argument is ignored.
 */
public final class ConsentManagerFactory extends c0.s.c.i implements c0.s.b.p {

    public static final ConsentManagerFactory INSTANCE = new ConsentManagerFactory();

    public ConsentManagerFactory() {
        super(2);
    }

    @Override
    public ConsentManager f(Object receiver, Object parameters) {
        try {
            a scope = (a) receiver;
            return new ConsentManager((PreferencesHelper) scope.a(c0.s.c.r.a(PreferencesHelper.class), null, null));
        } catch (Throwable thrown) {
            // The IOException of an unreadable stored consent is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
