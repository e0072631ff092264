/*
 * Holds the hearing test history for the history screen. Results are loaded from the preferences
 * helper when the view model is built and kept in a mutable list. They are written back on a
 * background coroutine when saveHearingTestResults is called. listMode starts as EMPTY or LIST
 * depending on whether any results were loaded. premiumRequiredEvent and the access repository sit
 * alongside for premium checks.
 */
package app.hearing.test.history;

import androidx.lifecycle.MediatorLiveData;

import app.base.BaseViewModel;
import app.hearing.audio.test.HearingTestHelper;
import app.hearing.model.test.HearingTestResult;
import app.hearing.model.test.ListMode;
import app.premium.access.TrialManager;
import app.ui.spinner.SingleLiveEvent;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class HearingTestHistoryViewModel extends BaseViewModel {

    public final HearingTestHelper helper;
    public final MediatorLiveData<ListMode> listMode = new MediatorLiveData<>();
    public final SingleLiveEvent<HearingTestResult> premiumRequiredEvent = new SingleLiveEvent<>();
    /**
     * Field initializers run after super() and before the constructor body, so the list is already
     * loaded when listMode is set below.
     */
    public final ArrayList<HearingTestResult> hearingTests = new ArrayList<>(loadHearingTests());
    public final TrialManager premiumAccessRepository;

    public HearingTestHistoryViewModel(HearingTestHelper hearingTestHelper, TrialManager premiumAccessRepository) {
        super();
        this.helper = hearingTestHelper;
        this.premiumAccessRepository = premiumAccessRepository;
        this.listMode.setValue(this.hearingTests.isEmpty() ? ListMode.EMPTY : ListMode.LIST);
    }

    /**
     * A read failure is rethrown unchecked, so building the view model fails rather than starting
     * with an empty history.
     */
    private List<HearingTestResult> loadHearingTests() {
        try {
            return getPreferencesHelper().getHearingTestHistory();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Launches in this view model's own scope on the IO dispatcher and returns the Job, so callers
     * can wait for or cancel the write. The whole hearingTests list is written each time.
     */
    public final Job saveHearingTestResults() {
        @DebugMetadata(c = "com.brasadex.hearing.ui.hearing_test.history.HearingTestHistoryViewModel$saveHearingTestResults$1", f = "HearingTestHistoryViewModel.kt", l = {}, m = "invokeSuspend")
        final class SaveResultsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

            SaveResultsCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                // Each start gets a fresh coroutine instance bound to the given continuation.
                return (Continuation<Unit>) (Continuation) new SaveResultsCoroutine(completion);
            }

            @Override
            public final Object invoke(Object value, Object completion) {
                return ((SaveResultsCoroutine) (Continuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object value) {
                // Rethrows if the coroutine was resumed with a failure, so the write does not run.
                ResultKt.throwOnFailure(value);
                HearingTestHistoryViewModel viewModel = HearingTestHistoryViewModel.this;
                viewModel.getPreferencesHelper().setHearingTestHistory(viewModel.hearingTests);
                return Unit.INSTANCE;
            }
        }
        return BuildersKt.launch(this, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveResultsCoroutine(null));
    }
}
