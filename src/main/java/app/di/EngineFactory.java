/*
 * Koin definition lambda that builds the AudioServiceBackend single. All ten constructor arguments
 * come from the scope: Context, the service connection, the engine manager, AudioManager,
 * preferences, activity tracking, SCO state, the release TrialManager, audio settings and
 * analytics. The caller's parameters are ignored.
 */
package app.di;

import android.content.Context;
import android.media.AudioManager;

import app.analytics.AnalyticsTracker;
import app.audio.AudioServiceBackend;
import app.audio.AudioServiceConnection;
import app.audio.engine.AudioEngineManager;
import app.audio.settings.AudioSettings;
import app.hearing.audio.sco.ScoStateMonitor;
import app.lifecycle.ActivityTracker;
import app.preferences.PreferencesHelper;
import app.premium.access.TrialManager;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

public final class EngineFactory extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final EngineFactory INSTANCE = new EngineFactory();

    public EngineFactory() {
        super(2);
    }

    @Override
    public AudioServiceBackend invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // The constructor arguments must stay in this order. TrialManager is the only dependency
        // fetched with a qualifier, because both of its bindings carry one. Dropping
        // named("release") would make this lookup fail. Every other dependency is a single, so the
        // backend shares those instances.
        return new AudioServiceBackend((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (AudioServiceConnection) scope.get(Reflection.getOrCreateKotlinClass(AudioServiceConnection.class), null, null), (AudioEngineManager) scope.get(Reflection.getOrCreateKotlinClass(AudioEngineManager.class), null, null), (AudioManager) scope.get(Reflection.getOrCreateKotlinClass(AudioManager.class), null, null), (PreferencesHelper) scope.get(Reflection.getOrCreateKotlinClass(PreferencesHelper.class), null, null), (ActivityTracker) scope.get(Reflection.getOrCreateKotlinClass(ActivityTracker.class), null, null), (ScoStateMonitor) scope.get(Reflection.getOrCreateKotlinClass(ScoStateMonitor.class), null, null), (TrialManager) scope.get(Reflection.getOrCreateKotlinClass(TrialManager.class), QualifierKt.named("release"), null), (AudioSettings) scope.get(Reflection.getOrCreateKotlinClass(AudioSettings.class), null, null), (AnalyticsTracker) scope.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null));
    }
}
