/*
 * Zero-argument supplier behind BaseViewModel's appContext Lazy: invoke looks up Context in the
 * component's Koin root scope with no qualifier or parameters. The qualifier and parameters given
 * to the constructor are not stored.
 */
package app.base;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.qualifier.Qualifier;

public final class ContextProvider extends Lambda implements Function0 {

    public final KoinComponent component;

    public ContextProvider(final KoinComponent component, final Qualifier qualifier, final Function0 parameters) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        return this.component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
