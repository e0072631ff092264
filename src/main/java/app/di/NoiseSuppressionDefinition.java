/*
 * Koin definition body for the audio settings screen. invoke casts its untyped arguments to Scope
 * and DefinitionParameters, rejects nulls, then resolves the view model's dependencies from the
 * scope one by one in constructor order. Six come from default bindings; the TrialManager comes
 * from the binding named "release".
 */
package app.di;

import android.media.AudioManager;

import app.consent.ConsentManager;
import app.audio.AudioServiceBackend;
import app.analytics.AnalyticsTracker;
import app.premium.access.TrialManager;
import app.audio.settings.AudioSettings;
import app.settings.AudioSettingsViewModel;

import com.brasadex.hearing.data.local.audio.noise.NoiseSuppressionHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

/**
 * Builds a new AudioSettingsViewModel on each call from seven values fetched from scope.
 */
public final class NoiseSuppressionDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
  public static final NoiseSuppressionDefinition INSTANCE = new NoiseSuppressionDefinition();

  public NoiseSuppressionDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiverObject, Object parametersObject) {
    // A null receiver passes this cast and is caught by the check below; a receiver that is not a
    // Scope throws ClassCastException here.
    Scope scope = (Scope) receiverObject;
    DefinitionParameters parameters = (DefinitionParameters) parametersObject;
    Intrinsics.checkNotNullParameter(scope, "$receiver");
    Intrinsics.checkNotNullParameter(parameters, "it");
    // The qualifier is part of the lookup key, so if no TrialManager is bound under "release" the
    // lookup fails even when an unqualified TrialManager exists. Lookups after a failing one never
    // run, and no view model is built.
    return new AudioSettingsViewModel((AudioManager) scope.get(Reflection.getOrCreateKotlinClass(AudioManager.class), null, null),
        (ConsentManager) scope.get(Reflection.getOrCreateKotlinClass(ConsentManager.class), null, null),
        (NoiseSuppressionHelper) scope.get(Reflection.getOrCreateKotlinClass(NoiseSuppressionHelper.class), null, null),
        (TrialManager) scope.get(Reflection.getOrCreateKotlinClass(TrialManager.class), QualifierKt.named("release"), null),
        (AudioSettings) scope.get(Reflection.getOrCreateKotlinClass(AudioSettings.class), null, null),
        (AnalyticsTracker) scope.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null),
        (AudioServiceBackend) scope.get(Reflection.getOrCreateKotlinClass(AudioServiceBackend.class), null, null));
  }
}
