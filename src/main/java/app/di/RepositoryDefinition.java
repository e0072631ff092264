package app.di;

import app.lifecycle.ActivityTracker;
import app.preferences.PreferencesHelper;
import app.analytics.AnalyticsRepositoryImpl;
import app.repository.backend.BackendRepository;

import f0.b.b.n.a;

/**
 * Builds a new AnalyticsRepositoryImpl on each call from three values fetched from receiver$0.
 */
public final class RepositoryDefinition extends c0.s.c.i implements c0.s.b.p {
  public static final RepositoryDefinition INSTANCE = new RepositoryDefinition();

  public RepositoryDefinition() {
    super(2);
  }

  @Override
  public Object f(Object receiverObject, Object parametersObject) {
    a receiver$0 = (a) receiverObject;
    f0.b.b.k.a it = (f0.b.b.k.a) parametersObject;
    c0.s.c.h.e(receiver$0, "$receiver");
    c0.s.c.h.e(it, "it");
    // PreferencesHelper is fetched first. If a lookup throws, the later ones never run and nothing
    // is built.
    return new AnalyticsRepositoryImpl((PreferencesHelper) receiver$0.a(c0.s.c.r.a(PreferencesHelper.class), null, null),
        (BackendRepository) receiver$0.a(c0.s.c.r.a(BackendRepository.class), null, null),
        (ActivityTracker) receiver$0.a(c0.s.c.r.a(ActivityTracker.class), null, null));
  }
}
