package trial;

import android.content.Context;

import app.data.billing.LicenseGate;
import app.preferences.PreferencesHelper;
import app.premium.access.PremiumAccessRepositoryReleaseImpl;
import app.premium.access.TrialManagerImpl;
import app.repository.backend.BackendRepository;
import f0.b.b.n.a;

/**
 * Builds the TrialManager of the "debug" entry (DEBUG: the local test trial, TrialManagerImpl) or
 * of the "release" entry (RELEASE: the backend and billing one). The parameters argument is
 * ignored.
 */
public final class TrialManagerFactory extends c0.s.c.i implements c0.s.b.p {

    public static final TrialManagerFactory DEBUG = new TrialManagerFactory(0);
    public static final TrialManagerFactory RELEASE = new TrialManagerFactory(1);

    public final int kind;

    public TrialManagerFactory(int kind) {
        super(2);
        this.kind = kind;
    }

    @Override
    public Object f(Object receiver, Object parameters) {
        a scope = (a) receiver;
        if (kind == 0) {
            return new TrialManagerImpl((Context) scope.a(c0.s.c.r.a(Context.class), null, null),
                    (PreferencesHelper) scope.a(c0.s.c.r.a(PreferencesHelper.class), null, null));
        }
        return new PremiumAccessRepositoryReleaseImpl((Context) scope.a(c0.s.c.r.a(Context.class), null, null),
                (BackendRepository) scope.a(c0.s.c.r.a(BackendRepository.class), null, null),
                (LicenseGate) scope.a(c0.s.c.r.a(LicenseGate.class), null, null));
    }
}
