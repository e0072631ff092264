package app.di;

import app.hearing.audio.test.HearingTestHelper;
import app.premium.access.TrialManager;
import app.settings.audio.AudioSettingsViewModel;

import f0.b.b.n.a;

/**
 * Builds a new app.settings.audio.AudioSettingsViewModel on each call. TrialManager is fetched with the "release" value, as in the other view-model definitions.
 */
public final class AudioSettingsViewModelFactory extends c0.s.c.i implements c0.s.b.p {

    public static final AudioSettingsViewModelFactory INSTANCE = new AudioSettingsViewModelFactory();

    public AudioSettingsViewModelFactory() {
        super(2);
    }

    @Override
    public AudioSettingsViewModel f(Object receiver, Object parameters) {
        a scope = (a) receiver;
        return new AudioSettingsViewModel((HearingTestHelper) scope.a(c0.s.c.r.a(HearingTestHelper.class), null, null), (TrialManager) scope.a(c0.s.c.r.a(TrialManager.class), g.d.b.c.a.y0("release"), null));
    }
}
