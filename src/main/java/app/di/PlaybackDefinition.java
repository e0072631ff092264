package app.di;

import android.media.AudioManager;

import app.hearing.audio.test.HearingTestHelper;
import app.audio.AudioServiceBackend;
import app.premium.access.TrialManager;
import app.hearing.test.HearingTestViewModel;

import f0.b.b.n.a;

/**
 * Builds a new HearingTestViewModel on each call. HearingTestHelper is requested from receiver$0
 * rather than constructed here.
 */
public final class PlaybackDefinition extends c0.s.c.i implements c0.s.b.p {
  public static final PlaybackDefinition INSTANCE = new PlaybackDefinition();

  public PlaybackDefinition() {
    super(2);
  }

  @Override
  public Object f(Object receiverObject, Object parametersObject) {
    a receiver$0 = (a) receiverObject;
    f0.b.b.k.a it = (f0.b.b.k.a) parametersObject;
    c0.s.c.h.e(receiver$0, "$receiver");
    c0.s.c.h.e(it, "it");
    // The TrialManager lookup passes the "release" value, matching the other TrialManager lookups.
    return new HearingTestViewModel((HearingTestHelper) receiver$0.a(c0.s.c.r.a(HearingTestHelper.class), null, null),
        (AudioManager) receiver$0.a(c0.s.c.r.a(AudioManager.class), null, null),
        (TrialManager) receiver$0.a(c0.s.c.r.a(TrialManager.class), g.d.b.c.a.y0("release"), null),
        (AudioServiceBackend) receiver$0.a(c0.s.c.r.a(AudioServiceBackend.class), null, null));
  }
}
