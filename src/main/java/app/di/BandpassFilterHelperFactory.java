/*
 * Builds a BandpassFilterHelper on each invoke, resolving its single PreferencesHelper from the
 * Koin scope that is passed as the receiver.
 */
package app.di;

import com.brasadex.hearing.data.local.audio.bandpass.BandpassFilterHelper;

import app.preferences.PreferencesHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Builds BandpassFilterHelper from the PreferencesHelper entry. The parameters argument is ignored.
 */
public final class BandpassFilterHelperFactory extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final BandpassFilterHelperFactory INSTANCE = new BandpassFilterHelperFactory();

    public BandpassFilterHelperFactory() {
        super(2);
    }

    @Override
    public BandpassFilterHelper invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // Resolved by class alone, with no qualifier or parameters. The helper gets whichever
        // PreferencesHelper the scope supplies for that class.
        return new BandpassFilterHelper((PreferencesHelper) scope.get(Reflection.getOrCreateKotlinClass(PreferencesHelper.class), null, null));
    }
}
