package app.di;

import android.content.Context;

import app.hearing.callback.AppUpdateHelper;
import f0.b.b.n.a;

/**
 * Builds AppUpdateHelper from the registered Context alone. The parameters argument is ignored.
 */
public final class ContextProviderFactory extends c0.s.c.i implements c0.s.b.p {

    public static final ContextProviderFactory INSTANCE = new ContextProviderFactory();

    public ContextProviderFactory() {
        super(2);
    }

    @Override
    public AppUpdateHelper f(Object receiver, Object parameters) {
        a scope = (a) receiver;
        return new AppUpdateHelper((Context) scope.a(c0.s.c.r.a(Context.class), null, null));
    }
}
