package app.di;

import app.consent.ConsentManager;
import app.consent.PermissionsHelper;
import app.audio.AudioServiceBackend;
import app.analytics.AnalyticsTracker;
import app.repository.backend.BackendRepository;
import app.premium.access.TrialManager;
import app.audio.settings.AudioSettings;
import app.setup.SetupViewModel;

import f0.b.b.n.a;

/**
 * Builds a new SetupViewModel from seven values fetched from receiver$0.
 */
public final class UseCaseDefinition extends c0.s.c.i implements c0.s.b.p {
  public static final UseCaseDefinition INSTANCE = new UseCaseDefinition();

  public UseCaseDefinition() {
    super(2);
  }

  @Override
  public Object f(Object receiverObject, Object parametersObject) {
    a receiver$0 = (a) receiverObject;
    f0.b.b.k.a it = (f0.b.b.k.a) parametersObject;
    c0.s.c.h.e(receiver$0, "$receiver");
    c0.s.c.h.e(it, "it");
    // The lookups are stored in locals, but they still run in the constructor's parameter order.
    PermissionsHelper permissionsHelper =
        (PermissionsHelper) receiver$0.a(c0.s.c.r.a(PermissionsHelper.class), null, null);
    ConsentManager consentManager =
        (ConsentManager) receiver$0.a(c0.s.c.r.a(ConsentManager.class), null, null);
    BackendRepository backendRepository =
        (BackendRepository) receiver$0.a(c0.s.c.r.a(BackendRepository.class), null, null);
    // TrialManager is the only lookup here with a non-null second argument. It uses the same
    // "release" value as the TrialManager lookups in the other definitions.
    f0.b.b.l.b qualifier = g.d.b.c.a.y0("release");
    TrialManager trialManager =
        (TrialManager) receiver$0.a(c0.s.c.r.a(TrialManager.class), qualifier, null);
    AudioSettings audioSettings =
        (AudioSettings) receiver$0.a(c0.s.c.r.a(AudioSettings.class), null, null);
    AnalyticsTracker analyticsTracker =
        (AnalyticsTracker) receiver$0.a(c0.s.c.r.a(AnalyticsTracker.class), null, null);
    AudioServiceBackend audioServiceBackend =
        (AudioServiceBackend) receiver$0.a(c0.s.c.r.a(AudioServiceBackend.class), null, null);
    return new SetupViewModel(permissionsHelper, consentManager, backendRepository,
        trialManager, audioSettings, analyticsTracker, audioServiceBackend);
  }
}
