/*
 * Koin definition lambda that builds the AudioEngineManager single from preferences, the
 * equalizer, band-pass and noise-suppression helpers, and both engine implementations, all
 * resolved from the scope. The caller's parameters are ignored.
 */
package app.di;

import com.brasadex.hearing.data.local.audio.AudioEngineNativeImpl;
import com.brasadex.hearing.data.local.audio.bandpass.BandpassFilterHelper;
import com.brasadex.hearing.data.local.audio.equalizer.EqualizerHelper;
import com.brasadex.hearing.data.local.audio.noise.NoiseSuppressionHelper;

import app.audio.engine.AudioEngineImpl;
import app.audio.engine.AudioEngineManager;
import app.preferences.PreferencesHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ProcessorFactory extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final ProcessorFactory INSTANCE = new ProcessorFactory();

    public ProcessorFactory() {
        super(2);
    }

    @Override
    public AudioEngineManager invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // All six lookups are unqualified and are matched by exact class only, since no entry
        // declares secondary types. The manager therefore receives the same single instances that
        // any other consumer of those helpers gets. The argument order must match the
        // AudioEngineManager constructor.
        return new AudioEngineManager((PreferencesHelper) scope.get(Reflection.getOrCreateKotlinClass(PreferencesHelper.class), null, null), (EqualizerHelper) scope.get(Reflection.getOrCreateKotlinClass(EqualizerHelper.class), null, null), (BandpassFilterHelper) scope.get(Reflection.getOrCreateKotlinClass(BandpassFilterHelper.class), null, null), (NoiseSuppressionHelper) scope.get(Reflection.getOrCreateKotlinClass(NoiseSuppressionHelper.class), null, null), (AudioEngineNativeImpl) scope.get(Reflection.getOrCreateKotlinClass(AudioEngineNativeImpl.class), null, null), (AudioEngineImpl) scope.get(Reflection.getOrCreateKotlinClass(AudioEngineImpl.class), null, null));
    }
}
