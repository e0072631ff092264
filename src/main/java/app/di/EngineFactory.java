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
import f0.b.b.n.a;

/**
 * Builds AudioServiceBackend from ten collaborators. Each one needs a matching entry in
 * Definitions.
 */
public final class EngineFactory extends c0.s.c.i implements c0.s.b.p {

    public static final EngineFactory INSTANCE = new EngineFactory();

    public EngineFactory() {
        super(2);
    }

    @Override
    public AudioServiceBackend f(Object receiver, Object parameters) {
        a scope = (a) receiver;
        // TrialManager is registered twice, under "debug" and "release". This asks for "release",
        // so the debug entry never reaches the backend. Every other argument is requested by class
        // alone.
        return new AudioServiceBackend((Context) scope.a(c0.s.c.r.a(Context.class), null, null), (AudioServiceConnection) scope.a(c0.s.c.r.a(AudioServiceConnection.class), null, null), (AudioEngineManager) scope.a(c0.s.c.r.a(AudioEngineManager.class), null, null), (AudioManager) scope.a(c0.s.c.r.a(AudioManager.class), null, null), (PreferencesHelper) scope.a(c0.s.c.r.a(PreferencesHelper.class), null, null), (ActivityTracker) scope.a(c0.s.c.r.a(ActivityTracker.class), null, null), (ScoStateMonitor) scope.a(c0.s.c.r.a(ScoStateMonitor.class), null, null), (TrialManager) scope.a(c0.s.c.r.a(TrialManager.class), g.d.b.c.a.y0("release"), null), (AudioSettings) scope.a(c0.s.c.r.a(AudioSettings.class), null, null), (AnalyticsTracker) scope.a(c0.s.c.r.a(AnalyticsTracker.class), null, null));
    }
}
