package app.di;

import app.hearing.audio.test.HearingTestHelper;
import app.hearing.test.history.HearingTestHistoryViewModel;
import app.premium.access.TrialManager;

import f0.b.b.n.a;

/**
 * Builds a new HearingTestHistoryViewModel on each call. TrialManager is fetched with the "release" value, as in the other view-model definitions.
 */
public final class HearingTestHistoryViewModelFactory extends c0.s.c.i implements c0.s.b.p {

    public static final HearingTestHistoryViewModelFactory INSTANCE = new HearingTestHistoryViewModelFactory();

    public HearingTestHistoryViewModelFactory() {
        super(2);
    }

    @Override
    public HearingTestHistoryViewModel f(Object receiver, Object parameters) {
        a scope = (a) receiver;
        return new HearingTestHistoryViewModel((HearingTestHelper) scope.a(c0.s.c.r.a(HearingTestHelper.class), null, null), (TrialManager) scope.a(c0.s.c.r.a(TrialManager.class), g.d.b.c.a.y0("release"), null));
    }
}
