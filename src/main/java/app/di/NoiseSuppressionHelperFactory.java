/*
 * Resolves a PreferencesHelper and an AudioManager from the receiving Koin scope. It passes them,
 * preferences first, to a new NoiseSuppressionHelper on each invoke.
 */
package app.di;

import android.media.AudioManager;

import com.brasadex.hearing.data.local.audio.noise.NoiseSuppressionHelper;

import app.preferences.PreferencesHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Builds NoiseSuppressionHelper from the PreferencesHelper and AudioManager entries. The parameters argument is ignored.
 */
public final class NoiseSuppressionHelperFactory extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final NoiseSuppressionHelperFactory INSTANCE = new NoiseSuppressionHelperFactory();

    public NoiseSuppressionHelperFactory() {
        super(2);
    }

    @Override
    public NoiseSuppressionHelper invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // Both lookups go by class with no qualifier and no parameters. The preferences are
        // resolved before the AudioManager, so a missing preferences definition fails first.
        return new NoiseSuppressionHelper((PreferencesHelper) scope.get(Reflection.getOrCreateKotlinClass(PreferencesHelper.class), null, null), (AudioManager) scope.get(Reflection.getOrCreateKotlinClass(AudioManager.class), null, null));
    }
}
