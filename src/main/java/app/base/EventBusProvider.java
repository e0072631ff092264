package app.base;

import app.hearing.callback.AppUpdateHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Supplier for the eventBus Lazy. It resolves AppUpdateHelper from the component's container each
 * time invoke runs.
 */
public final class EventBusProvider extends Lambda implements Function0 {

    public final f0.b.b.d.a component;

    public EventBusProvider(final f0.b.b.d.a component, final f0.b.b.l.a qualifier, final Function0 parameters) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        return this.component.r().a.a().a(Reflection.getOrCreateKotlinClass(AppUpdateHelper.class), null, null);
    }
}
