/*
 * Koin definition lambda that builds the PermissionsHelper single from the scope's Context and
 * PreferencesHelper.
 */
package app.di;

import android.content.Context;

import app.consent.PermissionsHelper;
import app.preferences.PreferencesHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ContextServiceFactory extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final ContextServiceFactory INSTANCE = new ContextServiceFactory();

    public ContextServiceFactory() {
        super(2);
    }

    @Override
    public PermissionsHelper invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // Both dependencies are fetched with no qualifier, so each must be bound without one.
        // PreferencesHelper is a single in Definitions, so this helper shares that one instance
        // with every other consumer.
        return new PermissionsHelper((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (PreferencesHelper) scope.get(Reflection.getOrCreateKotlinClass(PreferencesHelper.class), null, null));
    }
}
