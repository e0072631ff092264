/*
 * Holds a hearing test result and, through applySettings, hands it to the hearing test helper,
 * shows a confirmation message and fires appliedEvent. The view model adds itself as a listener on
 * the trial manager when it is built and removes itself in onCleared. Between those two points,
 * onStateChanged can apply the result once a purchase started here completes.
 */
package app.settings.audio;

import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;
import app.hearing.audio.test.HearingTestHelper;
import app.hearing.model.test.HearingTestResult;
import app.outcome.Outcome;
import app.premium.access.TrialManager;
import app.premium.access.TrialStateListener;
import app.ui.spinner.SingleLiveEvent;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.brasadex.hearing.R;

public final class AudioSettingsViewModel extends BaseViewModel implements TrialStateListener {

    public final HearingTestHelper hearingTestHelper;
    public final TrialManager premiumAccessRepository;

    public final MutableLiveData<Boolean> trialLoading = new MutableLiveData<>();

    /**
     * Handed as-is to applyResult, so it has to be assigned before applySettings runs.
     */
    public HearingTestResult hearingTestResult;

    /**
     * Set once the Play sheet opened (BuyPremiumVersion); the purchase itself arrives later as a
     * state change.
     */
    public boolean purchaseStarted;

    /**
     * One-shot signal that carries no data. It is set to null, so observers react to the emission
     * itself and not to a value.
     */
    public final SingleLiveEvent<Unit> appliedEvent = new SingleLiveEvent<>();

    public static final void applySettings(AudioSettingsViewModel viewModel) {
        // The result is applied before the message and the event, so by the time appliedEvent
        // fires the helper has already received it.
        viewModel.hearingTestHelper.applyResult(viewModel.hearingTestResult, viewModel);
        viewModel.showMessage(viewModel.getFormattedString(R.string.new_audio_settings_applied));
        viewModel.appliedEvent.setValue(null);
    }

    public AudioSettingsViewModel(
            HearingTestHelper hearingTestHelper,
            TrialManager premiumAccessRepository
    ) {
        Intrinsics.checkNotNullParameter(hearingTestHelper, "hearingTestHelper");
        Intrinsics.checkNotNullParameter(premiumAccessRepository, "premiumAccessRepository");
        this.hearingTestHelper = hearingTestHelper;
        this.premiumAccessRepository = premiumAccessRepository;
        premiumAccessRepository.addListener(this);
    }

    /**
     * Applies the result once a purchase started here has made access premium (a purchase gives
     * Expiring; a trial started here applies the result itself).
     */
    @Override
    public void onStateChanged(Outcome state) {
        if (purchaseStarted && state instanceof Outcome.Expiring) {
            // Cleared before applying, so a later Expiring state does not apply the result a
            // second time.
            purchaseStarted = false;
            applySettings(this);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // After this, the trial manager no longer calls back into this cleared view model.
        premiumAccessRepository.removeListener(this);
    }

}
