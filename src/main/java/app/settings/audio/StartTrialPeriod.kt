package app.settings.audio

import app.hearing.result.SuccessResult
import com.brasadex.hearing.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

// The coroutine body GetPremiumClickListener hands to launch; the second argument is the completion
// a coroutine body is built with, unused here.
class StartTrialPeriod(
    private val viewModel: AudioSettingsViewModel,
    completion: Continuation<Unit>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    suspend operator fun invoke() {
        // trialLoading stays true while the trial request runs and is reset to false once a
        // result is handled.
        viewModel.trialLoading.value = true
        when (val result = viewModel.premiumAccessRepository.extendTrial()) {
            is SuccessResult -> if (result.value) {
                AudioSettingsViewModel.applySettings(viewModel)
            } else {
                viewModel.showMessage(viewModel.getFormattedString(R.string.trial_period_unavailable))
            }
            else -> viewModel.showMessage(
                viewModel.getFormattedString(R.string.cannot_start_trial))
        }
        viewModel.trialLoading.value = false
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { invoke() }.startCoroutineUninterceptedOrReturn(continuation)
}
