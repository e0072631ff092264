/*
 * Koin definition body producing the main screen's view model. When Koin calls invoke with the
 * resolving Scope and DefinitionParameters, invoke checks both for null and forces the view model
 * class to initialize. It then resolves each constructor argument from the scope in order and
 * passes them to the constructor. The parameters object is only null-checked and never forwarded,
 * so injection parameters supplied by a caller have no effect on the result.
 */
package app.di;

import android.media.AudioManager;

import app.hearing.audio.sco.ScoStateMonitor;
import app.consent.ConsentManager;
import app.hearing.memory.MemoryProvider;
import app.hearing.task.callback.InAppReviewHelper;
import app.audio.AudioServiceBackend;
import app.analytics.AnalyticsTracker;
import app.repository.backend.BackendRepository;
import app.premium.access.TrialManager;
import app.audio.settings.AudioSettings;
import app.ui.main.MainViewModel;

import com.brasadex.hearing.data.local.audio.analyzer.AnalyzerHelper;
import com.brasadex.hearing.data.local.audio.bandpass.BandpassFilterHelper;
import com.brasadex.hearing.data.local.audio.equalizer.EqualizerHelper;
import com.brasadex.hearing.data.local.audio.noise.NoiseSuppressionHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

/**
 * Builds a new MainViewModel from fourteen values fetched from scope. Each cast must match
 * the class key beside it, or it throws ClassCastException.
 */
public final class AudioPipelineDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
  public static final AudioPipelineDefinition INSTANCE = new AudioPipelineDefinition();

  public AudioPipelineDefinition() {
    // Declares arity 2 for the Kotlin function machinery, matching invoke's receiver and
    // parameters arguments.
    super(2);
  }

  @Override
  public Object invoke(Object receiverObject, Object parametersObject) {
    // Koin passes the Scope as an untyped receiver; a null one passes this cast and is rejected by
    // the check below, while a non-Scope one throws ClassCastException here.
    Scope scope = (Scope) receiverObject;
    DefinitionParameters parameters = (DefinitionParameters) parametersObject;
    Intrinsics.checkNotNullParameter(scope, "$receiver");
    // Both checks run before any lookup, so a null argument fails without resolving anything.
    Intrinsics.checkNotNullParameter(parameters, "it");
    // Reads the view model's static field, which initializes its class first.
    Object companion = MainViewModel.Companion;
    // Lookups run left to right; if any lookup or cast throws, the ones after it are not resolved
    // and no view model is made. TrialManager is fetched with the qualifier named "release", so it
    // needs a binding registered under that name rather than the default one. Every other type
    // uses its unqualified binding.
    return new MainViewModel((AudioManager) scope.get(Reflection.getOrCreateKotlinClass(AudioManager.class), null, null),
        (EqualizerHelper) scope.get(Reflection.getOrCreateKotlinClass(EqualizerHelper.class), null, null),
        (BandpassFilterHelper) scope.get(Reflection.getOrCreateKotlinClass(BandpassFilterHelper.class), null, null),
        (NoiseSuppressionHelper) scope.get(Reflection.getOrCreateKotlinClass(NoiseSuppressionHelper.class), null, null),
        (AnalyzerHelper) scope.get(Reflection.getOrCreateKotlinClass(AnalyzerHelper.class), null, null),
        (ConsentManager) scope.get(Reflection.getOrCreateKotlinClass(ConsentManager.class), null, null),
        (TrialManager) scope.get(Reflection.getOrCreateKotlinClass(TrialManager.class), QualifierKt.named("release"), null),
        (AudioSettings) scope.get(Reflection.getOrCreateKotlinClass(AudioSettings.class), null, null),
        (AnalyticsTracker) scope.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null),
        (BackendRepository) scope.get(Reflection.getOrCreateKotlinClass(BackendRepository.class), null, null),
        (InAppReviewHelper) scope.get(Reflection.getOrCreateKotlinClass(InAppReviewHelper.class), null, null),
        (ScoStateMonitor) scope.get(Reflection.getOrCreateKotlinClass(ScoStateMonitor.class), null, null),
        (AudioServiceBackend) scope.get(Reflection.getOrCreateKotlinClass(AudioServiceBackend.class), null, null),
        (MemoryProvider) scope.get(Reflection.getOrCreateKotlinClass(MemoryProvider.class), null, null));
  }
}
