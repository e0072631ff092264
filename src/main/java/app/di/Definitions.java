/*
 * Fills the Koin module with the app's bindings. One invoke call adds a BeanDefinition per type to
 * the module's definition set. Each definition points at a factory lambda that builds the instance
 * by pulling its own dependencies out of the scope when Koin first needs it. Singles are cached
 * after creation, while factory-kind entries are rebuilt on every lookup. The view model entries
 * are also flagged for Koin's Android view model support. AppModule hands this object to
 * ModuleKt.module, which runs invoke on the new module.
 */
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
import trial.TrialManagerFactory;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.dsl.ModuleExtKt;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;

/**
 * Arity-one Kotlin lambda, matching the Function1<Module, Unit> shape that ModuleKt.module expects
 * for its declaration block.
 */
public final class Definitions extends Lambda<Unit> implements Function1<Object, Unit> {

    public static final Definitions INSTANCE = new Definitions();

    public Definitions() {
        super(1);
    }

    /**
     * Every entry is registered on the module's root scope, so the bindings are global rather than
     * tied to a custom scope.
     */
    @Override
    public Unit invoke(Object receiver) {
        Module module = (Module) receiver;
        // Shared empty secondary-type list. Each entry can therefore be found only by its own
        // class plus qualifier. Asking for a supertype or interface of, say, AudioEngineNativeImpl
        // will not match it.
        EmptyList emptyList = EmptyList.INSTANCE;
        // Factory kind builds a new instance on every get. Single kind builds one instance and
        // returns that same object afterwards.
        Kind factory = Kind.Factory;
        Kind single = Kind.Single;
        // RouteMonitor is a factory because RecorderFactory reads the listener from each call's
        // parameters. As a single, it would keep the first caller's listener for every later
        // caller.
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(RouteMonitor.class), null, RecorderFactory.INSTANCE, factory, emptyList, module.makeOptions(false, false), new Properties()));
        // AudioManager, RouteMonitor, ActivityManager, MemoryProvider, the "debug" TrialManager and
        // the view models pass (false, false) to module.makeOptions. The remaining entries pass (false, true).
        // Copy the pair from a similar entry when adding one.
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(AudioManager.class), null, AudioManagerProvider.INSTANCE, single, emptyList, module.makeOptions(false, false), new Properties()));
        // In makeOptions the first flag is override and the second is createdAtStart. With
        // override false, adding another entry with the same class, qualifier and scope makes
        // addDefinition throw. With createdAtStart true, Koin builds the single when it starts
        // instead of on the first get.
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(ActivityTracker.class), null, ActivityTrackerFactory.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(MoshiHelper.class), null, MoshiHelperFactory.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(InAppReviewHelper.class), null, InAppReviewHelperFactory.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(RetrofitApiClient.class), null, RetrofitApiClientFactory.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(PreferencesHelper.class), null, PreferencesHelperFactory.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(ConsentManager.class), null, ConsentManagerFactory.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        // The factory object's name need not match the type it builds. Here ContextServiceFactory
        // returns PermissionsHelper, and ProcessorFactory, EngineFactory and SettingsFactory below
        // build other types too. Check a factory's invoke return type before reusing it.
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(PermissionsHelper.class), null, ContextServiceFactory.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(EqualizerHelper.class), null, EqualizerHelperFactory.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(AnalyzerHelper.class), null, AnalyzerHelperFactory.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(BandpassFilterHelper.class), null, BandpassFilterHelperFactory.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(NoiseSuppressionHelper.class), null, NoiseSuppressionHelperFactory.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(ScoStateMonitor.class), null, ScoStateMonitorFactory.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(AudioEngineNativeImpl.class), null, AudioEngineNativeFactory.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(AudioEngineImpl.class), null, AudioEngineImplFactory.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        // AudioEngineManager is built from PreferencesHelper, the three audio helpers, the native
        // engine and AudioEngineImpl, all singles here. It therefore shares those exact instances
        // with any other consumer.
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(AudioEngineManager.class), null, ProcessorFactory.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        // Registration order does not limit lookup, because dependencies are resolved only when a
        // factory runs. AudioServiceBackend can depend on TrialManager, AudioSettings and
        // AnalyticsTracker even though they are added further down.
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(AudioServiceBackend.class), null, EngineFactory.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        // SettingsFactory takes no dependencies. As a single, one connection object is shared by
        // the backend and any other requester.
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(AudioServiceConnection.class), null, SettingsFactory.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(AppUpdateHelper.class), null, ContextProviderFactory.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(HearingTestHelper.class), null, AudioEqualizerDefinition.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(LicenseGate.class), null, ContextServiceDefinition.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        // Two TrialManager singles share one class and differ only by qualifier. Without distinct
        // qualifiers the second add would be rejected as a duplicate. A get with no qualifier
        // matches neither entry, so EngineFactory asks for "release" by name.
        StringQualifier debugQualifier = QualifierKt.named("debug");
        // The debug entry is not created at start, so it is built only if some caller requests the
        // "debug" qualifier.
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(TrialManager.class), debugQualifier, TrialManagerFactory.DEBUG, single, emptyList, module.makeOptions(false, false), new Properties()));
        StringQualifier releaseQualifier = QualifierKt.named("release");
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(TrialManager.class), releaseQualifier, TrialManagerFactory.RELEASE, single, emptyList, module.makeOptions(false, true), new Properties()));
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(BackendRepository.class), null, ProcessorDefinition.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(AudioSettings.class), null, AudioManagerDefinition.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, RepositoryDefinition.INSTANCE, single, emptyList, module.makeOptions(false, true), new Properties()));
        // ActivityManager is a lazy single: it is built on first get, not at startup.
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(ActivityManager.class), null, ActivityManagerProvider.INSTANCE, single, emptyList, module.makeOptions(false, false), new Properties()));
        // MemoryProvider is factory kind, so each get yields a fresh object rather than a cached
        // one.
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(MemoryProvider.class), null, ActivityManagerDefinition.INSTANCE, factory, emptyList, module.makeOptions(false, false), new Properties()));
        // Each view model entry is kept in a local because, after being added, it is also passed
        // to setIsViewModel. A new view model entry needs both calls.
        BeanDefinition<Object> splashDefinition = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(SplashViewModel.class), null, FeatureDefinition.INSTANCE, factory, emptyList, module.makeOptions(false, false), new Properties());
        // The stored set holds this same object, so the view model flag set on the next line after
        // adding is still seen on the registered entry.
        ModuleKt.addDefinition(module.getDefinitions(), splashDefinition);
        // Marks the entry for Koin's Android view model lookup. Its factory kind lets the Android
        // view model machinery, not Koin, decide how long an instance lives.
        ModuleExtKt.setIsViewModel(splashDefinition);
        BeanDefinition<Object> setupDefinition = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(SetupViewModel.class), null, UseCaseDefinition.INSTANCE, factory, emptyList, module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), setupDefinition);
        ModuleExtKt.setIsViewModel(setupDefinition);
        BeanDefinition<Object> mainDefinition = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(MainViewModel.class), null, AudioPipelineDefinition.INSTANCE, factory, emptyList, module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), mainDefinition);
        ModuleExtKt.setIsViewModel(mainDefinition);
        BeanDefinition<Object> audioSettingsDefinition = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(AudioSettingsViewModel.class), null, NoiseSuppressionDefinition.INSTANCE, factory, emptyList, module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), audioSettingsDefinition);
        ModuleExtKt.setIsViewModel(audioSettingsDefinition);
        BeanDefinition<Object> hearingTestDefinition = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(HearingTestViewModel.class), null, PlaybackDefinition.INSTANCE, factory, emptyList, module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), hearingTestDefinition);
        ModuleExtKt.setIsViewModel(hearingTestDefinition);
        BeanDefinition<Object> historyDefinition = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(HearingTestHistoryViewModel.class), null, HearingTestHistoryViewModelFactory.INSTANCE, factory, emptyList, module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), historyDefinition);
        ModuleExtKt.setIsViewModel(historyDefinition);
        // This is a different class from the imported app.settings.AudioSettingsViewModel, because
        // it lives in another package. The two keys do not collide, and both view models can be
        // resolved.
        BeanDefinition<Object> settingsAudioDefinition = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(app.settings.audio.AudioSettingsViewModel.class), null, AudioSettingsViewModelFactory.INSTANCE, factory, emptyList, module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), settingsAudioDefinition);
        ModuleExtKt.setIsViewModel(settingsAudioDefinition);
        // Unit is returned only to satisfy the Function1 contract; the module is changed in place.
        return Unit.INSTANCE;
    }
}
