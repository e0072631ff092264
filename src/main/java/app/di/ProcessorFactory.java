package app.di;

import com.brasadex.hearing.data.local.audio.AudioEngineNativeImpl;
import com.brasadex.hearing.data.local.audio.bandpass.BandpassFilterHelper;
import com.brasadex.hearing.data.local.audio.equalizer.EqualizerHelper;
import com.brasadex.hearing.data.local.audio.noise.NoiseSuppressionHelper;

import app.audio.engine.AudioEngineImpl;
import app.audio.engine.AudioEngineManager;
import app.preferences.PreferencesHelper;
import f0.b.b.n.a;

/**
 * Builds the AudioEngineManager that Definitions registers. It keeps no state, so the one shared
 * INSTANCE serves every request.
 */
public final class ProcessorFactory extends c0.s.c.i implements c0.s.b.p {

    public static final ProcessorFactory INSTANCE = new ProcessorFactory();

    public ProcessorFactory() {
        super(2);
    }

    @Override
    public AudioEngineManager f(Object receiver, Object parameters) {
        a scope = (a) receiver;
        return new AudioEngineManager((PreferencesHelper) scope.a(c0.s.c.r.a(PreferencesHelper.class), null, null), (EqualizerHelper) scope.a(c0.s.c.r.a(EqualizerHelper.class), null, null), (BandpassFilterHelper) scope.a(c0.s.c.r.a(BandpassFilterHelper.class), null, null), (NoiseSuppressionHelper) scope.a(c0.s.c.r.a(NoiseSuppressionHelper.class), null, null), (AudioEngineNativeImpl) scope.a(c0.s.c.r.a(AudioEngineNativeImpl.class), null, null), (AudioEngineImpl) scope.a(c0.s.c.r.a(AudioEngineImpl.class), null, null));
    }
}
