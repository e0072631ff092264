package app.di;

import android.app.ActivityManager;
import android.media.AudioManager;

import com.brasadex.hearing.data.local.audio.AudioEngineNativeImpl;
import com.brasadex.hearing.data.local.audio.analyzer.AnalyzerHelper;
import com.brasadex.hearing.data.local.audio.bandpass.BandpassFilterHelper;
import com.brasadex.hearing.data.local.audio.equalizer.EqualizerHelper;
import com.brasadex.hearing.data.local.audio.noise.NoiseSuppressionHelper;

import app.analytics.AnalyticsTracker;
import app.audio.AudioServiceBackend;
import app.audio.AudioServiceConnection;
import app.audio.engine.AudioEngineImpl;
import app.audio.engine.AudioEngineManager;
import app.audio.route.RouteMonitor;
import app.audio.settings.AudioSettings;
import app.consent.ConsentManager;
import app.consent.PermissionsHelper;
import app.data.billing.LicenseGate;
import app.data.json.adapter.MoshiHelper;
import app.hearing.audio.sco.ScoStateMonitor;
import app.hearing.audio.test.HearingTestHelper;
import app.hearing.callback.AppUpdateHelper;
import app.hearing.memory.MemoryProvider;
import app.hearing.task.callback.InAppReviewHelper;
import app.hearing.test.HearingTestViewModel;
import app.hearing.test.history.HearingTestHistoryViewModel;
import app.lifecycle.ActivityTracker;
import app.network.api.RetrofitApiClient;
import app.preferences.PreferencesHelper;
import app.premium.access.TrialManager;
import app.repository.backend.BackendRepository;
import app.settings.AudioSettingsViewModel;
import app.setup.SetupViewModel;
import app.ui.main.MainViewModel;
import app.ui.splash.SplashViewModel;
import f0.b.b.j.a;
import trial.TrialManagerFactory;

/**
 * Lists every app-wide entry. Each entry pairs a class key with the builder object that creates
 * it. Builder names often do not match what they build: ProcessorFactory returns
 * AudioEngineManager, and ContextServiceFactory returns PermissionsHelper. Check the builder's
 * return type, not its name, when changing an entry.
 */
public final class Definitions extends c0.s.c.i implements c0.s.b.l {

    public static final Definitions INSTANCE = new Definitions();

    public Definitions() {
        super(1);
    }

