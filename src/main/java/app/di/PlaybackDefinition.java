/*
 * Koin definition body for the hearing-test screen: after null-checking the scope and parameters,
 * invoke resolves a HearingTestHelper, an AudioManager, the "release"-named TrialManager and an
 * AudioServiceBackend from the scope. It passes them to a new HearingTestViewModel.
 */
package app.di;

import android.media.AudioManager;

import app.hearing.audio.test.HearingTestHelper;
import app.audio.AudioServiceBackend;
import app.premium.access.TrialManager;
import app.hearing.test.HearingTestViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

/**
 * Builds a new HearingTestViewModel on each call. HearingTestHelper is requested from scope
 * rather than constructed here.
 */
public final class PlaybackDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
  /**
   * One stateless instance serves every call.
   */
  public static final PlaybackDefinition INSTANCE = new PlaybackDefinition();

  public PlaybackDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiverObject, Object parametersObject) {
    Scope scope = (Scope) receiverObject;
    DefinitionParameters parameters = (DefinitionParameters) parametersObject;
    Intrinsics.checkNotNullParameter(scope, "$receiver");
    Intrinsics.checkNotNullParameter(parameters, "it");
    // Whether the HearingTestHelper is shared across view models or rebuilt per lookup depends on
    // how its own binding is registered, not on this code.
    return new HearingTestViewModel((HearingTestHelper) scope.get(Reflection.getOrCreateKotlinClass(HearingTestHelper.class), null, null),
        (AudioManager) scope.get(Reflection.getOrCreateKotlinClass(AudioManager.class), null, null),
        (TrialManager) scope.get(Reflection.getOrCreateKotlinClass(TrialManager.class), QualifierKt.named("release"), null),
        (AudioServiceBackend) scope.get(Reflection.getOrCreateKotlinClass(AudioServiceBackend.class), null, null));
  }
}
