/*
 * Acts as a Koin definition body: it assembles an AudioSettingsController from the AudioManager,
 * PreferencesHelper and BackendRepository bound in the calling scope, and returns a fresh
 * controller each time invoke runs.
 */
package app.di;

import android.media.AudioManager;

import app.preferences.PreferencesHelper;
import app.repository.backend.BackendRepository;
import app.audio.settings.AudioSettingsController;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class AudioManagerDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
  /**
   * Single shared instance; the class holds no other state, so one object can serve every call.
   */
  public static final AudioManagerDefinition INSTANCE = new AudioManagerDefinition();

  public AudioManagerDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiverObject, Object parametersObject) {
    Scope scope = (Scope) receiverObject;
    DefinitionParameters parameters = (DefinitionParameters) parametersObject;
    Intrinsics.checkNotNullParameter(scope, "$receiver");
    Intrinsics.checkNotNullParameter(parameters, "it");
    // All three lookups pass a null qualifier and null parameters, so each one resolves the
    // default binding for its type. They run left to right in constructor order, and a failing
    // lookup or cast stops construction.
    return new AudioSettingsController((AudioManager) scope.get(Reflection.getOrCreateKotlinClass(AudioManager.class), null, null),
        (PreferencesHelper) scope.get(Reflection.getOrCreateKotlinClass(PreferencesHelper.class), null, null),
        (BackendRepository) scope.get(Reflection.getOrCreateKotlinClass(BackendRepository.class), null, null));
  }
}