    @Override
    public Object i(Object receiver) {
        a module = (a) receiver;
        // These three locals are shared by every entry below. Each entry uses either factory or
        // single as its kind.
        c0.p.e emptyList = c0.p.e.e_3;
        f0.b.b.f.b factory = f0.b.b.f.b.Factory;
        f0.b.b.f.b single = f0.b.b.f.b.Single;
        // RouteMonitor is a factory entry, and its builder reads its listener from parameter #0.
        // Requesting it without that parameter throws.
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(RouteMonitor.class), null, RecorderFactory.INSTANCE, factory, emptyList, module.a(false, false), null, 128));
        // AudioManager, RouteMonitor, ActivityManager, MemoryProvider, the "debug" TrialManager and
        // the view models pass (false, false) to module.a. The remaining entries pass (false, true).
        // Copy the pair from a similar entry when adding one.
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(AudioManager.class), null, AudioManagerProvider.INSTANCE, single, emptyList, module.a(false, false), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(ActivityTracker.class), null, ActivityTrackerFactory.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(MoshiHelper.class), null, MoshiHelperFactory.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(InAppReviewHelper.class), null, InAppReviewHelperFactory.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(RetrofitApiClient.class), null, RetrofitApiClientFactory.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(PreferencesHelper.class), null, PreferencesHelperFactory.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(ConsentManager.class), null, ConsentManagerFactory.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(PermissionsHelper.class), null, ContextServiceFactory.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(EqualizerHelper.class), null, EqualizerHelperFactory.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(AnalyzerHelper.class), null, AnalyzerHelperFactory.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(BandpassFilterHelper.class), null, BandpassFilterHelperFactory.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(NoiseSuppressionHelper.class), null, NoiseSuppressionHelperFactory.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(ScoStateMonitor.class), null, ScoStateMonitorFactory.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(AudioEngineNativeImpl.class), null, AudioEngineNativeFactory.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(AudioEngineImpl.class), null, AudioEngineImplFactory.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        // AudioEngineManager needs five collaborators, all registered above as single entries.
        // AudioServiceBackend on the next line needs AudioEngineManager in turn.
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(AudioEngineManager.class), null, ProcessorFactory.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(AudioServiceBackend.class), null, EngineFactory.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(AudioServiceConnection.class), null, SettingsFactory.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(AppUpdateHelper.class), null, ContextProviderFactory.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(HearingTestHelper.class), null, AudioEqualizerDefinition.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(LicenseGate.class), null, ContextServiceDefinition.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        // TrialManager has no unnamed entry. It exists only under "debug" and "release", so
        // consumers must pass one of these names, as EngineFactory does.
        f0.b.b.l.b debugQualifier = g.d.b.c.a.y0("debug");
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(TrialManager.class), debugQualifier, TrialManagerFactory.DEBUG, single, emptyList, module.a(false, false), null, 128));
        f0.b.b.l.b releaseQualifier = g.d.b.c.a.y0("release");
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(TrialManager.class), releaseQualifier, TrialManagerFactory.RELEASE, single, emptyList, module.a(false, true), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(BackendRepository.class), null, ProcessorDefinition.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(AudioSettings.class), null, AudioManagerDefinition.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(AnalyticsTracker.class), null, RepositoryDefinition.INSTANCE, single, emptyList, module.a(false, true), null, 128));
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(ActivityManager.class), null, ActivityManagerProvider.INSTANCE, single, emptyList, module.a(false, false), null, 128));
        // MemoryProvider is a factory entry, unlike the single ActivityManager entry above it.
        g.d.b.c.a.b(module.f, new f0.b.b.f.a(module.c, c0.s.c.r.a(MemoryProvider.class), null, ActivityManagerDefinition.INSTANCE, factory, emptyList, module.a(false, false), null, 128));
        // Each view model entry is kept in a local because, after being added, it is also passed
        // to P0. A new view model entry needs both calls.
        f0.b.b.f.a splashDefinition = new f0.b.b.f.a(module.c, c0.s.c.r.a(SplashViewModel.class), null, FeatureDefinition.INSTANCE, factory, emptyList, module.a(false, false), null, 128);
        g.d.b.c.a.b(module.f, splashDefinition);
        g.d.b.c.a.P0(splashDefinition);
        f0.b.b.f.a setupDefinition = new f0.b.b.f.a(module.c, c0.s.c.r.a(SetupViewModel.class), null, UseCaseDefinition.INSTANCE, factory, emptyList, module.a(false, false), null, 128);
        g.d.b.c.a.b(module.f, setupDefinition);
        g.d.b.c.a.P0(setupDefinition);
        f0.b.b.f.a mainDefinition = new f0.b.b.f.a(module.c, c0.s.c.r.a(MainViewModel.class), null, AudioPipelineDefinition.INSTANCE, factory, emptyList, module.a(false, false), null, 128);
        g.d.b.c.a.b(module.f, mainDefinition);
        g.d.b.c.a.P0(mainDefinition);
        f0.b.b.f.a audioSettingsDefinition = new f0.b.b.f.a(module.c, c0.s.c.r.a(AudioSettingsViewModel.class), null, NoiseSuppressionDefinition.INSTANCE, factory, emptyList, module.a(false, false), null, 128);
        g.d.b.c.a.b(module.f, audioSettingsDefinition);
        g.d.b.c.a.P0(audioSettingsDefinition);
        f0.b.b.f.a hearingTestDefinition = new f0.b.b.f.a(module.c, c0.s.c.r.a(HearingTestViewModel.class), null, PlaybackDefinition.INSTANCE, factory, emptyList, module.a(false, false), null, 128);
        g.d.b.c.a.b(module.f, hearingTestDefinition);
        g.d.b.c.a.P0(hearingTestDefinition);
        f0.b.b.f.a historyDefinition = new f0.b.b.f.a(module.c, c0.s.c.r.a(HearingTestHistoryViewModel.class), null, HearingTestHistoryViewModelFactory.INSTANCE, factory, emptyList, module.a(false, false), null, 128);
        g.d.b.c.a.b(module.f, historyDefinition);
        g.d.b.c.a.P0(historyDefinition);
        // Two classes named AudioSettingsViewModel exist in different packages. This one is
        // written with its full name so the two keys stay distinct.
        f0.b.b.f.a settingsAudioDefinition = new f0.b.b.f.a(module.c, c0.s.c.r.a(app.settings.audio.AudioSettingsViewModel.class), null, AudioSettingsViewModelFactory.INSTANCE, factory, emptyList, module.a(false, false), null, 128);
        g.d.b.c.a.b(module.f, settingsAudioDefinition);
        g.d.b.c.a.P0(settingsAudioDefinition);
        return c0.n.a;
    }
}
