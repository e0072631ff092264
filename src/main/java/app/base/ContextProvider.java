package app.base;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Supplier for the appContext Lazy. It resolves Context from the component's container each time
 * invoke runs.
 */
public final class ContextProvider extends Lambda implements Function0 {

    public final f0.b.b.d.a component;

    public ContextProvider(final f0.b.b.d.a component, final f0.b.b.l.a qualifier, final Function0 parameters) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        return this.component.r().a.a().a(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
