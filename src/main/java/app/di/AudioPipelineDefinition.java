package app.di;

import android.media.AudioManager;

import app.hearing.audio.sco.ScoStateMonitor;
import app.consent.ConsentManager;
import app.hearing.memory.MemoryProvider;
import app.hearing.task.callback.InAppReviewHelper;
import app.audio.AudioServiceBackend;
import app.analytics.AnalyticsTracker;
import app.repository.backend.BackendRepository;
import app.premium.access.TrialManager;
import app.audio.settings.AudioSettings;
import app.ui.main.MainViewModel;

import com.brasadex.hearing.data.local.audio.analyzer.AnalyzerHelper;
import com.brasadex.hearing.data.local.audio.bandpass.BandpassFilterHelper;
import com.brasadex.hearing.data.local.audio.equalizer.EqualizerHelper;
import com.brasadex.hearing.data.local.audio.noise.NoiseSuppressionHelper;

import f0.b.b.n.a;

/**
 * Builds a new MainViewModel from fourteen values fetched from receiver$0. Each cast must match
 * the class key beside it, or it throws ClassCastException.
 */
public final class AudioPipelineDefinition extends c0.s.c.i implements c0.s.b.p {
  public static final AudioPipelineDefinition INSTANCE = new AudioPipelineDefinition();

  public AudioPipelineDefinition() {
    super(2);
  }

  @Override
  public Object f(Object receiverObject, Object parametersObject) {
    a receiver$0 = (a) receiverObject;
    f0.b.b.k.a it = (f0.b.b.k.a) parametersObject;
    c0.s.c.h.e(receiver$0, "$receiver");
    c0.s.c.h.e(it, "it");
    // Reads the view model's static field, which initializes its class first.
    Object companion = MainViewModel.Companion;
    // Arguments are evaluated left to right, after the Companion read. If any lookup throws, the
    // later ones never run and no MainViewModel is created. TrialManager is the only lookup that
    // passes the "release" value.
    return new MainViewModel((AudioManager) receiver$0.a(c0.s.c.r.a(AudioManager.class), null, null),
        (EqualizerHelper) receiver$0.a(c0.s.c.r.a(EqualizerHelper.class), null, null),
        (BandpassFilterHelper) receiver$0.a(c0.s.c.r.a(BandpassFilterHelper.class), null, null),
        (NoiseSuppressionHelper) receiver$0.a(c0.s.c.r.a(NoiseSuppressionHelper.class), null, null),
        (AnalyzerHelper) receiver$0.a(c0.s.c.r.a(AnalyzerHelper.class), null, null),
        (ConsentManager) receiver$0.a(c0.s.c.r.a(ConsentManager.class), null, null),
        (TrialManager) receiver$0.a(c0.s.c.r.a(TrialManager.class), g.d.b.c.a.y0("release"), null),
        (AudioSettings) receiver$0.a(c0.s.c.r.a(AudioSettings.class), null, null),
        (AnalyticsTracker) receiver$0.a(c0.s.c.r.a(AnalyticsTracker.class), null, null),
        (BackendRepository) receiver$0.a(c0.s.c.r.a(BackendRepository.class), null, null),
        (InAppReviewHelper) receiver$0.a(c0.s.c.r.a(InAppReviewHelper.class), null, null),
        (ScoStateMonitor) receiver$0.a(c0.s.c.r.a(ScoStateMonitor.class), null, null),
        (AudioServiceBackend) receiver$0.a(c0.s.c.r.a(AudioServiceBackend.class), null, null),
        (MemoryProvider) receiver$0.a(c0.s.c.r.a(MemoryProvider.class), null, null));
  }
}
