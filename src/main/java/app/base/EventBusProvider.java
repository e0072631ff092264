/*
 * Zero-argument function used as the appUpdateHelper Lazy initializer in BaseViewModel; each call
 * queries the Koin root scope for AppUpdateHelper with a null qualifier and null parameters.
 */
package app.base;

import app.hearing.callback.AppUpdateHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.qualifier.Qualifier;

/**
 * Supplier for the appUpdateHelper Lazy. It resolves AppUpdateHelper from the component's
 * container each time invoke runs.
 */
public final class EventBusProvider extends Lambda implements Function0 {

    public final KoinComponent component;

    /**
     * super(0) sets the lambda arity to zero; the qualifier and parameters arguments are ignored.
     */
    public EventBusProvider(final KoinComponent component, final Qualifier qualifier, final Function0 parameters) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        return this.component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(AppUpdateHelper.class), null, null);
    }
}
