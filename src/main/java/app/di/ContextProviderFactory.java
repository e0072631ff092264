/*
 * Koin definition lambda that builds the AppUpdateHelper single, passing it the Context resolved
 * from the calling scope.
 */
package app.di;

import android.content.Context;

import app.hearing.callback.AppUpdateHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ContextProviderFactory extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final ContextProviderFactory INSTANCE = new ContextProviderFactory();

    public ContextProviderFactory() {
        super(2);
    }

    @Override
    public AppUpdateHelper invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // Only the receiver scope is used and the parameters argument is ignored; if Context has
        // no binding, Koin's lookup throws here.
        return new AppUpdateHelper((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
