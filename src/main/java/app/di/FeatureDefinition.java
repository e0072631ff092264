package app.di;

import app.consent.PermissionsHelper;
import app.audio.AudioServiceConnection;
import app.repository.backend.BackendRepository;
import app.ui.splash.SplashViewModel;

import f0.b.b.n.a;

/**
 * Builds a new SplashViewModel on every call. The class keeps no state beyond INSTANCE, so calls
 * share nothing through it.
 */
public final class FeatureDefinition extends c0.s.c.i implements c0.s.b.p {
  public static final FeatureDefinition INSTANCE = new FeatureDefinition();

  public FeatureDefinition() {
    super(2);
  }

  @Override
  public Object f(Object receiverObject, Object parametersObject) {
    a receiver$0 = (a) receiverObject;
    f0.b.b.k.a it = (f0.b.b.k.a) parametersObject;
    c0.s.c.h.e(receiver$0, "$receiver");
    c0.s.c.h.e(it, "it");
    return new SplashViewModel((AudioServiceConnection) receiver$0.a(c0.s.c.r.a(AudioServiceConnection.class), null, null),
        (PermissionsHelper) receiver$0.a(c0.s.c.r.a(PermissionsHelper.class), null, null),
        (BackendRepository) receiver$0.a(c0.s.c.r.a(BackendRepository.class), null, null));
  }
}
