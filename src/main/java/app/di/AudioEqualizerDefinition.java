package app.di;

import android.content.Context;
import android.media.AudioManager;

import app.hearing.audio.test.HearingTestHelper;
import app.audio.AudioServiceBackend;
import com.brasadex.hearing.data.local.audio.equalizer.EqualizerHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds a new HearingTestHelper on each call to invoke. The class keeps no fields besides
 * INSTANCE, so this one instance serves every call.
 */
public final class AudioEqualizerDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
  public static final AudioEqualizerDefinition INSTANCE = new AudioEqualizerDefinition();

  public AudioEqualizerDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiverObject, Object parametersObject) {
    Scope scope = (Scope) receiverObject;
    DefinitionParameters parameters = (DefinitionParameters) parametersObject;
    Intrinsics.checkNotNullParameter(scope, "$receiver");
    Intrinsics.checkNotNullParameter(parameters, "it");
    // Each cast must match the class passed to Reflection.getOrCreateKotlinClass beside it, or it
    // throws ClassCastException.
    return new HearingTestHelper((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
        (AudioManager) scope.get(Reflection.getOrCreateKotlinClass(AudioManager.class), null, null),
        (EqualizerHelper) scope.get(Reflection.getOrCreateKotlinClass(EqualizerHelper.class), null, null),
        (AudioServiceBackend) scope.get(Reflection.getOrCreateKotlinClass(AudioServiceBackend.class), null, null));
  }
}
