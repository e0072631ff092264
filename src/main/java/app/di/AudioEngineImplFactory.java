package app.di;

import android.content.Context;
import android.media.AudioManager;

import com.brasadex.hearing.data.local.audio.analyzer.AnalyzerHelper;
import com.brasadex.hearing.data.local.audio.bandpass.BandpassFilterHelper;
import com.brasadex.hearing.data.local.audio.equalizer.EqualizerHelper;
import com.brasadex.hearing.data.local.audio.noise.NoiseSuppressionHelper;

import app.audio.engine.AudioEngineImpl;
import app.preferences.PreferencesHelper;

import f0.b.b.n.a;

/**
 * Builds the Java AudioEngineImpl from seven registered entries. The parameters argument is ignored.
 */
public final class AudioEngineImplFactory extends c0.s.c.i implements c0.s.b.p {

    public static final AudioEngineImplFactory INSTANCE = new AudioEngineImplFactory();

    public AudioEngineImplFactory() {
        super(2);
    }

    @Override
    public AudioEngineImpl f(Object receiver, Object parameters) {
        a scope = (a) receiver;
        return new AudioEngineImpl((Context) scope.a(c0.s.c.r.a(Context.class), null, null), (AudioManager) scope.a(c0.s.c.r.a(AudioManager.class), null, null), (EqualizerHelper) scope.a(c0.s.c.r.a(EqualizerHelper.class), null, null), (AnalyzerHelper) scope.a(c0.s.c.r.a(AnalyzerHelper.class), null, null), (BandpassFilterHelper) scope.a(c0.s.c.r.a(BandpassFilterHelper.class), null, null), (NoiseSuppressionHelper) scope.a(c0.s.c.r.a(NoiseSuppressionHelper.class), null, null), (PreferencesHelper) scope.a(c0.s.c.r.a(PreferencesHelper.class), null, null));
    }
}
