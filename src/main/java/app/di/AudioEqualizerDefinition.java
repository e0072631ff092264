package app.di;

import android.content.Context;
import android.media.AudioManager;

import app.hearing.audio.test.HearingTestHelper;
import app.audio.AudioServiceBackend;
import com.brasadex.hearing.data.local.audio.equalizer.EqualizerHelper;

import f0.b.b.n.a;

/**
 * Builds a new HearingTestHelper on each call to f. The class keeps no fields besides INSTANCE, so
 * this one instance serves every call.
 */
public final class AudioEqualizerDefinition extends c0.s.c.i implements c0.s.b.p {
  public static final AudioEqualizerDefinition INSTANCE = new AudioEqualizerDefinition();

  public AudioEqualizerDefinition() {
    super(2);
  }

  @Override
  public Object f(Object receiverObject, Object parametersObject) {
    a receiver$0 = (a) receiverObject;
    f0.b.b.k.a it = (f0.b.b.k.a) parametersObject;
    c0.s.c.h.e(receiver$0, "$receiver");
    c0.s.c.h.e(it, "it");
    // Each cast must match the class passed to c0.s.c.r.a beside it, or it throws
    // ClassCastException.
    return new HearingTestHelper((Context) receiver$0.a(c0.s.c.r.a(Context.class), null, null),
        (AudioManager) receiver$0.a(c0.s.c.r.a(AudioManager.class), null, null),
        (EqualizerHelper) receiver$0.a(c0.s.c.r.a(EqualizerHelper.class), null, null),
        (AudioServiceBackend) receiver$0.a(c0.s.c.r.a(AudioServiceBackend.class), null, null));
  }
}
