package app.di;

import com.brasadex.hearing.data.local.audio.bandpass.BandpassFilterHelper;

import app.preferences.PreferencesHelper;

import f0.b.b.n.a;

/**
 * Builds BandpassFilterHelper from the PreferencesHelper entry. The parameters argument is ignored.
 */
public final class BandpassFilterHelperFactory extends c0.s.c.i implements c0.s.b.p {

    public static final BandpassFilterHelperFactory INSTANCE = new BandpassFilterHelperFactory();

    public BandpassFilterHelperFactory() {
        super(2);
    }

    @Override
    public BandpassFilterHelper f(Object receiver, Object parameters) {
        a scope = (a) receiver;
        return new BandpassFilterHelper((PreferencesHelper) scope.a(c0.s.c.r.a(PreferencesHelper.class), null, null));
    }
}
