package app.di;

import android.content.Context;

import app.data.json.adapter.MoshiHelper;
import app.preferences.PreferencesHelper;

import f0.b.b.n.a;

/**
 * Builds PreferencesHelper from the Context and MoshiHelper entries. The parameters argument is ignored.
 */
public final class PreferencesHelperFactory extends c0.s.c.i implements c0.s.b.p {

    public static final PreferencesHelperFactory INSTANCE = new PreferencesHelperFactory();

    public PreferencesHelperFactory() {
        super(2);
    }

    @Override
    public PreferencesHelper f(Object receiver, Object parameters) {
        a scope = (a) receiver;
        return new PreferencesHelper((Context) scope.a(c0.s.c.r.a(Context.class), null, null), (MoshiHelper) scope.a(c0.s.c.r.a(MoshiHelper.class), null, null));
    }
}
