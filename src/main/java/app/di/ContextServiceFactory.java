package app.di;

import android.content.Context;

import app.consent.PermissionsHelper;
import app.preferences.PreferencesHelper;
import f0.b.b.n.a;

/**
 * Builds PermissionsHelper from the Context and PreferencesHelper entries. The parameters argument
 * is ignored.
 */
public final class ContextServiceFactory extends c0.s.c.i implements c0.s.b.p {

    public static final ContextServiceFactory INSTANCE = new ContextServiceFactory();

    public ContextServiceFactory() {
        super(2);
    }

    @Override
    public PermissionsHelper f(Object receiver, Object parameters) {
        a scope = (a) receiver;
        return new PermissionsHelper((Context) scope.a(c0.s.c.r.a(Context.class), null, null), (PreferencesHelper) scope.a(c0.s.c.r.a(PreferencesHelper.class), null, null));
    }
}
