/*
 * Pulls HearingTestHelper by class alone and TrialManager under a named qualifier from the
 * receiving Koin scope. It hands both, in that order, to the HearingTestHistoryViewModel
 * constructor.
 */
package app.di;

import app.hearing.audio.test.HearingTestHelper;
import app.hearing.test.history.HearingTestHistoryViewModel;
import app.premium.access.TrialManager;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

/**
 * Builds a new HearingTestHistoryViewModel on each call. TrialManager is fetched with the "release" value, as in the other view-model definitions.
 */
public final class HearingTestHistoryViewModelFactory extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final HearingTestHistoryViewModelFactory INSTANCE = new HearingTestHistoryViewModelFactory();

    public HearingTestHistoryViewModelFactory() {
        super(2);
    }

    @Override
    public HearingTestHistoryViewModel invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // named("release") builds a string qualifier. The lookup finds only a TrialManager
        // registered under that same name and throws if there is none.
        return new HearingTestHistoryViewModel((HearingTestHelper) scope.get(Reflection.getOrCreateKotlinClass(HearingTestHelper.class), null, null), (TrialManager) scope.get(Reflection.getOrCreateKotlinClass(TrialManager.class), QualifierKt.named("release"), null));
    }
}
