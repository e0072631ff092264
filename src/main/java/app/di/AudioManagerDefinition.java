package app.di;

import android.media.AudioManager;

import app.preferences.PreferencesHelper;
import app.repository.backend.BackendRepository;
import app.audio.settings.AudioSettingsController;

import f0.b.b.n.a;

/**
 * Builds a new AudioSettingsController on each call.
 */
public final class AudioManagerDefinition extends c0.s.c.i implements c0.s.b.p {
  public static final AudioManagerDefinition INSTANCE = new AudioManagerDefinition();

  public AudioManagerDefinition() {
    super(2);
  }

  @Override
  public Object f(Object receiverObject, Object parametersObject) {
    a receiver$0 = (a) receiverObject;
    f0.b.b.k.a it = (f0.b.b.k.a) parametersObject;
    c0.s.c.h.e(receiver$0, "$receiver");
    c0.s.c.h.e(it, "it");
    // BackendRepository is requested by that type rather than BackendRepositoryImpl, so the cast
    // accepts any BackendRepository.
    return new AudioSettingsController((AudioManager) receiver$0.a(c0.s.c.r.a(AudioManager.class), null, null),
        (PreferencesHelper) receiver$0.a(c0.s.c.r.a(PreferencesHelper.class), null, null),
        (BackendRepository) receiver$0.a(c0.s.c.r.a(BackendRepository.class), null, null));
  }
}
