package app.hearing.test.history;

import a0.o.p;

import app.base.BaseViewModel;
import app.hearing.audio.test.HearingTestHelper;
import app.hearing.model.test.HearingTestResult;
import app.hearing.model.test.ListMode;
import app.premium.access.TrialManager;
import app.ui.spinner.SingleLiveEvent;

import c0.n;
import c0.q.k.a.e;
import c0.q.k.a.h;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Job;
import x.a.n0;

public final class HearingTestHistoryViewModel extends BaseViewModel {

    public final HearingTestHelper helper;
    public final p<ListMode> hearingTestState = new p<>();
    public final SingleLiveEvent<HearingTestResult> hearingTestSaveState = new SingleLiveEvent<>();
    /**
     * The stored results are copied once at construction. Later edits change only this copy until
     * saveHearingTestResults writes it back.
     */
    public final ArrayList<HearingTestResult> hearingTests = new ArrayList<>(loadHearingTests());
    public final TrialManager premiumAccessRepository;

    public HearingTestHistoryViewModel(HearingTestHelper hearingTestHelper, TrialManager premiumAccessRepository) {
        super();
        this.helper = hearingTestHelper;
        this.premiumAccessRepository = premiumAccessRepository;
        // Set from the initial list only. Emptying hearingTests later does not update it in this
        // class.
        this.hearingTestState.j(this.hearingTests.isEmpty() ? ListMode.EMPTY : ListMode.LIST);
    }

    private List<HearingTestResult> loadHearingTests() {
        try {
            return getPreferencesHelper().getHearingTestHistory();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Launches a coroutine that writes the whole hearingTests list back through the resource
     * provider. The list is read when the coroutine runs, not when this is called.
     */
    public final Job saveHearingTestResults() {
        @e(c = "com.brasadex.hearing.ui.hearing_test.history.HearingTestHistoryViewModel$saveHearingTestResults$1", f = "HearingTestHistoryViewModel.kt", l = {}, m = "invokeSuspend")
        final class SaveResultsCoroutine extends h implements c0.s.b.p {

            SaveResultsCoroutine(c0.q.d completion) {
                super(2, completion);
            }

            @Override
            public final c0.q.d<n> j(Object obj, c0.q.d<?> completion) {
                return (c0.q.d<n>) (c0.q.d) new SaveResultsCoroutine(completion);
            }

            @Override
            public final Object f(Object obj, Object completion) {
                return ((SaveResultsCoroutine) (c0.q.d) j(obj, (c0.q.d) completion)).m(n.a);
            }

            @Override
            public final Object m(Object obj) {
                g.d.b.c.a.Y0(obj);
                HearingTestHistoryViewModel viewModel = HearingTestHistoryViewModel.this;
                viewModel.getPreferencesHelper().setHearingTestHistory(viewModel.hearingTests);
                return n.a;
            }
        }
        return g.d.b.c.a.o0(this, n0.b_3, null, new SaveResultsCoroutine(null), 2, null);
    }
}
