/*
 * Resolves the Context and the MoshiHelper from the Koin scope given as the receiver, and builds a
 * new PreferencesHelper from them on each invoke.
 */
package app.di;

import android.content.Context;

import app.data.json.adapter.MoshiHelper;
import app.preferences.PreferencesHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Builds PreferencesHelper from the Context and MoshiHelper entries. The parameters argument is ignored.
 */
public final class PreferencesHelperFactory extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final PreferencesHelperFactory INSTANCE = new PreferencesHelperFactory();

    public PreferencesHelperFactory() {
        super(2);
    }

    @Override
    public PreferencesHelper invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // The Context is resolved before the MoshiHelper. MoshiHelper is itself a registered
        // entry, so resolving it can run its own definition; a missing entry makes scope.get
        // throw.
        return new PreferencesHelper((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (MoshiHelper) scope.get(Reflection.getOrCreateKotlinClass(MoshiHelper.class), null, null));
    }
}
