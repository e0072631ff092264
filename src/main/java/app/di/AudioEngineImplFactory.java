/*
 * Resolves seven collaborators from the receiving Koin scope, each by its class with no qualifier
 * and no parameters, and passes them to AudioEngineImpl in the constructor's order: Context,
 * AudioManager, the equalizer, analyzer, bandpass and noise helpers, then PreferencesHelper. Each
 * invoke builds a new engine.
 */
package app.di;

import android.content.Context;
import android.media.AudioManager;

import com.brasadex.hearing.data.local.audio.analyzer.AnalyzerHelper;
import com.brasadex.hearing.data.local.audio.bandpass.BandpassFilterHelper;
import com.brasadex.hearing.data.local.audio.equalizer.EqualizerHelper;
import com.brasadex.hearing.data.local.audio.noise.NoiseSuppressionHelper;

import app.audio.engine.AudioEngineImpl;
import app.preferences.PreferencesHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Builds the Java AudioEngineImpl from seven registered entries. The parameters argument is ignored.
 */
public final class AudioEngineImplFactory extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final AudioEngineImplFactory INSTANCE = new AudioEngineImplFactory();

    public AudioEngineImplFactory() {
        super(2);
    }

    @Override
    public AudioEngineImpl invoke(Object receiver, Object parameters) {
        // The receiver must be a Scope. Any other object fails this cast with a ClassCastException
        // before anything is resolved.
        Scope scope = (Scope) receiver;
        // The lookups run left to right. If any of the seven classes is not registered, scope.get
        // throws and no engine is built.
        return new AudioEngineImpl((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (AudioManager) scope.get(Reflection.getOrCreateKotlinClass(AudioManager.class), null, null), (EqualizerHelper) scope.get(Reflection.getOrCreateKotlinClass(EqualizerHelper.class), null, null), (AnalyzerHelper) scope.get(Reflection.getOrCreateKotlinClass(AnalyzerHelper.class), null, null), (BandpassFilterHelper) scope.get(Reflection.getOrCreateKotlinClass(BandpassFilterHelper.class), null, null), (NoiseSuppressionHelper) scope.get(Reflection.getOrCreateKotlinClass(NoiseSuppressionHelper.class), null, null), (PreferencesHelper) scope.get(Reflection.getOrCreateKotlinClass(PreferencesHelper.class), null, null));
    }
}
