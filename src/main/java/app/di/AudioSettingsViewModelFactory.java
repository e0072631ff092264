/*
 * Resolves HearingTestHelper by class alone and TrialManager under a named qualifier from the
 * receiving Koin scope. It then passes both, in that order, to the AudioSettingsViewModel
 * constructor.
 */
package app.di;

import app.hearing.audio.test.HearingTestHelper;
import app.premium.access.TrialManager;
import app.settings.audio.AudioSettingsViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

/**
 * Builds a new app.settings.audio.AudioSettingsViewModel on each call. TrialManager is fetched with the "release" value, as in the other view-model definitions.
 */
public final class AudioSettingsViewModelFactory extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final AudioSettingsViewModelFactory INSTANCE = new AudioSettingsViewModelFactory();

    public AudioSettingsViewModelFactory() {
        super(2);
    }

    @Override
    public AudioSettingsViewModel invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // The qualifier must match the one TrialManager was registered under. A TrialManager
        // declared without it, or under another name, is not found here, and the lookup throws.
        return new AudioSettingsViewModel((HearingTestHelper) scope.get(Reflection.getOrCreateKotlinClass(HearingTestHelper.class), null, null), (TrialManager) scope.get(Reflection.getOrCreateKotlinClass(TrialManager.class), QualifierKt.named("release"), null));
    }
}
