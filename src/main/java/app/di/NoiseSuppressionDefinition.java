package app.di;

import android.media.AudioManager;

import app.consent.ConsentManager;
import app.audio.AudioServiceBackend;
import app.analytics.AnalyticsTracker;
import app.premium.access.TrialManager;
import app.audio.settings.AudioSettings;
import app.settings.AudioSettingsViewModel;

import com.brasadex.hearing.data.local.audio.noise.NoiseSuppressionHelper;

import f0.b.b.n.a;

/**
 * Builds a new AudioSettingsViewModel on each call from seven values fetched from receiver$0.
 */
public final class NoiseSuppressionDefinition extends c0.s.c.i implements c0.s.b.p {
  public static final NoiseSuppressionDefinition INSTANCE = new NoiseSuppressionDefinition();

  public NoiseSuppressionDefinition() {
    super(2);
  }

  @Override
  public Object f(Object receiverObject, Object parametersObject) {
    a receiver$0 = (a) receiverObject;
    f0.b.b.k.a it = (f0.b.b.k.a) parametersObject;
    c0.s.c.h.e(receiver$0, "$receiver");
    c0.s.c.h.e(it, "it");
    // TrialManager is fetched with the "release" value, as in the other view-model definitions.
    // Every other lookup passes null there.
    return new AudioSettingsViewModel((AudioManager) receiver$0.a(c0.s.c.r.a(AudioManager.class), null, null),
        (ConsentManager) receiver$0.a(c0.s.c.r.a(ConsentManager.class), null, null),
        (NoiseSuppressionHelper) receiver$0.a(c0.s.c.r.a(NoiseSuppressionHelper.class), null, null),
        (TrialManager) receiver$0.a(c0.s.c.r.a(TrialManager.class), g.d.b.c.a.y0("release"), null),
        (AudioSettings) receiver$0.a(c0.s.c.r.a(AudioSettings.class), null, null),
        (AnalyticsTracker) receiver$0.a(c0.s.c.r.a(AnalyticsTracker.class), null, null),
        (AudioServiceBackend) receiver$0.a(c0.s.c.r.a(AudioServiceBackend.class), null, null));
  }
}
