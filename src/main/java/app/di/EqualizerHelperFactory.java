package app.di;

import com.brasadex.hearing.data.local.audio.equalizer.EqualizerHelper;

import app.preferences.PreferencesHelper;

import f0.b.b.n.a;

/**
 * Builds EqualizerHelper from the PreferencesHelper entry. The parameters argument is ignored.
 */
public final class EqualizerHelperFactory extends c0.s.c.i implements c0.s.b.p {

    public static final EqualizerHelperFactory INSTANCE = new EqualizerHelperFactory();

    public EqualizerHelperFactory() {
        super(2);
    }

    @Override
    public EqualizerHelper f(Object receiver, Object parameters) {
        a scope = (a) receiver;
        return new EqualizerHelper((PreferencesHelper) scope.a(c0.s.c.r.a(PreferencesHelper.class), null, null));
    }
}
