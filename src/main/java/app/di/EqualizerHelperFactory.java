/*
 * Resolves PreferencesHelper from the receiving Koin scope and builds a new EqualizerHelper around
 * it on each invoke.
 */
package app.di;

import com.brasadex.hearing.data.local.audio.equalizer.EqualizerHelper;

import app.preferences.PreferencesHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Builds EqualizerHelper from the PreferencesHelper entry. The parameters argument is ignored.
 */
public final class EqualizerHelperFactory extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final EqualizerHelperFactory INSTANCE = new EqualizerHelperFactory();

    public EqualizerHelperFactory() {
        super(2);
    }

    @Override
    public EqualizerHelper invoke(Object receiver, Object parameters) {
        // The cast requires the receiver to be a Koin Scope. Koin calls a definition with the
        // scope as the first argument and the parameters as the second.
        Scope scope = (Scope) receiver;
        return new EqualizerHelper((PreferencesHelper) scope.get(Reflection.getOrCreateKotlinClass(PreferencesHelper.class), null, null));
    }
}
