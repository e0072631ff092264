/*
 * A Koin definition function. invoke treats the receiver as the Koin Scope and resolves each
 * constructor argument from it by class, with no qualifier or parameters. The kind field picks
 * which implementation to build, and each dependency is looked up again on every call.
 */
package trial;

import android.content.Context;

import app.data.billing.LicenseGate;
import app.preferences.PreferencesHelper;
import app.premium.access.PremiumAccessRepositoryReleaseImpl;
import app.premium.access.TrialManagerImpl;
import app.repository.backend.BackendRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Builds the TrialManager of the "debug" entry (DEBUG: the local test trial, TrialManagerImpl) or
 * of the "release" entry (RELEASE: the backend and billing one). The parameters argument is
 * ignored.
 */
public final class TrialManagerFactory extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final TrialManagerFactory DEBUG = new TrialManagerFactory(0);
    public static final TrialManagerFactory RELEASE = new TrialManagerFactory(1);

    public final int kind;

    public TrialManagerFactory(int kind) {
        // Arity 2 matches Function2: the receiver scope and the parameters.
        super(2);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // Only 0 is tested, so any kind other than 0, not just 1, falls through to the release
        // implementation.
        if (kind == 0) {
            return new TrialManagerImpl((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
                    (PreferencesHelper) scope.get(Reflection.getOrCreateKotlinClass(PreferencesHelper.class), null, null));
        }
        // Koin throws when a requested class has no definition, so Context, BackendRepository and
        // LicenseGate must all be declared.
        return new PremiumAccessRepositoryReleaseImpl((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
                (BackendRepository) scope.get(Reflection.getOrCreateKotlinClass(BackendRepository.class), null, null),
                (LicenseGate) scope.get(Reflection.getOrCreateKotlinClass(LicenseGate.class), null, null));
    }
}
