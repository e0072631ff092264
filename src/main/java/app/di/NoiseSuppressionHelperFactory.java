package app.di;

import android.media.AudioManager;

import com.brasadex.hearing.data.local.audio.noise.NoiseSuppressionHelper;

import app.preferences.PreferencesHelper;

import f0.b.b.n.a;

/**
 * Builds NoiseSuppressionHelper from the PreferencesHelper and AudioManager entries. The parameters argument is ignored.
 */
public final class NoiseSuppressionHelperFactory extends c0.s.c.i implements c0.s.b.p {

    public static final NoiseSuppressionHelperFactory INSTANCE = new NoiseSuppressionHelperFactory();

    public NoiseSuppressionHelperFactory() {
        super(2);
    }

    @Override
    public NoiseSuppressionHelper f(Object receiver, Object parameters) {
        a scope = (a) receiver;
        return new NoiseSuppressionHelper((PreferencesHelper) scope.a(c0.s.c.r.a(PreferencesHelper.class), null, null), (AudioManager) scope.a(c0.s.c.r.a(AudioManager.class), null, null));
    }
}
